/*
 * Shows a paged list of tasks, fetched with isOwn=0, in an OrderTaskAdapter2, with
 * pull-to-refresh, load-more and filtering by keyword and month. onViewCreated wires the pull
 * listener, and onLazyLoadData builds the adapter over mList and loads the first page. Refresh,
 * load-more and registerReceiver set mPage and then call getData. getData posts the filter DTO and
 * merges the reply into mList. Unlike TaskItemFragment, the pull is ended in HoCallback's
 * onFinish, and errors are shown as a toast.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.adapter.OrderTaskAdapter2
import zxm.android.driver.company.cardispatch.bean.QueryOwnTaskDto
import zxm.android.driver.company.cardispatch.bean.QueryOwnTaskVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 *  订单分页item
 */
class TaskItemFragment2 : BaseFragment() {

    /**
     * Assigned only in onLazyLoadData and used by the response callback, so that call must come
     * before any reply.
     */
    private lateinit var mAdapter: OrderTaskAdapter2

    /**
     * The last pull gesture, kept so onFinish can end its animation. It is never cleared.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null

    var state: Int = 0

    //页数 默认从1 开始
    private var mPage = 1

    //一页显示多少
    private var PAGE_SIZE = 100

    var keyword: String = ""
    var startTime: String = ""

    /**
     * Sent only when non-empty. registerReceiver sets them and a top pull resets them.
     */
    var mkeyworkd: String = ""
    var mstartDate: String = ""

    override fun getLayoutId() = R.layout.fragment_order_item

    override fun onLazyLoadData() {
        // The "!!" requires arguments, which install supplies.
        state = arguments!!.getInt("state")
        mAdapter = OrderTaskAdapter2(mList, state)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(
            QMUIPullLayout.ActionListener { pullAction ->
                // 2: top edge (refresh), 8: bottom edge (load more)
                if (pullAction.pullEdge == 2) {
                    mkeyworkd = ""
                    mstartDate = ""
                    onRefreshData()
                } else if (pullAction.pullEdge == 8) {
                    onLoadMore()
                }

                mPullAction = pullAction
            })
    }

    private fun onLoadMore() {
        // Moved forward before the request. The error handler rolls it back so a failed page is
        // asked for again.
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Stores both filters and restarts from page 1.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {

        mkeyworkd = keyworkd
        mstartDate = startDate

        onRefreshData()
    }

    private val mList: MutableList<QueryOwnTaskVo> = mutableListOf()

    private fun getData() {

        val dto = QueryOwnTaskDto().apply {
            pageNum = mPage
            // 0 here, while TaskItemFragment sends 1 to the same endpoint.
            isOwn=0
            pageSize = PAGE_SIZE
        }

        if (!TextUtils.isEmpty(mkeyworkd)) {
            dto.keyword = mkeyworkd
        }
        if (!TextUtils.isEmpty(mstartDate)) {
            dto.month = mstartDate;
        }

        val json = GsonUtil.toJson(dto)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/task/queryTaskList", json,
            object : HoCallback<List<QueryOwnTaskVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryOwnTaskVo>>) {

                    val list = response.body
                    // Page 1 replaces the list and later pages append to it. For example, 100 rows
                    // plus a second page of 40 gives 140.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (list != null && CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }

                    // The placeholder is used only when the server reports a total of 0 and the
                    // fragment still has a view.
                    if (response.total == 0 && view != null) {
                        // 判断下是否有数据
                        val empytView = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            view!!.findViewById<RecyclerView>(R.id.recyclerView)
                        )
                        mAdapter.setEmptyView(empytView)
                        // The no-op listener makes the placeholder absorb taps.
                        empytView.setOnClickListener(View.OnClickListener {})
                    }

                    mAdapter.notifyDataSetChanged()
                }

                // The pull is ended here rather than in the success or error handlers. The view is
                // checked because the fragment may no longer have one.
                override fun onFinish() {
                    super.onFinish()
                    if (mPullAction != null && view != null) {
                        view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                            .finishActionRun(mPullAction!!)
                    }
                }

                override fun onErrorResponse(err: String) {
                    // Reverses onLoadMore's increment, but never below page 1.
                    if (mPage > 1) {
                        mPage--
                    }
                    // Shows the error text from HoCallback to the user.
                    ToastUtils.show(err)
                }

            })
    }

    companion object {
        @JvmStatic
        fun install(state: Int): TaskItemFragment2 {
            val f = TaskItemFragment2()
            val bundle = Bundle()
            bundle.putInt("state", state)
            f.arguments = bundle
            return f
        }
    }
}
