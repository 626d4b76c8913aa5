/*
 * Binds depreciation entries exactly as DepreciationAdapter does, but into the
 * adapter_item_depreciation2 layout: 元 is appended to the amounts and % to ext2.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.DepreciationDto

class DepreciationAdapter2(data: List<DepreciationDto>) : BaseQuickAdapter<DepreciationDto, BaseViewHolder>(
    R.layout.adapter_item_depreciation2, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: DepreciationDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.use_car_time_tv, bean.ext3)
        helper.setText(R.id.price_tv, "${bean.ext1}元")
        helper.setText(R.id.type_tv, "${bean.ext2}%")
        helper.setText(R.id.expend_amount_tv, "${bean.expendAccount}元")
        helper.setText(R.id.expend_note_tv, bean.ext4)
        // Root and delete-icon taps are forwarded to the owner's item-child click listener, which
        // distinguishes them by view id.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
    }

}
