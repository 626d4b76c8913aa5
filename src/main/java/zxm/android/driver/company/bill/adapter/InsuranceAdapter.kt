/*
 * Binds insurance entries: carNum, ext1 as start date, ext2 in the use-time view and expendAccount
 * in travel_type_tv, plus an image loaded from ext3 via GlideUtils.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.InsuranceDto
import zxm.android.driver.util.GlideUtils

class InsuranceAdapter(data: List<InsuranceDto>) : BaseQuickAdapter<InsuranceDto, BaseViewHolder>(
    R.layout.adapter_item_insurance, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: InsuranceDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.startDate_tv, bean.ext1)
        helper.setText(R.id.use_car_time_tv, bean.ext2)
        helper.setText(R.id.travel_type_tv, bean.expendAccount)
        // Root and delete-icon taps go to the owner's item-child click listener, which
        // distinguishes them by view id.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // The load is issued on every bind with whatever ext3 holds, including null or empty
        // values.
        GlideUtils.load(bean.ext3, helper.getView<ImageView>(R.id.rent_iamge))

    }

}
