/*
 * Binds insurance entries into the adapter_item_insurance2 layout, showing or hiding the picture
 * based on ext3 before loading it.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.InsuranceDto
import zxm.android.driver.util.GlideUtils

/**
 * Same fields as InsuranceAdapter, but the picture is hidden when there is no voucher id.
 */
class InsuranceAdapter2(data: List<InsuranceDto>) : BaseQuickAdapter<InsuranceDto, BaseViewHolder>(
    R.layout.adapter_item_insurance2, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: InsuranceDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.startDate_tv, bean.ext1)
        helper.setText(R.id.use_car_time_tv, bean.ext2)
        helper.setText(R.id.travel_type_tv, bean.expendAccount)
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // Visibility is set in both branches because rows are recycled. If it were set in only one
        // branch, a row without ext3 could keep the visibility left over from an earlier entry.
        if (!bean.ext3.isNullOrEmpty()) {
            helper.setGone(R.id.rent_iamge, true)
        } else {
            helper.setGone(R.id.rent_iamge, false)
        }
        // GlideUtils.load still runs when the view is gone, receiving the null or empty ext3.
        GlideUtils.load(bean.ext3, helper.getView<ImageView>(R.id.rent_iamge))

    }

}
