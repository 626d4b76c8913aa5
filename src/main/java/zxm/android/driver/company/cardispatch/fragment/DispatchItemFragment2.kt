/*
 * Shows a paged list of other cars in a QMUIPullLayout, through a CarDispatch3Adapter built with
 * the state given to install. The first lazy load creates the adapter and seeds requstMap with the
 * current car's series, brand, seat and date range from CardispatchActivity.car. It then loads
 * page 1. Pulling from the top clears those filters and reloads page 1, and pulling from the
 * bottom requests the next page. getData sends pageNum plus requstMap as JSON, and its callback
 * replaces or appends rows, shows an empty view or a no-more-data toast, rolls the page back on
 * error and ends the stored pull action.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.adapter.CarDispatch3Adapter
import zxm.android.driver.company.cardispatch.vo.OtherCarsVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class DispatchItemFragment2 : BaseFragment() {

    /**
     * Last requested page, starting at 1; onLoadMore raises it before the request, and
     * onErrorResponse lowers it again on failure.
     */
    private var mPage: Int = 1
    /**
     * Rows shared with the adapter; a page-1 response clears it, and every response with rows
     * appends to it.
     */
    private val mList = mutableListOf<OtherCarsVo>()
    private var mAdapter: CarDispatch3Adapter? = null

    /**
     * Read from the arguments on the first lazy load and passed to the adapter.
     */
    var state: Int = 0


    val map = mutableMapOf<String, Any?>()

    /**
     * Filters merged into each request body after pageNum; a top pull empties it.
     */
    var requstMap = hashMapOf<String, Any?>()

    /**
     * The pull action last triggered, kept so onFinish can end its animation.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null


    override fun onLazyLoadData() {
        state = arguments!!.getInt("state", 0)

        // The adapter is created here, not in onViewCreated, so it exists only after the first
        // lazy load.
        mAdapter = CarDispatch3Adapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // 当前可用车辆筛选参数
        CardispatchActivity.car?.let {
            // Each id list holds one entry, taken from the current car, and the end date comes
            // from its preEndDate.
            requstMap["seriesIds"] = mutableListOf<String>().also { seriesIds ->
                seriesIds.add(it.seriesId)
            }
            requstMap["brandIds"] = mutableListOf<String>().also { brandIds ->
                brandIds.add(it.brandId)
            }
            requstMap["seatId"] = it.seatId
            requstMap["startDate"] = it.startDate
            requstMap["endDate"] = it.preEndDate
        }


        onRefreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
            .setActionListener(object : QMUIPullLayout.ActionListener {
                override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                    if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                        // Clearing first makes the reload unfiltered; the pull action is stored
                        // only after the request has started.
                        requstMap.clear() // 下拉刷新清空筛选
                        onRefreshData()
                    } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                        onLoadMore()
                    }
                    mPullAction = pullAction
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }


    /**
     * Example: on page 2, a bottom pull requests page 3, and if that fails, onErrorResponse sets
     * mPage back to 2.
     */
    private fun onLoadMore() {
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    fun getData() {
        map.clear()
        map["pageNum"] = mPage
        if (requstMap.isNotEmpty()) {
            map.putAll(requstMap!!)
        }
        val s = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            "http://203.0.113.1:8080/car/message/sched/queryOtherCars",
            s,
            object : HoCallback<List<OtherCarsVo>>() {

                override fun handleSuccess(json: String, response: HoBaseResponse<List<OtherCarsVo>>) {
                    if (view == null) return
                    val body = response.body
                    val list: List<OtherCarsVo>? = body
                    // A first-page response replaces the list; later pages add to it.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    if (list != null && CollectionUtils.checkNull(list)) {
                        mList!!.addAll(list)
                        mAdapter!!.notifyDataSetChanged()
                    }

                    // A total of 0 attaches a no-data view, inflated against the RecyclerView, as
                    // the adapter's empty view; the empty click listener makes the view clickable,
                    // so it takes taps.
                    if (response.total == 0) {
                        val adapter: CarDispatch3Adapter = mAdapter!!
                        val view = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        )
                        adapter.setEmptyView(view)
                        view.setOnClickListener {
                        }
                    }

                    // An empty response for a later page means the end was reached, and the toast
                    // says there is no more data.
                    if (mPage > 1 && list.isNullOrEmpty()) {
                        ToastUtils.show("没有更多数据了")
                    }

                }


                override fun onErrorResponse(err: String) {
                    // Stepping back makes a repeated bottom pull ask for the failed page again;
                    // page 1 is never lowered.
                    if (mPage > 1) {
                        mPage--
                    }
                    if (view == null) return
                    // On failure, the list area is hidden and the empty text is shown.
                    requireView().findViewById<LinearLayout>(R.id.context_layout2).gone()
                    requireView().findViewById<TextView>(R.id.entity_own2_tv).visible()
                }

                override fun onFinish() {
                    super.onFinish()
                    // requireView throws once the fragment has no view; the catch keeps that from
                    // escaping the callback.
                    try {
                        if (mPullAction != null && requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout) != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                .finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }

            })

    }

    companion object {
        @JvmStatic
        fun install(state: Int): DispatchItemFragment2 {
            val fragment = DispatchItemFragment2()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
