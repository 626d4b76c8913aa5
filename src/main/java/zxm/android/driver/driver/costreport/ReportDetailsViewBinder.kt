/*
 * Binds one fee-report task into a list row showing the plate, driver, pay-type label, rent fee, a
 * row of date chips, and a nested list holding a single travel record. Each bind rebuilds the
 * chips and preselects the first date. Tapping a chip swaps in the record for that date. The two
 * maps belong to the binder, so every row's holder writes into the same maps. The nested list and
 * its adapter are created once per holder in init, before any bind runs.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import me.drakeet.multitype.ItemViewBinder

import zxm.android.driver.R
import zxm.android.driver.driver.bean.ReportDetailsVo
import zxm.android.driver.driver.bean.ReportDetailsVo.FeeReportTaskVOListBean.FeeReportTravelRecordVOListBean

class ReportDetailsViewBinder(var activity: FragmentActivity) : ItemViewBinder<ReportDetailsVo.FeeReportTaskVOListBean, ReportDetailsViewBinder.ViewHolder>() {
    /**
     * Shared by all rows; after any bind or tap it holds exactly one entry, whose key and value
     * are the same date string.
     */
    val selectMap: MutableMap<String, String> = HashMap()
    /**
     * Keyed by travel date and filled by every bound row; entries are never removed, so a later
     * row with the same date overwrites an earlier one.
     */
    val datasMap: MutableMap<String, FeeReportTravelRecordVOListBean> = HashMap()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val rootView = inflater.inflate(R.layout.vb_item_report_details_, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ReportDetailsVo.FeeReportTaskVOListBean) {
        holder.setDatas(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carlicenseEt: EditText
        val driverEt: EditText
        val schedpaytypeEt: EditText
        val rentfeeEt: EditText
        val dayLayout: QMUIFloatLayout
        val secondRv: RecyclerView
        /**
         * Changed only in place (clear then add), followed by notifyDataSetChanged, so it holds
         * zero or one record.
         */
        var secondDatas: MutableList<FeeReportTravelRecordVOListBean> = ArrayList()
        val seconAdapter: FeeItemDetailAdapter

        init {
            carlicenseEt = itemView.findViewById(R.id.carLicense_et)
            driverEt = itemView.findViewById(R.id.driver_et)
            schedpaytypeEt = itemView.findViewById(R.id.schedPayType_et)
            rentfeeEt = itemView.findViewById(R.id.rentFee_et)
            dayLayout = itemView.findViewById(R.id.dayLayout)
            secondRv = itemView.findViewById(R.id.second_rv)
            seconAdapter = FeeItemDetailAdapter(secondDatas)
            secondRv.adapter = seconAdapter
        }

        @SuppressLint("SetTextI18n")
        fun setDatas(dto: ReportDetailsVo.FeeReportTaskVOListBean) {
            carlicenseEt.setText(dto.carLicense)
            driverEt.setText(dto.driver)
            // Only codes 3 and 4 write a label; any other value leaves the field's existing text.
            if (dto.schedPayType == 3) {
                schedpaytypeEt.setText("全包价")
            } else if (dto.schedPayType == 4) {
                schedpaytypeEt.setText("日租价")
            }
            rentfeeEt.setText(dto.rentFee)
            // When either list is null or empty, the date chips and the record list from the row
            // this holder last showed are cleared.
            if (!dto.travelDateList.isNullOrEmpty() && !dto.feeReportTravelRecordVOList.isNullOrEmpty()) {
                // Drops the chips built for this holder's previous row before adding the new ones.
                dayLayout.removeAllViews()
                for (s in dto.travelDateList) {
                    val mView = LayoutInflater.from(dayLayout.context).inflate(R.layout.special_item_sku, null)
                    val tvAttrTag = mView.findViewById<TextView>(R.id.tv_attr_tag)
                    tvAttrTag.text = s
                    tvAttrTag.tag = s
                    // Selecting a date shows only that date's travel record
                    tvAttrTag.setOnClickListener { v ->
                        val tag = v.tag as String
                        // Deselects every chip first, so after the toggle below exactly one chip
                        // is selected.
                        for (j in 0 until dayLayout.childCount) {
                            val tagTv = dayLayout.getChildAt(j).findViewById<TextView>(R.id.tv_attr_tag)
                            tagTv.isSelected = false
                        }
                        tvAttrTag.isSelected = !tvAttrTag.isSelected
                        selectMap.clear()
                        selectMap[tag] = tag
                        // If no record matches the tapped date, the nested list keeps showing the
                        // previous record.
                        val bean = dto.feeReportTravelRecordVOList?.firstOrNull { it.travelDate == tag }
                        if (bean != null) {
                            secondDatas.clear()
                            secondDatas.add(bean)
                            seconAdapter.notifyDataSetChanged()
                        }
                    }
                    dayLayout.addView(mView)
                }
                selectMap.clear()
                selectMap[dto.travelDateList[0]] = dto.travelDateList[0]
                // Sets the selected flag on the first chip's inflated root view.
                dayLayout.getChildAt(0).isSelected = true
                // Listeners look up this row's own records when tapped, not datasMap.
                for (esSDatas in dto.feeReportTravelRecordVOList) {
                    datasMap[esSDatas.travelDate] = esSDatas
                }
                // For example, with dates ["A","B"] and only a B record in this row, this lookup
                // finds A only if an earlier row stored it; otherwise the nested list is left as
                // it was.
                val item = datasMap[dto.travelDateList[0]]
                if (item != null) {
                    secondDatas.clear()
                    secondDatas.add(item)
                    seconAdapter.notifyDataSetChanged()
                }
            } else {
                // Empties both the chips and the nested list, so the row shows no dates and no
                // record.
                dayLayout.removeAllViews()
                secondDatas.clear()
                seconAdapter.notifyDataSetChanged()
            }
        }
    }
}
