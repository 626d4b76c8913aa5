/*
 * Shows a paged list of car groups in a RecyclerView and reloads it from page 1 each time the
 * screen resumes. Pull gestures on the QMUIPullLayout either reset mPage to 1 or advance it.
 * getData then posts the page number with a fixed page size of 10, and its callback replaces or
 * appends to mList, which the adapter reads by reference. The pull action that triggered the load
 * is kept in mPullAction so that the request's onFinish can end the pull animation.
 */
package zxm.android.driver.company.me.tab

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PULL_EDGE_BOTTOM
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PULL_EDGE_TOP
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout.PullAction
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.adapter.QueryGroupAdapter
import zxm.android.driver.company.me.bean.QueryGroupVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/**
 * 车队首页
 */
class CarGroupListActivity : SyBaseActivity() {
    override fun getLayout() = R.layout.activity_car_group

    /**
     * Backing list handed to QueryGroupAdapter, so each change here must be followed by
     * notifyDataSetChanged to show up.
     */
    private val mList: MutableList<QueryGroupVo> = mutableListOf()
    private var mAdapter: QueryGroupAdapter? = null
    /**
     * One-based page index; it changes before the request is sent and is rolled back if the
     * request fails.
     */
    private var mPage = 1
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(
            object : OnTitleBarListener {
                override fun onTitleClick(v: View?) {

                }

                override fun onLeftClick(v: View?) {
                    // Hides the keyboard before finishing so it does not stay open over the
                    // previous screen.
                    KeyboardUtil.hideKeyBoard(this@CarGroupListActivity)
                    finish()
                }

                override fun onRightClick(v: View?) {
                    // No result is awaited; the onResume refresh picks up a newly created group on
                    // return.
                    startActivity(Intent(this@CarGroupListActivity, CreateCarGroupActivity::class.java))
                }

            }
        )
        mAdapter = QueryGroupAdapter(mList)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object :
            QMUIPullLayout.ActionListener {
            // A top-edge pull reloads from page 1 and a bottom-edge pull fetches the next page;
            // any pull action is stored for onFinish.
            override fun onActionTriggered(pullAction: PullAction) {
                if (pullAction.pullEdge == PULL_EDGE_TOP) {
                    onRefreshData()
                } else if (pullAction.pullEdge == PULL_EDGE_BOTTOM) {
                    onLoadMore()
                }
                mPullAction = pullAction
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first display and each return from another
        // screen, always restarting at page 1.
        onRefreshData()
    }

    /**
     * Last pull gesture, which stays null until the user first pulls; until then onFinish skips
     * finishActionRun.
     */
    var mPullAction: PullAction? = null

    //下拉刷新
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    //加载更多
    private fun onLoadMore() {
        // Example: with mPage at 2, the load requests page 3.
        mPage++
        getData()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun getData() {
        val hashMap = HashMap<String, Any>()
        hashMap["pageNum"] = mPage
        hashMap["pageSize"] = 10
        val json = GsonUtil.toJson(hashMap)
        OkgoNet.getInstance().post(
            "http://203.0.113.1:8080/car/message/group/queryGroupList",
            json,
            object : HoCallback<List<QueryGroupVo>>() {
                override fun onErrorResponse(err: String) {
                    // Failure rollback, for example when loading page 3 fails mPage returns to 2,
                    // so the next bottom pull asks for page 3 again; page 1 is never decremented.
                    if (mPage > 1) {
                        mPage--
                    }
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>>) {
                    val list = response.body
                    // Page 1 replaces the whole list, while later pages append after the rows
                    // already shown.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (list != null && CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    // A total of 0 reported by the server inflates the no-data layout as the
                    // adapter's empty view; the empty click listener makes it clickable without
                    // any action.
                    if (response.total == 0) {
                        val empty_view = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            findViewById<RecyclerView>(R.id.recyclerView)
                        )

                        // Relies on initConfig having assigned mAdapter before any response
                        // arrives.
                        mAdapter!!.setEmptyView(empty_view)
                        empty_view.setOnClickListener {
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Ending the pull animation is wrapped so that any exception is only printed
                    // and does not escape the callback.
                    try {
                        if (mPullAction != null) {
                            findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(
                                mPullAction!!
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        )
    }

}
