/*
 * Shows the company's own cars as item_task2 rows, one per OwnCarVo, with model name, plate, a
 * seat label and up to two mode tags. Tapping a row takes one of two paths, picked by the shared
 * CardispatchActivity.car. When it is set, the driver and car ids go back to the caller as result
 * code 99 and the host screen closes. When it is null, a CarDispathcCenterPopup opens with the
 * same details.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.driver.company.cardispatch.vo.OwnCarVo
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible

class CarDispatch2Adapter(data: MutableList<OwnCarVo>, state: Int) : BaseQuickAdapter<OwnCarVo, BaseViewHolder>(R.layout.item_task2, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: OwnCarVo) {
        holder.setText(R.id.carName_tv, bean.seriesName)
            .setText(R.id.car_plate, bean.carLicense)
        try {
            // Seat label comes from the shared "car_num_list" map, keyed by seatId as a string.
            // Any exception here (missing map, wrong type, null) is swallowed, and the seating text
            // is cleared.
            val maps = CommonRequest.getMap()["car_num_list"] as HashMap<String, String>?
            holder.setText(R.id.seating_tv, maps!![bean.seatId.toString() + ""])
        } catch (e: Exception) {
            holder.setText(R.id.seating_tv, "")
        }
        holder.itemView.setOnClickListener {
            // Result path: isOwn is "1" here and "2" in CarDispatch3Adapter, so whoever reads the
            // result can tell which list the car came from.
            if (CardispatchActivity.car != null) {
                val intent = Intent(mContext, PlushTaskActivity::class.java)
                intent.putExtra("driver", bean.driver)
                intent.putExtra("driverId", bean.driverId)
                intent.putExtra("brandYear", bean.brandYear)
                intent.putExtra("seriesName", bean.seriesName)
                intent.putExtra("carId", bean.carId.toString())
                intent.putExtra("isOwn", "1")
                // The adapter must be built with a FragmentActivity context, or this cast throws
                // ClassCastException.
                val activity = mContext as FragmentActivity
                activity.setResult(99, intent)
                activity.finish()
            } else {
                // Popup path: carId is passed as a string and caltime starts empty, and the popup
                // gets this map as its only data.
                val map = hashMapOf<String,Any?>()
                map.put("driverId" , bean.driverId)
                map.put("driver" , bean.driver)
                map.put("seriesName" , bean.seriesName)
                map.put("carId" , bean.carId.toString())
                map.put("caltime" , "")
                val popupView: BasePopupView = XPopup.Builder(mContext).hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .asCustom(CarDispathcCenterPopup(mContext, map))
                popupView.show()
            }
        }

        val modeTypes1_tv = holder.getView<TextView>(R.id.modeTypes1_tv)
        val modeTypes2_tv = holder.getView<TextView>(R.id.modeTypes2_tv)
        // Each code in modeTypes turns its own tag on, and the other tag is hidden only when the
        // list has exactly one entry. For example, [1] shows only 顺风车, [2] shows only 套单车, and [1,
        // 2] shows both.
        if (!bean.modeTypes.isNullOrEmpty()){
            for (v in bean.modeTypes!!){
                if (v!=null&&v == 1) {
                    visible(modeTypes1_tv)
                    modeTypes1_tv.text = "顺风车"
                    if (bean.modeTypes?.size == 1) {
                        gone(modeTypes2_tv)
                    }else visible(modeTypes2_tv)
                }
                if (v!=null&&v == 2)  {
                    visible(modeTypes2_tv)
                    modeTypes2_tv.text = "套单车"
                    if (bean.modeTypes?.size == 1) {
                        gone(modeTypes1_tv)
                    }else visible(modeTypes1_tv)
                }
            }


        }else {
            // Null or empty modeTypes hides both tags, so a recycled row never keeps the tags of
            // an earlier car.
            gone(modeTypes1_tv)
            gone(modeTypes2_tv)
        }

    }
}
