/*
 * Shows the same wage fields and child-click targets as the other wage adapter, but inflates
 * adapter_item_wage2 instead.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.WageDto

/**
 * @描述: 工资
 */
class WageAdapter2(
        list: List<WageDto>
) : BaseQuickAdapter<WageDto, BaseViewHolder>(
        R.layout.adapter_item_wage2, list) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder,
                         bean: WageDto) {
        helper.setText(R.id.date_tv, bean.time)
        helper.setText(R.id.nameTv, bean.workName)
        helper.setText(R.id.wageTv, bean.expendAccount)
        // Both root_fl and delete_iamge report to the adapter's OnItemChildClickListener, which
        // decides what each tap does.
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
    }
}
