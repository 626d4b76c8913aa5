/*
 * Shows a paged list of driver orders for one state, taken from the fragment arguments, and loads
 * it on first lazy load, on pull-to-refresh and on pull-up. getData posts the filters as JSON, and
 * its callback fills mList, the list the adapter renders. Page 1 replaces the list and later pages
 * append to it. Both bottom popups restart from page 1 with no filters when their callback fires.
 * cusonActivityResult writes an address and adcode, returned from another screen, into the
 * matching popup's text view.
 */
package zxm.android.driver.driver.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.adapter.DriverOrderAdapter
import zxm.android.driver.driver.popu.InCarBottomPopup
import zxm.android.driver.driver.popu.OutCarBottomPopup
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class DriverOrderItemFragment:BaseFragment() {
    var mInCarBottomPopup:InCarBottomPopup?=null
    var mOutCarBottomPopup:OutCarBottomPopup?=null

    companion object{
        @JvmStatic
        fun install(state:Int):DriverOrderItemFragment{
           val  fragment = DriverOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("state",state)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Current page number, starting at 1: refresh resets it to 1, load-more raises it, and a
     * failed request lowers it again when above 1.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val mList = mutableListOf<DriverOrderVo>()
    private var mAdapter: DriverOrderAdapter? = null
    /**
     * Holds the last pull action so onFinish can end its animation once the request completes.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    var mkeyworkd: String = ""
    var mMonth = ""
    var state = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item2
    }

    override fun onLazyLoadData() {
        // getData sends whatever value state holds, so requests made before this line send 0.
        state = requireArguments().getInt("state", 0)
        mAdapter = DriverOrderAdapter(mList, state,this@DriverOrderItemFragment)
        requireView().apply {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = mAdapter
            // The request is asynchronous, so the notify below shows only the current list; new
            // data is drawn from handleSuccess.
            onRefreshData()
            mAdapter?.notifyDataSetChanged()
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object : QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                // A top pull clears keyword and month, then reloads page 1 after 500 ms; a bottom
                // pull fetches the next page after the same delay.
                if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    mkeyworkd = ""
                    mMonth = ""
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed(object : Runnable {
                        override fun run() {
                            onRefreshData()
                        }
                    }, 500)
                } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).postDelayed(object : Runnable {
                        override fun run() {
                            onLoadMore()
                        }
                    }, 500)
                }
                mPullAction = pullAction
            }
        })
        mInCarBottomPopup = InCarBottomPopup(object : InCarBottomPopup.Call {
            override fun call() {
                // Empty strings clear both filters, so getData leaves keyword and month out of the
                // request.
                registerReceiver("", "")
            }
        }, requireActivity())
        mOutCarBottomPopup = OutCarBottomPopup(object : OutCarBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                registerReceiver("", "")
            }
        }, requireActivity())
    }

    /**
     * Does not override onActivityResult, so it must be called by hand. Result code 857 fills the
     * out-car popup's start address and 856 fills the in-car popup's address. The adcode is kept
     * as the view's tag. data is force-unwrapped, so a null intent with these codes throws.
     */
    fun cusonActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 857) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            mOutCarBottomPopup?.let {
                it.findViewById<TextView>(R.id.start_address_tv).text = address
                it.findViewById<TextView>(R.id.start_address_tv).tag = adcode
            }
        }
        if (resultCode == 856) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            mInCarBottomPopup?.let {
                it.findViewById<TextView>(R.id.address_tv).text = address
                it.findViewById<TextView>(R.id.address_tv).tag = adcode
            }
        }

    }


    internal fun onLoadMore() {
        // For example, page 2 becomes 3; if that request fails, onErrorResponse sets it back to 2.
        mPage++
        getData()
    }

    internal fun onRefreshData() {
        mPage = 1
        getData()
    }

    /**
     * Sets both filters and reloads from page 1.
     */
    fun registerReceiver(keyworkd:String,month:String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }
    fun getData(){

        val param = java.util.HashMap<String, Any>()
        // Empty filters are left out of the request body rather than sent empty.
        if (mkeyworkd.length>0){
            param["keyword"] = mkeyworkd
        }
        if (mMonth.length>0){
            param["month"] = mMonth
        }
        param["state"] = state
        param["pageNum"] = mPage
        val  body = GsonUtil.toJson(param)
        // Captures the page now, so the callback acts on the page this request asked for even if
        // mPage changes before the response arrives.
        val page = mPage
        OkgoNet.instance.post("http://203.0.113.1:8080/car/message/sched/queryTaskList",  body, object: HoCallback<List<DriverOrderVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<DriverOrderVo>>) {
                // Skips all UI work once the fragment's view has been destroyed.
                if (view == null) return
                val list = response.body
                // The empty view is set only when the first page comes back null or empty.
                if (page == 1) {
                    if (list == null || list.isEmpty()) {
                        val blankView = ResourceUtil.inflate(R.layout.block_no_data, requireView().findViewById<RecyclerView>(R.id.recyclerView))
                        mAdapter!!.setEmptyView(blankView)
                    }
                }
                if (page == 1) {
                    mList.clear()
                }
                if (list != null && CollectionUtils.checkNull(list)){
                    mList.addAll(list)
                }
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // requireView throws when the view is gone, so the exception is caught here.
                try {
                    if (mPullAction != null) {
                        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onErrorResponse(err: String) {
                // Undoes the load-more increment so the same page is asked for again next time;
                // page 1 stays 1.
                if (mPage > 1) {
                    mPage--
                }
            }

        })
    }
}
