/*
 * Lists order riders with name, phone and a check icon. The icon's state comes from
 * ContactCenterPopup's shared selectMap, which is keyed by riderId. A change to selectMap shows
 * only after the row is rebound.
 */
package zxm.android.driver.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.popu.ContactCenterPopup
import zxm.android.driver.company.order.vo.QueryOrderInfoVo

class ContactAdapter(data: List<QueryOrderInfoVo.OrderRidersListBean>)
    : BaseQuickAdapter<QueryOrderInfoVo.OrderRidersListBean, BaseViewHolder>(R.layout.adapter_item_contact, data) {
    override fun convert(helper: BaseViewHolder, item: QueryOrderInfoVo.OrderRidersListBean) {
        helper.setText(R.id.name_tv, item.rider)
        helper.setText(R.id.phone_tv, item.riderTel)
        // A rider counts as selected only when its riderId is a key in selectMap; the map's values
        // are not read here.
        if (ContactCenterPopup.selectMap.containsKey(item.riderId)){
            helper.setImageResource(R.id.select_tv,R.mipmap.ic_select_check)
        }else{
            helper.setImageResource(R.id.select_tv,R.drawable.ic_checkbox_3)
        }
        // Sends taps on root_ll to the adapter's child-click callback, not to a listener set here.
        helper.addOnClickListener(R.id.root_ll)
    }
}
