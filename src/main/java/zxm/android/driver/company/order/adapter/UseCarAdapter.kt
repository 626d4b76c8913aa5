/*
 * Renders dictionary options as selectable text items, using selectMap as the shared selection
 * state. A row is selected when its dictId, as a string, is a key in the map.
 */
package zxm.android.driver.company.order.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.HashMap

import zxm.android.driver.R
import zxm.android.driver.company.car.DictGroupVo

class UseCarAdapter(data: MutableList<DictGroupVo>) :
    BaseQuickAdapter<DictGroupVo, BaseViewHolder>(R.layout.item_rb,data) {
    /**
     * Keys are dictId strings and only their presence counts. Callers edit the map and then notify
     * the adapter to repaint.
     */
    var selectMap = HashMap<String,String>()
    override fun convert(helper: BaseViewHolder, item: DictGroupVo) {
        val rb = helper.getView<TextView>(R.id.rb)
        helper.setText(R.id.rb,item.dictValue)
        rb.isSelected = selectMap.containsKey(item.dictId.toString())
    }
}
