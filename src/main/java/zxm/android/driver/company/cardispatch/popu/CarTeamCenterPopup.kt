/*
 * Shows a centred popup that lists riders through ContactAdapter. Tapping a row's `root_ll` view
 * makes a single selection: the shared `selectMap` is emptied, the rider is stored under its
 * `riderId`, the list is refreshed, `mC.call()` runs, and the popup closes. Since `selectMap`
 * lives in the companion object, the selection outlives the popup and is shared by every instance
 * of this class.
 */
package zxm.android.driver.company.cardispatch.popu

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.adapter.ContactAdapter
import zxm.android.driver.company.order.vo.QueryOrderInfoVo.OrderRidersListBean

@SuppressLint("ViewConstructor")
class CarTeamCenterPopup(
    context: Context,
    var orderRidersList: MutableList<OrderRidersListBean>,
    var mC: C
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popu_contact
    }

    override fun onCreate() {
        super.onCreate()
        val contactAdapter = ContactAdapter(orderRidersList)
        contactAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.root_ll -> {
                    val driverBean =
                        adapter?.getItem(position) as OrderRidersListBean
                    // Clearing first keeps at most one entry, so tapping rider B after rider A
                    // leaves only B.
                    selectMap.clear()
                    selectMap[driverBean.riderId] = driverBean
                    adapter.notifyDataSetChanged()
                    // The callback runs after the map is updated, so it sees the new selection,
                    // and it runs before the popup is dismissed.
                    mC.call()
                    dismiss()
                }
            }
        }
        findViewById<RecyclerView>(R.id.contact_rv).adapter = contactAdapter
    }

    companion object {
        var selectMap: HashMap<String, OrderRidersListBean> = HashMap()
    }

    interface C {
        fun call()
    }
}
