/*
 * Shows a list of own cars in a RecyclerView and reloads it from the server on pull-to-refresh.
 * The `install` factory stores `state` in the arguments, and `onViewCreated` hands it to the
 * adapter. `getData` merges `requstMap` into a body that already holds `isQryAvail=1`, posts it as
 * JSON, and replaces `mList` in place. `setTitle` and `onLazyLoadData` show the chosen date range.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import kotlinx.android.synthetic.main.fragment_dispatchr_own.view.*
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.adapter.CarDispatch2Adapter
import zxm.android.driver.company.cardispatch.vo.OwnCarVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class DispatchOwnFragment : BaseFragment() {
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state:Int  = 0
    private var mAdapter: CarDispatch2Adapter? = null
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""

    /**
     * The adapter holds this same instance, so `getData` must clear and refill it rather than
     * reassign it, then notify the adapter.
     */
    private val mList: MutableList<OwnCarVo> = mutableListOf()
    var mStartDate: String? = ""
    var mEndDate: String? = ""

    @SuppressLint("SetTextI18n")
    override fun onLazyLoadData() {
        // Shows the dates stored by `setTitle` again, because `setTitle` may run while the view is
        // still null.
        view!!.time_tv?.text = "筛选时间: " + mStartDate + "--" + mEndDate
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.mRefreshLayout.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {}
            override fun onMoveRefreshView(offset: Int) {}
            override fun onRefresh() {
                getData()
            }
        })
        // Must be read before the adapter is built, since the adapter only receives `state` at
        // construction; with no arguments it stays 0.
        state = arguments?.getInt("state") ?: state
        mAdapter = CarDispatch2Adapter(mList,state)
        this.view!!.recyclerView.adapter = mAdapter
    }


    @SuppressLint("SetTextI18n")
    fun setTitle(startDate: String?, endDate: String?) {
        // Appending "" turns a null argument into the text "null", so these fields never end up
        // null.
        mStartDate = startDate + ""
        mEndDate = endDate + ""
        view?.time_tv?.text = "筛选时间: " + startDate + "--" + endDate
    }

    /**
     * Extra request filters set by callers; each entry is copied into every request body.
     */
    var requstMap = hashMapOf<String, Any?>()
    val map = mutableMapOf<String, Any?>()
    fun getData() {
        // Clearing first stops earlier filters from carrying over. `isQryAvail` is written before
        // the copy, so a `requstMap` entry with the same key overrides it.
        map.clear()
        map["isQryAvail"] = 1
        if (requstMap.isEmpty()) {
        } else {
            for ((key, value) in requstMap) {
                map.put(key, value)
            }
        }

        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post<List<OwnCarVo>?>("http://203.0.113.10:8080/car/message/task/queryOwnCarList", json, object :
                HoCallback<List<OwnCarVo>?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<OwnCarVo>?>) {
                    val list = response.body
                    // Each success replaces the list rather than appending; a null or empty body
                    // leaves it empty.
                    mList!!.clear()
                    if (!list.isNullOrEmpty()) {
                        mList.addAll(list)
                    }
                    mAdapter?.notifyDataSetChanged()
                }


                override fun onErrorResponse(err: String) {
                    // Hides the content layout and shows `entity_own_tv` in its place.
                    this@DispatchOwnFragment.view?.context_layout?.gone()
                    this@DispatchOwnFragment.view?.entity_own_tv?.visible()
                }


                override fun onFinish() {
                    super.onFinish()
                    if (null != activity) {
                        KeyboardUtil.hideKeyBoard(activity)
                    }
                    // Runs after both success and error, so the pull indicator always stops.
                    this@DispatchOwnFragment.view?.mRefreshLayout?.finishRefresh()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dispatchr_own
    }

    companion object {
        /**
         * Arguments are restored when Android recreates the fragment, so `state` survives
         * recreation.
         */
        @JvmStatic
        fun install(state:Int) = DispatchOwnFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt("state",state)
                }
            }
    }
}
