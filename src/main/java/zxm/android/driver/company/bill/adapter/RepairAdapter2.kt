package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.RepairDto
import zxm.android.driver.util.GlideUtils

/**
 * @描述: 维修支出
 */
class RepairAdapter2(
        list: List<RepairDto>
) : BaseQuickAdapter<RepairDto, BaseViewHolder>(
        R.layout.adapter_item_repair2, list) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: RepairDto) {
        helper.setText(R.id.carNumber, bean.carNum)
        helper.setText(R.id.shopAddressTv, bean.ext2)
        helper.setText(R.id.dateTv, bean.ext1)
        helper.setText(R.id.repairTypeTv, bean.ext3)
        // The yuan unit is appended, e.g. 80 shows "80元".
        helper.setText(R.id.priceTv, bean.expendAccount + "元")
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
        // A null or empty voucher id gives rent_iamge the setGone(false) state. Any other id gives
        // true.
        if (bean.ext4.isNullOrEmpty()) {
            helper.setGone(R.id.rent_iamge, false)
        } else {
            helper.setGone(R.id.rent_iamge, true)
        }
        // Load still runs for an empty id.
        GlideUtils.load(bean.ext4, helper.getView<ImageView>(R.id.rent_iamge))
    }
}
