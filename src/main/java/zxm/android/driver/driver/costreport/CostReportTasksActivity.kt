/*
 * Shows a pull-to-refresh, paged list of driver orders for cost reporting, loaded from a server
 * endpoint through OkgoNet. mList is owned here and shared with CostReoprTaskAdapter, so each load
 * changes it in place and then notifies the adapter. initConfig wires the title bar and pull
 * layout and then loads page 1. A pull from the top goes back to page 1, and a pull from the
 * bottom asks for the next page. The pull action is kept in mPullAction so the request's onFinish
 * can stop the pull animation.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.util.ArrayList
import java.util.HashMap

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.adapter.CostReoprTaskAdapter
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/**
 * 输报销单
 */
class CostReportTasksActivity : SyBaseActivity() {
    private val mList: MutableList<DriverOrderVo> = ArrayList()

    private var mAdapter: CostReoprTaskAdapter? = null

    /**
     * 1-based number of the page last requested; it is lowered again when a load-more request
     * fails.
     */
    private var mPage = 1

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init();
        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarListener(object : OnTitleBarListener {
                override fun onTitleClick(v: View?) {

                }

                override fun onLeftClick(v: View?) {
                    KeyboardUtil.hideKeyBoard(this@CostReportTasksActivity)
                    finish()
                }

                override fun onRightClick(v: View?) {

                }

            })
        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            @SuppressLint("WrongConstant")
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                // 2: pulled from the top edge, 8: pulled from the bottom edge
                when (pullAction.pullEdge) {
                    2 -> {
                        onRefreshData()
                    }
                    8 -> {
                        onLoadMore()
                    }
                }
                // Stored so the request's onFinish can end this pull's animation. The first load
                // from initConfig happens before any pull, so mPullAction is still null and
                // nothing is finished for it.
                mPullAction = pullAction
            }
        })

        findViewById<TitleBar>(R.id.titleBar).let {
            setLeftIconSize(it)
        }
        mAdapter = CostReoprTaskAdapter(mList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        onRefreshData()
    }


    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        mPage++
        getData()
    }

    fun getData() {
        val map = HashMap<String, Any>()
        // Only the page number is sent, as the JSON body {"pageNum": n}.
        map["pageNum"] = mPage
        val json = GsonUtil.toJson(map)
        // Captured when the request is sent, so the response is handled for the page it asked for
        // even if mPage changes while the request is in flight.
        val page = mPage
        OkgoNet.getInstance()
            .post(
                "http://203.0.113.10:8080/car/message/feereport/driver/queryEffReportTaskList", json,
                object : HoCallback<List<DriverOrderVo>>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                        val data = response.body
                        // A first-page result replaces the list and later pages append to it. For
                        // example, a pull down clears and refills with page 1, then a pull up adds
                        // page 2 to the end.
                        if (page == 1) {
                            mList.clear()
                        }
                        if (data != null && CollectionUtils.checkNull(data)) {
                            mList.addAll(data)
                        }
                        // The empty placeholder is set only when the server reports zero total
                        // records.
                        if (response.total == 0) {
                            val view = ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
                            mAdapter!!.setEmptyView(view)
                            view.setOnClickListener {
                            }
                        }
                        mAdapter!!.notifyDataSetChanged()
                    }

                    override fun onErrorResponse(err: String) {
                        // This undoes the increment from onLoadMore so the next pull retries the
                        // same page: if mPage 3 fails it drops back to 2, and the next pull asks
                        // for 3 again. Page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Any exception from finishActionRun is caught and printed, so it does not
                        // escape the network callback.
                        try {
                            if (mPullAction != null) {
                                findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                    .finishActionRun(mPullAction!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
    }

    var mPullAction: QMUIPullLayout.PullAction? = null

    override fun getLayout(): Int {
        return R.layout.activity_cost_report_tasks
    }
}
