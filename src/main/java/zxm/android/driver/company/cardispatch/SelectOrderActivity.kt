/*
 * Shows a pull-to-refresh list of orders that it fetches page by page from the server and displays
 * through SelectOrderAdapter. initConfig sets up the screen, reads carId from the intent and
 * starts the first load. Each pull changes mPage and calls getData, whose callback fills mList
 * (the list the adapter shares) and then refreshes the adapter. mPage is the shared paging state:
 * it is reset, advanced, or rolled back on error.
 */
package zxm.android.driver.company.cardispatch

import android.app.Dialog
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.adapter.SelectOrderAdapter
import zxm.android.driver.company.order.vo.OrdersVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.order.ReqQueryOrderList
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class SelectOrderActivity : SyBaseActivity() {

    /**
     * Last pull gesture, kept so onFinish can end its animation. It is null until the user first
     * pulls, so the first load from initConfig has no gesture to end.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    var carId: String? = ""
    var state: Int = 0

    private var mLoadingDialog: Dialog? = null

    private var mAdapter: SelectOrderAdapter? = null
    /**
     * 1-based page number for the next request. Refresh resets it to 1, load more raises it by 1,
     * and a failed load-more request lowers it again.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword = ""
    var startTime = ""

    /**
     * Handed to the adapter by reference, so getData changes it in place and then notifies the
     * adapter.
     */
    private val mList = mutableListOf<OrdersVo>()

    var mkeyworkd = ""

    var mstartDate = ""

    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    override fun initConfig() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        carId = intent.getStringExtra("carId")

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        // Pull from the top reloads the first page, pull from the bottom loads the next one
        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener { pullAction ->
            if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                onLoadMore()
            }
            mPullAction = pullAction
        }

        // Must be created before onRefreshData below, because handleSuccess dereferences mAdapter
        // with !!.
        mAdapter = SelectOrderAdapter(mList, state)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        onRefreshData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        mPage += 1
        getData()
    }

    private fun getData() {
        val req = ReqQueryOrderList().apply {
            pageNum = mPage
            pageSize = PAGE_SIZE
            // this@apply points at the request's state, not the activity's state field, so every
            // request asks for "2".
            this@apply.state = "2"
        }
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/order/queryOrderList", GsonUtil.toJson(req), object : HoCallback<List<OrdersVo>>() {
            override fun handleSuccess(data: String, baseResponse: HoBaseResponse<List<OrdersVo>>) {
                val resPage = baseResponse.body
                // Page 1 replaces the list and later pages append to it. For example, two pages of
                // 100 leave up to 200 orders.
                if (mPage == 1) {
                    mList.clear()
                }

                val schedulesEntityList = resPage
                if (schedulesEntityList != null && CollectionUtils.checkNull(schedulesEntityList)) {
                    mList.addAll(schedulesEntityList)
                }

                // The empty view is installed only when the server reports a total of 0.
                if (baseResponse.total == 0) {
                    val emptyView = ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(emptyView)
                    emptyView.setOnClickListener { }
                }

                mAdapter!!.notifyDataSetChanged()
            }

            // Runs after both success and error to end the pull animation. Any exception from
            // finishing it is printed and ignored.
            override fun onFinish() {
                super.onFinish()
                try {
                    if (mPullAction != null) {
                        findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(err: String) {
                // Undoes the increment from onLoadMore so the next bottom pull retries the same
                // page. If page 2 fails, mPage returns to 1 and the next pull asks for 2 again,
                // while page 1 stays 1.
                if (mPage > 1) {
                    mPage -= 1
                }
                ToastUtils.show(err)
            }
        })
    }

    override fun getLayout(): Int = R.layout.activity_select_order
}
