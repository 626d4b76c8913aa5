/*
 * Shows a centred popup that lists riders through ContactAdapter and makes a single selection when
 * a row's `root_ll` view is tapped. The selection is stored in this class's own companion
 * `selectMap`, which is separate from the one in CarTeamCenterPopup, and is keyed by `riderId`.
 * After storing it, the popup refreshes the list, calls `mC.call()` and closes, so the selection
 * stays available after dismissal.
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
class ContactCenterPopup(
    context: Context,
    var orderRidersList: List<OrderRidersListBean>,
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
