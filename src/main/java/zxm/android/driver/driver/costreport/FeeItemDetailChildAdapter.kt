/*
 * Binds one fee item detail into a row. Name, value and unit are written as text, and the attached
 * image is loaded, with both its section and the separator line shown or hidden by whether an
 * image URL exists.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.driver.bean.ReportDetailsVo
import zxm.android.driver.util.GlideUtils

class FeeItemDetailChildAdapter(data: MutableList<ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean.FeeItemDetailVOListBean>) :
    BaseQuickAdapter<ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean.FeeItemDetailVOListBean, BaseViewHolder>(
        R.layout.adapter_details_peer_item_child3, data
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean.FeeItemDetailVOListBean) {
        //显示费用项明细图片
        GlideUtils.load(item.itemFileUrl, holder.getView(R.id.itemFileUrl_iamge))

        // Both views get the same flag, false for a null or empty URL and true otherwise, so the
        // image section and its line appear or vanish together.
        if(item.itemFileUrl.isNullOrEmpty()){
            holder.setGone(R.id.itemFileUrl_ll,false)
            holder.setGone(R.id.itemValue_line,false)
        }else{
            holder.setGone(R.id.itemFileUrl_ll,true)
            holder.setGone(R.id.itemValue_line,true)
        }
        holder.setText(R.id.itemName_et, item.itemName)
        holder.setText(R.id.itemValue_et, item.itemValue)
        holder.setText(R.id.itemUnit_tv, item.itemUnit)
    }
}
