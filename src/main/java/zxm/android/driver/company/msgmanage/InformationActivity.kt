/*
 * Builds the company information menu as a two-level list and routes taps to the matching
 * management screens. initConfig reads the group list once and gives that same list to the adapter
 * and both click listeners, so their positions agree. A header tap on a group without children
 * opens a screen chosen by the group's position. A header tap on a group with children expands or
 * collapses it. A child tap is routed by comparing the child's label text.
 */
package zxm.android.driver.company.msgmanage

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.car.longRental.LongRentalCarListActivity
import zxm.android.driver.company.car.outsideRental.OutsideRentalCarListActivity
import zxm.android.driver.company.car.own.CarListActivity
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamListActivity2
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamListActivity2
import zxm.android.driver.company.client.CustomerListActivity
import zxm.android.driver.company.msgmanage.adapter.ExpandableAdapter
import zxm.android.driver.company.msgmanage.bean.ChildEntity
import zxm.android.driver.company.msgmanage.bean.ExpandableGroupEntity
import zxm.android.driver.company.role.RoleManagementActivity
import zxm.android.driver.company.staff.StaffListActivity2
import zxm.android.driver.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.driver.view.groupedadapter.holder.BaseViewHolder
import zxm.util.LogX

class InformationActivity : SyBaseActivity() {
    override fun initConfig() {
        // Sets dark status-bar text and uses top_view as the status-bar view, so content starts
        // below the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Tapping the title closes this screen.
        findViewById<TextView>(R.id.title_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(tv: View) {
                finish()
            }
        })
        // The expandableGroups getter builds a new list on every read. Reading it once here keeps
        // the adapter and the listeners indexing the same instance.
        val data = expandableGroups
        val adapter = ExpandableAdapter(this, data)
        adapter.setOnHeaderClickListener(object : GroupedRecyclerViewAdapter.OnHeaderClickListener {
            override fun onHeaderClick(
                adapter: GroupedRecyclerViewAdapter?,
                holder: BaseViewHolder?,
                groupPosition: Int
            ) {
                // The header text is only used for the log line below.
                val header: String = data!!.get(groupPosition).getHeader()
                val children: Collection<ChildEntity>? = data!!.get(groupPosition).getChildren()
                // A childless header opens a screen chosen by position. Positions 2 and 3 are
                // always built with children, so they never reach this branch. For example,
                // position 1 has null children and opens StaffListActivity2. Any other childless
                // position only logs and returns.
                if (children == null || children.isEmpty()) {
                    when (groupPosition) {
                        0 -> {
                            startActivity(Intent(this@InformationActivity, CustomerListActivity::class.java))
                        }

                        1 -> {
                            startActivity(Intent(this@InformationActivity, StaffListActivity2::class.java))
                        }

                        4 -> {
                            startActivity(Intent(this@InformationActivity, RoleManagementActivity::class.java))
                        }
                    }
                    LogX.d(header)
                    return
                }
                // The cast holds because this listener is only registered on the ExpandableAdapter
                // created above.
                val expandableGroupAdapter: ExpandableAdapter = adapter as ExpandableAdapter
                // The header acts as a toggle: an expanded group collapses and a collapsed group
                // expands.
                if (expandableGroupAdapter.isExpand(groupPosition)) {
                    expandableGroupAdapter.collapseGroup(groupPosition)
                } else {
                    expandableGroupAdapter.expandGroup(groupPosition)
                }
            }
        })
        adapter.setOnChildClickListener(object : GroupedRecyclerViewAdapter.OnChildClickListener {
            override fun onChildClick(
                adapter: GroupedRecyclerViewAdapter?,
                holder: BaseViewHolder?,
                groupPosition: Int,
                childPosition: Int
            ) {
                // Routing is by label text, so these strings must match the ChildEntity labels
                // built in expandableGroups exactly. A renamed label opens nothing.
                val child = data!!.get(groupPosition).getChildren()
                    .get(childPosition).getChild()
                // The labels are distinct, so at most one of these independent checks starts a
                // screen.
                if ("车辆基本信息" == child) {
                    startActivity(Intent(this@InformationActivity, CarListActivity::class.java))
                }

                if ("长租车管理" == child) {
                    startActivity(
                        Intent(
                            this@InformationActivity,
                            LongRentalCarListActivity::class.java
                        )
                    )
                }

                if ("外租车管理" == child) {
                    startActivity(
                        Intent(
                            this@InformationActivity,
                            OutsideRentalCarListActivity::class.java
                        )
                    )
                }

                if ("挂靠车队" == child) {
                    startActivity(
                        Intent(
                            this@InformationActivity,
                            AffiliatedCarTeamListActivity2::class.java
                        )
                    )
                }

                if ("外系车队" == child) {
                    startActivity(
                        Intent(
                            this@InformationActivity,
                            OutsideCarTeamListActivity2::class.java
                        )
                    )
                }
                // Every child tap is logged, including labels that matched no check.
                LogX.d(child)
            }
        })
        // The adapter is attached only after both listeners are set, so the first taps are already
        // handled.
        val expandableList = findViewById<RecyclerView>(R.id.rv_list)
        expandableList.adapter = adapter
    }

    /**
     * Group order here fixes the positions that the header listener's when switches on. Only
     * "车辆管理" (position 2, three children) and "车队管理" (position 3, two children) have child lists;
     * the other three pass null. Each read returns a fresh list.
     */
    val expandableGroups: ArrayList<ExpandableGroupEntity>?
        get() {
            val expandableGroups = ArrayList<ExpandableGroupEntity>()
            expandableGroups.add(ExpandableGroupEntity("客户管理", "0", false, null))
            expandableGroups.add(ExpandableGroupEntity("员工管理", "1", false, null))
            val expandableChildren1 = ArrayList<ChildEntity>()
            expandableChildren1.add(ChildEntity("车辆基本信息"))
            expandableChildren1.add(ChildEntity("长租车管理"))
            expandableChildren1.add(ChildEntity("外租车管理"))
            expandableGroups.add(ExpandableGroupEntity("车辆管理", "2", false, expandableChildren1))
            val expandableChildren2 = ArrayList<ChildEntity>()
            expandableChildren2.add(ChildEntity("挂靠车队"))
            expandableChildren2.add(ChildEntity("外系车队"))
            expandableGroups.add(ExpandableGroupEntity("车队管理", "3", false, expandableChildren2))
            expandableGroups.add(ExpandableGroupEntity("权限配置", "4", false, null))
            return expandableGroups
        }

    /**
     * Supplies the layout that holds top_view, title_tv and rv_list, which initConfig looks up.
     */
    override fun getLayout(): Int {
        return R.layout.activity_information
    }
}
