/*
 * Shows a page-based list of platform rental applications, filtered by a state value fixed when
 * the fragment is created. onViewCreated reads that state and builds a PlatrormAdapter over mList,
 * which the adapter and the request callbacks share. Pulls, registerReceiver and onResume all
 * reach getData through onRefreshData or onLoadMore, with mPage, mkeyworkd and mstartDate deciding
 * the request. The callback then replaces or extends mList and ends the pending pull animation.
 */
package zxm.android.driver.company.platform

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.platform.bean.PlatrormListVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Instances come from install, which always sets the state argument that onViewCreated requires.
 * The public no-arg constructor lets the framework recreate the fragment with those arguments.
 */
class PlatrormItemFragment : BaseFragment() {

    private var mAdapter: PlatrormAdapter? = null

    private var mIsEmptyViewVisibleWhenDataEmpty = false
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    private var mPage = 1
    private var PAGE_SIZE = 100

    private val mList: MutableList<PlatrormListVo> = ArrayList<PlatrormListVo>()

    companion object{
        @JvmStatic
        fun install(state:Int): PlatrormItemFragment {
            val fragment=PlatrormItemFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    override fun onLazyLoadData() {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((requireView().findViewById<View>(R.id.mRefreshLayout)) as QMUIPullLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                // A top pull clears both filters before reloading page 1, so filters set through
                // registerReceiver are dropped; a bottom pull asks for the next page and keeps the
                // filters.
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    mkeyworkd=""
                    mstartDate=""
                    onRefreshData()
                }
                else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    onLoadMore()
                }
                // Kept so that onFinish can end this pull's animation once the request completes.
                mPullAction = pullAction
            }
        })
        // The arguments must exist or this throws; a missing state key falls back to 0.
        val bundle=this.arguments?: throw NullPointerException()
        state=bundle.getInt("state",0)
        // The adapter is given mList, and getData edits mList in place and then calls
        // notifyDataSetChanged.
        mAdapter= PlatrormAdapter(mList,state)
        val rv=(requireView().findViewById<View>(R.id.recyclerView)) as RecyclerView
        rv.adapter=mAdapter

    }
    private fun onLoadMore() {
        mPage++
        getData()
    }


    private fun onRefreshData() {
        mPage = 1
        getData()
    }
    var mkeyworkd=""
    var mstartDate=""
    /**
     * Stores the keyword and month filters and reloads from page 1; they persist through load-more
     * and onResume until a top pull clears them.
     */
    fun registerReceiver(keyworkd: String, startDate: String) {
        this.mkeyworkd = keyworkd
        this.mstartDate=startDate
        onRefreshData()
    }
    var startTime=""
    var keyword=""
    private fun getData() {
        var map= HashMap<String,Any>()
        map["state"] = state
        // The keyword and month keys are left out of the request when they are empty.
        if (mkeyworkd.isNotEmpty()) {
            map["keyword"] = mkeyworkd
        }
        if (mstartDate.isNotEmpty()) {
            map["month"] = mstartDate
        }
        // 分页：页码，从1开始
        map["pageNum"] = mPage
        val s=GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/platform/approve/queryApplyRentalList",s,object : HoCallback<List<PlatrormListVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<PlatrormListVo>>) {
                val list: List<PlatrormListVo>? = response.body

                if (mPage == 1) {
                    mList.clear()
                }
                // Rows are appended only when CollectionUtils.checkNull accepts the list;
                // otherwise a page-1 response leaves mList empty.
                if (CollectionUtils.checkNull(list)) {
                    mList.addAll(list!!)
                }
                // The empty view is set only when the server reports a total of 0 and the fragment
                // still has a view, since requireView would throw otherwise.
                if(response.total==0 && this@PlatrormItemFragment.view != null){
                    //空白页
                    val emptyView= ResourceUtil.inflate(R.layout.block_no_data,requireView().findViewById<View>(R.id.recyclerView) as RecyclerView?)
                    mAdapter!!.emptyView = emptyView
                    emptyView.setOnClickListener {
                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time; for example, a failed page 3 leaves mPage at 2, and page 1 never drops
                // lower.
                if (mPage > 1) {
                    mPage--
                }

            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws once the view is destroyed, and the catch absorbs that; the
                // last recorded pull action is finished even when the load came from onResume or
                // registerReceiver.
                try {
                    if (mPullAction != null) {
                        val refreshLayout=((requireView().findViewById<View>(R.id.mRefreshLayout)) as QMUIPullLayout)
                        refreshLayout.finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 with the current filters each time the visible fragment resumes, once its
        // root view exists.
        if (isVisible) {
            if (mRootView != null) {
                onRefreshData()
            }
        }
    }

}
