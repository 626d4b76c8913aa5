/*
 * Shows cars from outside the company as item_task3 rows, each with model, plate, the status text
 * wayName and a relation label taken from relationType. A tap either returns the car to the
 * calling screen with result code 99, when CardispatchActivity.car is set, or otherwise opens
 * PlushCarTaskActivity for that car. Both paths carry the driver, series and car ids. The second
 * path also passes wayName and the shared CardispatchActivity.isOwm.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.PlushCarTaskActivity
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.vo.OtherCarsVo

class CarDispatch3Adapter(data: MutableList<OtherCarsVo>, state: Int) : BaseQuickAdapter<OtherCarsVo, BaseViewHolder>(R.layout.item_task3, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: OtherCarsVo) {
        holder.setText(R.id.carName_tv, bean.seriesName)
            .setText(R.id.car_plate, bean.carLicense)
            .setText(R.id.status_tv, bean.wayName)

        //挂靠-1   同圈子-2   其他
        when (bean.relationType) {
            1 -> {
                holder.setText(R.id.relationType_tv, "挂靠")
            }

            2 -> {
                holder.setText(R.id.relationType_tv, "同圈子")
            }

            else -> {
                holder.setText(R.id.relationType_tv, "其他")
            }
        }
        holder.itemView.setOnClickListener {
            // Matches the result path in CarDispatch2Adapter, except that isOwn is "2" and wayId
            // is added. The context must be a FragmentActivity here as well.
            if (CardispatchActivity.car != null) {
                val intent = Intent(mContext, PlushTaskActivity::class.java)
                intent.putExtra("driver", bean.driver)
                intent.putExtra("driverId", bean.driverId)
                intent.putExtra("brandYear", bean.brandYear)
                intent.putExtra("seriesName", bean.seriesName)
                intent.putExtra("carId", bean.carId.toString())
                intent.putExtra("isOwn", "2")
                intent.putExtra("wayId", bean.wayId)
                val activity = mContext as FragmentActivity
                activity.setResult(99, intent)
                activity.finish()
            } else {
                // Values are turned into strings here, so carId, driverId and wayId reach the next
                // screen as String extras read back from this map.
                val map = hashMapOf<String,String?>()
                map.put("driverId" , bean.driverId.toString())
                map.put("driver" , bean.driver)
                map.put("seriesName" , bean.seriesName)
                map.put("carId" , bean.carId.toString())
                map.put("wayName" , bean.wayName)
                map.put("wayId" , bean.wayId.toString())
                map.put("caltime" , "")

                // Unlike the own-car list, this path starts a new activity instead of showing a
                // popup, and the current screen stays open.
                val intent = Intent(mContext, PlushCarTaskActivity::class.java)
                intent.putExtra("carId" , map["carId"])
                intent.putExtra("driverId" , map["driverId"])
                intent.putExtra("driver" , map["driver"])
                // isOwm is read from CardispatchActivity's shared state, not from the bean.
                intent.putExtra("isOwm" , CardispatchActivity.isOwm)
                intent.putExtra("seriesName" , map["seriesName"])
                intent.putExtra("driverId" , map["driverId"])
                intent.putExtra("driverId" , map["driverId"])
                intent.putExtra("wayId" , map["wayId"])
                intent.putExtra("wayName" , map["wayName"])
                mContext.startActivity(intent)
            }
        }

    }
}
