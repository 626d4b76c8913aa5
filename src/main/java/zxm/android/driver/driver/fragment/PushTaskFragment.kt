/*
 * A driver's task list screen that loads orders for one task state, page by page, and shows them
 * in a RecyclerView. The state comes from the arguments set by install. onLazyLoadData reads it,
 * binds the adapter and fetches the first page. Pull-down clears the keyword and month filters and
 * reloads page 1, pull-up asks for the next page, and registerReceiver reloads page 1 with new
 * filters. Every path ends in getData, whose callback updates the shared mList, refreshes the
 * adapter and stops the pull animation.
 */
package zxm.android.driver.driver.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.adapter.DriverPushTaskAdapter
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class PushTaskFragment : BaseFragment() {
    private var mAdapter: DriverPushTaskAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Task state read from the "state" argument (0 if missing) and sent with every request.
     */
    var state: Int = 0

    /**
     * One-based page number: reset to 1 on refresh, incremented on load-more, stepped back when a
     * request fails.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    private val mList: MutableList<DriverOrderVo> = mutableListOf()

    /**
     * Search filters; an empty string leaves the key out of the request body.
     */
    var mkeyworkd: String = ""
    var mMonth: String = ""

    override fun onLazyLoadData() {
        arguments
        // requireArguments throws if no arguments were set, so create this fragment through
        // install.
        state = requireArguments().getInt("state", 0)

        // The adapter gets mList; getData later edits mList and calls notifyDataSetChanged to
        // redraw.
        mAdapter = DriverPushTaskAdapter(mList, state)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter

        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleBar = requireView().findViewById<View>(R.id.top_view)
        isStatusBar(true, titleBar)

        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(action: QMUIPullLayout.PullAction) {
                if (action.pullEdge == 2) {
                    // 下拉刷新
                    mkeyworkd = ""
                    mMonth = ""
                    onRefreshData()
                } else if (action.pullEdge == 8) {
                    //上拉加载
                    onLoadMore()
                }
                // Kept so onFinish can end the pull animation that started this request.
                mPullAction = action
            }
        })
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        mPage++
        getData()
    }

    /**
     * 刷新 数据
     */
    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Sets the search filters and reloads from page 1; a later pull-down refresh clears them
     * again.
     */
    fun registerReceiver(keyworkd: String, month: String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }

    fun getData() {
        val map = HashMap<String, Any>()
        if (mkeyworkd.length > 0) {
            map["keyword"] = mkeyworkd
        }
        if (mMonth.length > 0) {
            map["month"] = mMonth
        }
        map["state"] = state
        map["pageNum"] = mPage
        val json = GsonUtil.toJson(map)
        // Captures the page number this request was made for, so the callback decides on clear or
        // append by it and not by a later mPage.
        val page = mPage

        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/sched/queryTaskList", json, object : HoCallback<List<DriverOrderVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                // Skips the update once the fragment's view is gone, since requireView would throw
                // below.
                if (view == null) return
                val data = response.body
                // Page 1 replaces the list, and later pages are appended, for example page 2 adds
                // its items after those of page 1.
                if (page == 1) {
                    mList.clear()
                }
                if (data != null && CollectionUtils.checkNull(data)) {
                    mList.addAll(data)
                }

                // The empty view is attached only when the server reports a total of 0.
                if (response.total == 0) {
                    val emptyView = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                    mAdapter!!.setEmptyView(emptyView)
                    emptyView.setOnClickListener() {

                    }
                }

                mAdapter!!.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
                // Undoes the load-more increment so the next pull retries that page, for example 3
                // back to 2; it never drops below 1.
                if (mPage > 1) {
                    mPage--
                }
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws if the view was destroyed before the request finished, so the
                // exception is caught and printed.
                try {
                    if (mPullAction != null) {
                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_push_task
    }

    companion object {
        /**
         * Builds the fragment with the task state in its arguments; onLazyLoadData reads it back.
         */
        @JvmStatic
        fun install(state: Int): PushTaskFragment {
            val fragment = PushTaskFragment()

            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }


}
