/*
 * Binds one travel record of a fee report task into a list row. Its addresses, times, mileages and
 * fees go into text fields, and its signature image is loaded, with the signature section shown or
 * hidden by whether a URL exists. Its fee item details go to a nested list driven by
 * FeeItemDetailChildAdapter.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.driver.bean.ReportDetailsVo
import zxm.android.driver.util.GlideUtils

class FeeItemDetailAdapter(data: MutableList<ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean>) :
    BaseQuickAdapter<ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean, BaseViewHolder>(
        R.layout.item_second_rv_item2, data
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseViewHolder,
        item: ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean
    ) {
        holder.setText(R.id.endAddr_et, item.endAddr)
        holder.setText(R.id.rentFee_et, item.rentFee)
        holder.setText(R.id.endMileage_et, item.endMileage)
        holder.setText(R.id.startMileage_et, item.startMileage)
        holder.setText(R.id.endTime_et, item.endTime)
        holder.setText(R.id.overMileage_et, item.overMileage)
        holder.setText(R.id.overTime_et, item.overTime)
        holder.setText(R.id.startAddr_et, item.startAddr)
        holder.setText(R.id.startTime_et, item.startTime)
        //显示图片
        GlideUtils.load(item.signFileUrl, holder.getView(R.id.signFileId_iamge))

        // The flag passed is false only for a null or empty signature URL and true otherwise, so
        // the signature section's visibility follows whether the record has one.
        if (item.signFileUrl.isNullOrEmpty()){
            holder.setGone(R.id.signFileUrl__ll, false)
        }else{
            holder.setGone(R.id.signFileUrl__ll, true)
        }

        //获取费用项下的费用项明细项的RecyclerView数据
        val mRecyclerView_Three = holder.getView<RecyclerView>(R.id.three_Rv)
        val feeItemDetailVOList = item.feeItemDetailVOList
        // Each bind builds a fresh child adapter over this record's own detail list, so a recycled
        // row never keeps the previous record's items.
        val FeeItemDetailChildAdapter = FeeItemDetailChildAdapter(feeItemDetailVOList)
        mRecyclerView_Three.adapter = FeeItemDetailChildAdapter
    }

}
