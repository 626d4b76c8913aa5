/*
 * Binds depreciation entries to rows: 元 is appended to the price and expense amounts and % to
 * ext2, while ext3 is shown as the use time and ext4 as the note.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.DepreciationDto

class DepreciationAdapter(data: List<DepreciationDto>) : BaseQuickAdapter<DepreciationDto, BaseViewHolder>(
    R.layout.adapter_item_depreciation, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: DepreciationDto) {
        helper.setText(R.id.carNum_tv, bean.carNum)
        helper.setText(R.id.use_car_time_tv, bean.ext3)
        helper.setText(R.id.price_tv, "${bean.ext1}元")
        helper.setText(R.id.type_tv, "${bean.ext2}%")
        helper.setText(R.id.expend_amount_tv, "${bean.expendAccount}元")
        helper.setText(R.id.expend_note_tv, bean.ext4)
        // Registers child clicks for the row root and the delete icon, so the owner's item-child
        // click listener receives both and tells them apart by view id. The adapter handles
        // neither click itself.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
    }

}
