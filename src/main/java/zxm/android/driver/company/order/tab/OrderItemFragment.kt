/*
 * Shows a paged list of orders filtered by a state code read from the fragment arguments. install
 * builds the instance with that argument. onLazyLoadData creates the adapter over the shared mList
 * and loads page 1. A top pull clears the keyword and month filters and reloads page 1, a bottom
 * pull asks for the next page, and registerReceiver sets both filters and reloads. getData posts a
 * ReqQueryOrderList built from the current page and filters. Its callback replaces mList on page 1
 * or appends to it, rolls the page back on error, and stops the pull animation when the request
 * finishes.
 */
package zxm.android.driver.company.order.tab

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.order.adapter.OrderCarAdapter
import zxm.android.driver.company.order.vo.OrdersVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.order.ReqQueryOrderList
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * 订单列表
 */
class OrderItemFragment : BaseFragment() {

    /**
     * 0 means "no state filter": getData leaves query.state unset in that case.
     */
    var state=0
    /**
     * Holds the latest pull so onFinish can stop its animation; it is not cleared, so later
     * requests also call finishActionRun with it.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    private var mAdapter: OrderCarAdapter? = null
    private var mIsEmptyViewVisibleWhenDataEmpty = false
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword = ""
    var startTime=""
    /**
     * mList is the list handed to the adapter; it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private val mList = ArrayList<OrdersVo>()
    var mkeyworkd = ""
    var mstartDate = ""

    /**
     * Needs arguments set by install and a created view; mAdapter, which the success callback
     * dereferences with !!, is assigned here.
     */
    override fun onLazyLoadData() {
        state = arguments!!.getInt("state",0)
        mAdapter = OrderCarAdapter(mList,state)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object: QMUIPullLayout.ActionListener{
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    //更新
                    mkeyworkd = ""
                    mstartDate = ""
                    onRefreshData()
                } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    //加载更多
                    onLoadMore()
                }
                // Stored so the request's onFinish can end this pull's animation.
                mPullAction = pullAction
            }
        })
    }


    private fun onLoadMore() {
        // The page is bumped before the request; onErrorResponse steps it back, e.g. a failed load
        // of page 3 leaves mPage at 2.
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }


    /**
     * Empty strings for either value leave that filter out of the query, because getData checks
     * each one with TextUtils.isEmpty.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        onRefreshData()
    }

    private fun getData() {
        val query = ReqQueryOrderList()
        query.pageNum = mPage
        query.pageSize = PAGE_SIZE
        if(state!=0){
            // The state goes out as a string, e.g. 2 becomes "2".
            query.state = state.toString()
        }
        if(!TextUtils.isEmpty(mkeyworkd)){
            query.keyword = mkeyworkd
        }
        if(!TextUtils.isEmpty(mstartDate)){
            // The start date is sent in the month field.
            query.month = mstartDate
        }
        var jsonStr = GsonUtil.toJson(query)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/order/queryOrderList", jsonStr,object:HoCallback<List<OrdersVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<OrdersVo>>) {
                var list = response.body
                // Page 1 replaces the list; later pages append to it.
                if (mPage == 1) {
                    mList.clear()
                }
                // The body is added only when it is non-null and passes CollectionUtils.checkNull.
                if (list != null && CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                // A total of 0 attaches the no-data view; if the fragment's view is gone, the
                // handler returns here without notifying the adapter.
                if (response.total == 0) {
                    val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return
                    val emptyView = ResourceUtil.inflate(R.layout.block_no_data,
                        recyclerView)
                    mAdapter!!.setEmptyView(emptyView)
                    emptyView.setOnClickListener { }
                }
                mAdapter!!.notifyDataSetChanged()
            }
            override fun onErrorResponse(err: String) {
                // Only pages above 1 are rolled back, so a failed refresh stays on page 1.
                if (mPage > 1) {
                    mPage--
                }
                ToastUtils.show(err)
            }
            override fun onFinish() {
                super.onFinish()
                // Any exception, such as view!! after the view is destroyed, is caught and
                // printed, so finishing a request never crashes.
                try {
                    if (mPullAction != null) {
                        view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    companion object{
        @JvmStatic
        fun install(state:Int):OrderItemFragment{
            var fragment = OrderItemFragment()
            var bundle = Bundle()
            bundle.putInt("state",state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_order_item
}
