/*
 * Lets the user pick companies from a fetched list and hands their wayIds back to the caller.
 * initConfig sets up the status bar, title and adapter, then posts a request and appends the
 * returned rows to mList, which the adapter shows. Each tap toggles that row's wayId in mChecked
 * and rebinds every row. The right title button ends the screen with the joined ids. The left one
 * finishes without setting a result, so the caller gets the default canceled result.
 */
package zxm.android.driver.company.me.tab

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.bean.QueryGroupMemsVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * 邀请入圈：列出平台上已入驻的公司，点选后以结果码 910 返回 membersId（"7,9"）
 */
class CarGropMembersIndexActivity : SyBaseActivity() {
    private val mList = mutableListOf<QueryGroupMemsVo>()
    /**
     * A LinkedHashSet keeps tap order and drops duplicates: tapping "3", "5", then "3" again
     * leaves just "5".
     */
    private val mChecked = LinkedHashSet<String>()

    override fun getLayout() = R.layout.activity_car_grop_members_index

    @SuppressLint("NotifyDataSetChanged")
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle(intent.getStringExtra("groupName") + " · 邀请入圈")
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
                if (mChecked.isEmpty()) {
                    ToastUtils.show("请选择公司")
                    return
                }
                setResult(910, Intent().putExtra("membersId", mChecked.joinToString(",")))
                finish()
            }

            override fun onTitleClick(v: View?) {
            }
        })
        val adapter = object : BaseQuickAdapter<QueryGroupMemsVo, BaseViewHolder>(R.layout.item_car_group_mumber, mList) {
            override fun convert(holder: BaseViewHolder, bean: QueryGroupMemsVo) {
                holder.setText(R.id.groupName_tv, bean.wayName).setText(R.id.contactTel_tv, bean.contactTel)
                // Selection is recomputed from mChecked on every bind, so recycled rows never keep
                // a stale highlight.
                holder.itemView.isSelected = mChecked.contains(bean.wayId)
                holder.itemView.setOnClickListener {
                    if (!mChecked.remove(bean.wayId)) mChecked.add(bean.wayId)
                    notifyDataSetChanged()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The body is {"state":1,"pageNum":1}, so only the first page is ever requested.
        val json = GsonUtil.toJson(mapOf("state" to 1, "pageNum" to 1))
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/platform/approve/queryApplyRentalList", json,
            object : HoCallback<List<QueryGroupMemsVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupMemsVo>>) {
                    // A null body leaves mList as it is, and rows are appended, not replaced.
                    response.body?.let { mList.addAll(it) }
                    if (mList.isEmpty()) adapter.setEmptyView(R.layout.block_no_data)
                    adapter.notifyDataSetChanged()
                }

                // On error nothing changes, so the list stays empty and no empty view is set.
                override fun onErrorResponse(err: String) {
                }
            })
    }
}
