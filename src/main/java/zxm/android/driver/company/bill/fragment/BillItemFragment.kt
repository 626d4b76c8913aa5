/*
 * Shows a list of revenue bills for one `state`, loaded lazily into a RecyclerView through
 * BillsAdapter. onLazyLoadData reads the state, binds the adapter to mList and starts a refresh.
 * registerReceiver stores a keyword and month filter, then refreshes again. getData builds the
 * request from the state and any non-empty filters, posts it as JSON, and its callback updates the
 * total-amount banner, replaces or appends list items by mPage, sets an empty view and ends any
 * running pull action.
 */
package zxm.android.driver.company.bill.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.bill.adapter.BillsAdapter
import zxm.android.driver.company.bill.bean.BillModel
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class BillItemFragment : BaseFragment() {
    private var mAdapter: BillsAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Stays 0 until onLazyLoadData reads the "state" argument; values 1, 2 and 3 also pick the
     * banner's label.
     */
    var state = 0
    /**
     * 1 means the next response replaces mList; a higher page makes it append.
     */
    private var mPage = 1;
    private var PAGE_SIZE = 100
    var keyword = ""
    var startTime = ""

    override fun onLazyLoadData() {
        // Needs the arguments bundle that install sets; without a bundle the !! throws, and a
        // missing key gives 0.
        state = arguments!!.getInt("state", 0)
        // mList is handed to the adapter and later changed in place before notifyDataSetChanged.
        mAdapter = BillsAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item
    }

    private val mList = mutableListOf<BillModel.CustRevenueListBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    private fun onLoadMore() {
        // With mPage above 1 the callback appends instead of clearing.
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    var mkeyworkd = ""
    var mstartDate = ""
    /**
     * Stored filters apply to every later getData; an empty string leaves its key out of the
     * request.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        LogUtil.e("搜索$state--->$keyworkd--->$startDate")
        onRefreshData()

    }


    /**
     * Reused for each request and cleared first, so a filter emptied since the last search is not
     * sent again.
     */
    val map: MutableMap<String, Any> = HashMap()
    private fun getData() {
        map.clear()
        map["state"] = state
        if (!TextUtils.isEmpty(mkeyworkd)) {

            map["keyword"] = mkeyworkd
        }

        if (!TextUtils.isEmpty(mstartDate)) {
            map["month"] = mstartDate
        }
        OkgoNet.instance
            .post(
                "http://203.0.113.10:8080/car/account/revenue/queryRevenueList",
                GsonUtil.toJson(map),
                object : HoCallback<BillModel>() {

                    @SuppressLint("SetTextI18n")
                    override fun handleSuccess(json: String, response: HoBaseResponse<BillModel>) {
                        // The view can be gone when the response arrives; returning here keeps
                        // requireView from throwing.
                        if (view == null) return
                        response.body?.let {

                            val custRevenueList = it.custRevenueList
                            // A total of 0 hides the banner entirely.
                            if (it.totalAmount == 0) {
                                requireView().findViewById<TextView>(R.id.billTisp_tv).gone()
                            } else {

                                requireView().findViewById<TextView>(R.id.billTisp_tv).visible()

                                // States are matched by their string form, so state 1 gives "1".
                                // Any other state leaves the banner shown with its earlier text.
                                if ("1" == state.toString()) {
                                    requireView().findViewById<TextView>(R.id.billTisp_tv).setText("未对账总金额￥" + it.totalAmount)
                                } else if ("2" == state.toString()) {
                                    requireView().findViewById<TextView>(R.id.billTisp_tv).setText("未结算总金额￥" + it.totalAmount)
                                } else if ("3" == state.toString()) {
                                    requireView().findViewById<TextView>(R.id.billTisp_tv)
                                        .setText("已结算总金额￥" + it.totalAmount)
                                }
                            }

                            // For example, a refresh at page 1 replaces the list, while page 2
                            // adds to it.
                            if (mPage == 1) {
                                mList.clear()
                            }
                            // Rows are added only when CollectionUtils.checkNull accepts the list.
                            if (CollectionUtils.checkNull(custRevenueList)) {
                                mList.addAll(custRevenueList)
                            }

                            // When the server's total is 0, the no-data layout becomes the
                            // adapter's empty view. Its empty click listener takes taps without
                            // doing anything.
                            if (response.total == 0) {
                                val emptyView: View = ResourceUtil.inflate(
                                        R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                )
                                mAdapter!!.setEmptyView(emptyView)
                                emptyView.setOnClickListener { }
                            }

                            mAdapter!!.notifyDataSetChanged()
                            // The pull animation is finished only when a pull action was stored
                            // from outside.
                            if (mPullAction != null) {
                                requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                        .finishActionRun(mPullAction!!)
                            }
                        }
                    }

                    // On failure the list and mPage stay as they were; only the pull action is
                    // ended.
                    override fun onErrorResponse(err: String) {
                        if (mPullAction != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                    .finishActionRun(mPullAction!!)
                        }
                    }
                })
    }

    companion object {
        @JvmStatic
        fun install(state: Int): BillItemFragment {
            val fragment = BillItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
