/*
 * Shows each address search Tip by its name in a single-text row.
 */
package zxm.android.driver.company.order.adapter

import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R

class SearchAddressAdapter(data: MutableList<Tip>?) :
    BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_address, data) {

    override fun convert(helper: BaseViewHolder, item: Tip) {
        helper.setText(R.id.addressName_tv, item.name)
    }
}
