/*
 * On click, shows the callback activity's rider popup for the given QueryOrderInfoVo.
 */
package zxm.android.driver.company.cardispatch

import android.view.View

import zxm.android.driver.company.order.vo.QueryOrderInfoVo

internal class QueryOrderRidersClickListener2 (private val vo: QueryOrderInfoVo, private val callback: QueryOrderInfoCallback) : View.OnClickListener {

    override fun onClick(view: View) {
        // Nothing happens when the rider list is null.
        if (vo.getOrderRidersList() != null) {
            callback.activity.showPopu(vo.getOrderRidersList()!!)
        }
    }
}
