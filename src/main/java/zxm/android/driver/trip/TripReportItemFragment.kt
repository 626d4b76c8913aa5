/*
 * Shows one trip report list, page by page, for a numeric state fetched from the server and
 * rendered by CostRepItemAdapter. install stores the state in the arguments, and onViewCreated
 * reads it and binds the adapter to mList. It also wires four triggers to the fetch: becoming
 * visible, pull to refresh, load more, and a LiveEventBus post. onRefreshData and onLoadMore only
 * set mPage before calling getData. getData's callback clears or appends to mList, the same list
 * handed to the adapter, and then notifies it.
 */
package zxm.android.driver.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zxm.android.driver.R
import zxm.android.driver.adapter.CostRepItemAdapter
import zxm.android.driver.base.BaseVisibilityFragment
import zxm.android.driver.base.OnFragmentVisibilityChangedListener
import zxm.android.driver.bean.WaitReportListVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils

class TripReportItemFragment : BaseVisibilityFragment() {

    companion object {
        @JvmStatic
        fun install(state: Int): TripReportItemFragment {
            val fragment = TripReportItemFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: CostRepItemAdapter? = null
    /**
     * Report state read from the arguments and sent as repoState. It is 0 when the argument is
     * absent.
     */
    var state = 0
    /**
     * Next page to request, counting from 1.
     */
    private var mPage = 1
    private val mList =  ArrayList<WaitReportListVo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_trip_report_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        state = requireArguments().getInt("state", 0)
        mAdapter = CostRepItemAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // This fires on every change to visible, so the list reloads from page 1 each time the
        // fragment comes back into view, not only the first time.
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener{
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                if (visible) onRefreshData()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { onRefreshData() }
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener { onLoadMore() }
        // Any post on the "CostRepItemFragment" channel reloads the list from page 1.
        LiveEventBus.get("CostRepItemFragment", String::class.java).observe(this){
            if (mAdapter != null)  onRefreshData()
        }
    }

    private fun onLoadMore() {
        // The page advances before the request, and the response handler appends to the list
        // rather than replacing it when the page it asked for is above 1.
        mPage++
        getData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    fun getData(){
        // The request body holds repoState, pageNum and a fixed pageSize of 20, serialized to JSON
        // by Gson. For example, state 2 on the second page sends repoState 2, pageNum 2, pageSize
        // 20.
        val map = HashMap<String, Any>()
        map["repoState"] = state
        map["pageNum"] = mPage
        map["pageSize"] = 20
        val s = GsonUtils.toJson(map)
        // Captures the page at send time. The callback then chooses between replace and append by
        // the page it asked for, even if mPage changes before the answer arrives.
        val page = mPage
        OkgoNet.getInstance().post("https://api.app.example:8080/driver/task/queryTripList", s ,object : HoCallback<List<WaitReportListVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<WaitReportListVo>>) {
                val list = response.body
                // Page 1 replaces the list: a refresh returning three items after a list of forty
                // leaves exactly three.
                if (page == 1) {
                    mList.clear()
                }
                if (list != null && CollectionUtils.checkNull(list)) {
                    mList.addAll(list)
                }
                // requireActivity and requireView throw IllegalStateException once the fragment is
                // detached or its view is destroyed. The catch keeps a late answer from crashing.
                try {
                    // The empty view is set only for an empty first page. An empty later page
                    // leaves the earlier items in place.
                    if (page == 1 && list.isNullOrEmpty()) {
                        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView), false)
                        mAdapter?.setEmptyView(emptyView)
                    }
                    mAdapter?.notifyDataSetChanged()
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }

            override fun onErrorResponse(err: String) {
                // Rolls back the page that onLoadMore advanced, so the next load more asks for the
                // same page again. For example, a failure on page 3 leaves mPage at 2.
                if (mPage > 1) mPage--
                // The answer can come after the view is gone.
                if (view == null) return
                val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView), false)
                mAdapter?.setEmptyView(emptyView)
            }

            // Stops both indicators, because the callback does not know whether a refresh or a
            // load more started the request. The ?. calls skip this when view is null.
            override fun onFinish() {
                super.onFinish()
                view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
            }
        })
    }

}
