/*
 * Binds repair expense records to rows, putting carNum and ext1 to ext3 into text views,
 * expendAccount with a 元 suffix, and loading the image for ext4 through GlideUtils.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.RepairDto
import zxm.android.driver.util.GlideUtils

/**
 * @描述: 维修
 */
class RepairAdapter(
        list: List<RepairDto>
) : BaseQuickAdapter<RepairDto, BaseViewHolder>(
        R.layout.adapter_item_repair, list) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder,
                         bean: RepairDto) {
        helper.setText(R.id.carNumber, bean.carNum)
        helper.setText(R.id.shopAddressTv, bean.ext2)
        helper.setText(R.id.dateTv, bean.ext1)
        helper.setText(R.id.repairTypeTv, bean.ext3)
        helper.setText(R.id.priceTv, bean.expendAccount + "元")
        // Taps on root_fl and delete_iamge are not handled here; they reach any
        // OnItemChildClickListener set on this adapter.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // The voucher is loaded by its uploaded file id.
        GlideUtils
                .load(bean.ext4, helper.getView<ImageView>(R.id.rent_iamge))
    }
}
