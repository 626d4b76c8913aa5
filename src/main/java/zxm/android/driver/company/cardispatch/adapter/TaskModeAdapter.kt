/*
 * Binds each task mode entry to a list row, styling the row by mode type and building its title
 * from the start address and, for type 1 only, the end areas. Each row gets two actions. A cancel
 * button asks for confirmation, posts the mode id and then asks the owning popup to reload through
 * getData. A tap on the row opens DispatchModeActivity with the entry and the popup's carId. Both
 * actions depend on the popup passed to the constructor.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.DispatchModeActivity
import zxm.android.driver.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.driver.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * mpopu supplies the car id when a row is tapped, and it reloads the list after a successful
 * cancel.
 */
class TaskModeAdapter(var mpopu:CarDispathcCenterPopup,data: MutableList<OwnTaskModeVo.CarModeSimpleInfoListBean>?)
    : BaseQuickAdapter<OwnTaskModeVo.CarModeSimpleInfoListBean, BaseViewHolder>(R.layout.item_car_dispathc_model, data) {
    override fun convert(helper: BaseViewHolder, item: OwnTaskModeVo.CarModeSimpleInfoListBean) {

        // Any modeType other than 1 gets the purple style and a title of the start address alone.
        // Only 1 gets the green text and has its end areas appended.
        if(item.modeType != 1){
            helper.setText(R.id.mode_type_tv,"套单车")
            (helper.getView(R.id.bgView) as RelativeLayout).setBackgroundResource(R.drawable.shape_stroke2_936adc)
            (helper.getView(R.id.mode_type_tv) as TextView).setBackgroundResource(R.drawable.shape_stroke_936adc)
            (helper.getView(R.id.mode_type_tv) as TextView).setTextColor(Color.parseColor("#936ADC"))

            helper.setText(R.id.title_addr_tv,item.startAddr)

         }else{
            helper.setText(R.id.mode_type_tv,"顺风车")
            (helper.getView(R.id.bgView) as RelativeLayout).setBackgroundResource(R.drawable.shape_stroke3_936adc)
            (helper.getView(R.id.mode_type_tv) as TextView).setBackgroundResource(R.drawable.shape_stroke4_936adc)
            (helper.getView(R.id.mode_type_tv) as TextView).setTextColor(Color.parseColor("#70B603"))

            if(CollectionUtils.checkNull(item.endEreaList)){

                var endEreaList = item.endEreaList
                var stringBuilder = StringBuilder()



                // Joins the area names with "-". For example, names B and C give "B-C-", which is
                // trimmed below to "B-C", so start address A yields the title "A-B-C".
                for (bean in endEreaList){
                    stringBuilder.append(bean.name).append("-")
                }

                // drop the trailing "-"
                var addrs = stringBuilder.toString().substring(0,stringBuilder.toString().length-1)

                helper.setText(R.id.title_addr_tv,item.startAddr+"-"+addrs)

            }else{
                helper.setText(R.id.title_addr_tv,item.startAddr)
            }

        }


        // Listeners are set again on every bind because rows are recycled. Each closure captures
        // this bind's item, so a tap acts on the entry the row currently shows.
        helper.getView<TextView>(R.id.tv_cancle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // mContext must be a FragmentActivity or this cast throws. The cancel request is
                // sent only after the user confirms the dialog.
                DialogUtil.createConfirmDialog(mContext as FragmentActivity,"是否取消设置",R.string.confirm, View.OnClickListener {

                    var paramesMap = HashMap<String,Any?>()
                    paramesMap.put("modeId",item.modeId)
                    val json = GsonUtil.toJson(paramesMap)
                    OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/task/cancleCarMode", json, object : HoCallback<Any>() {
                        override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                            ToastUtils.show("取消成功")
                            // Reloading through the popup refreshes the list so it reflects the
                            // cancelled mode.
                            mpopu.getData()
                        }

                        override fun onErrorResponse(err: String) {

                        }
                    })
                }).show()


            }
        })

        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                    val intent = Intent(mContext, DispatchModeActivity::class.java)
                    intent.putExtra("carModelData", item)
                    // The as? cast yields null when dataMap holds no String under carId, so the
                    // extra may be null.
                    intent.putExtra("carId", mpopu.dataMap["carId"] as? String)
                    mContext.startActivity(intent)
            }
        })



         helper.setText(R.id.tv_times, item.startTime+"--"+item.endTime)
    }


}
