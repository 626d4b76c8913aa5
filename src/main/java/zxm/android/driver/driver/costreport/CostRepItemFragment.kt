/*
 * Shows a pull-to-refresh, paged list of fee reports filtered by one state value, which is passed
 * through install's arguments. Lazy loading reads the state, attaches the adapter and loads page
 * 1. A top pull clears the keyword and month filters and reloads page 1. A bottom pull loads the
 * next page. getData posts the filters, state and page number. It replaces the shared list on page
 * 1 and appends on later pages. A failed load of a later page steps the page back, and onFinish
 * ends the pull animation. The two bottom popups trigger a filter-free reload, and
 * onActivityResult writes picked addresses into them.
 */
package zxm.android.driver.driver.costreport

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.cardispatch.bean.WaitReportListVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.adapter.CostRepItemAdapter
import zxm.android.driver.driver.popu.InCarBottomPopup
import zxm.android.driver.driver.popu.OutCarBottomPopup
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.LogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class CostRepItemFragment : BaseFragment() {

    /**
     * The popups are created in onViewCreated and kept so onActivityResult can fill in their
     * address views.
     */
    var mInCarBottomPopup:InCarBottomPopup? = null
    var mOutCarBottomPopup:OutCarBottomPopup? = null
    /**
     * The last pull action is kept so onFinish can end its animation after the asynchronous
     * request returns.
     */
    var mPullAction:QMUIPullLayout.PullAction? = null

    /**
     * The state is read from the arguments, sent with every request, and passed to the adapter.
     */
    var state:Int = 0
    private var mPage = 1
    private var PAGE_SIZE = 100
    /**
     * The adapter holds this same list, which is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val mList = ArrayList<WaitReportListVo>()
    private var mAdapter: CostRepItemAdapter? = null
    /**
     * An empty keyword or month is left out of the request entirely.
     */
    var mkeyworkd:String = ""
    var mMonth :String = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_diver_item3
    }

    override fun onLazyLoadData() {
        // requireArguments throws if the fragment was not created with arguments; a missing state
        // defaults to 0.
        state = requireArguments().getInt("state",0)
        mAdapter = CostRepItemAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        onRefreshData()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
            .setActionListener { action->
                if (action.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                    // A top pull drops both filters before reloading from page 1.
                    mkeyworkd = "";mMonth =""
                    onRefreshData()
                } else if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    onLoadMore()
                }
                mPullAction = action
            }
        mInCarBottomPopup = InCarBottomPopup(object : InCarBottomPopup.Call{
            override fun call() {
                // Both popup callbacks clear the filters and reload page 1.
                registerReceiver("","")
            }
        },requireActivity())

        mOutCarBottomPopup = OutCarBottomPopup(object : OutCarBottomPopup.Call{
            override fun call(selectMap: HashMap<String, String>) {
                registerReceiver("","")
            }
        },requireActivity())

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The list reloads each time the fragment becomes visible, but only after its root view
        // exists.
        if (isVisibleToUser && mRootView != null) {
            LogUtil.e("isVisibleToUser===$isVisibleToUser")
            onRefreshData()
        }
    }

    companion object{
        @JvmStatic
        fun install(state : Int):CostRepItemFragment{
            val args =  Bundle();
            args.putInt("state", state)
            val fragment = CostRepItemFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 857 fills the out-car popup's start address and 856 the in-car popup's address.
        // In both cases the adcode is stored as the view's tag. data!! throws if no intent comes
        // back.
        if (resultCode == 857){
            val stringExtra = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            mOutCarBottomPopup?.findViewById<TextView>(R.id.start_address_tv)?.setText(stringExtra)
            mOutCarBottomPopup?.findViewById<TextView>(R.id.start_address_tv)?.setTag(adcode)
        }
        if (resultCode == 856){
            val stringExtra = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            mInCarBottomPopup?.findViewById<TextView>(R.id.address_tv)?.setText(stringExtra)
            mInCarBottomPopup?.findViewById<TextView>(R.id.address_tv)?.setTag(adcode)
        }
    }

    /**
     * Sets both filters and reloads from page 1.
     */
    fun registerReceiver(keyworkd:String,month:String){
        mkeyworkd = keyworkd ; mMonth = month
        onRefreshData()
    }


    private fun onLoadMore() {
        // The page is increased before the request, and the error path undoes this.
        mPage++
        getData()
    }
    private fun onRefreshData() {
        mPage = 1
        getData()
    }



    fun getData() {
        val hashMap = HashMap<String,Any>()
        if(mkeyworkd.length > 0){
            hashMap.put("keyword",mkeyworkd)
        }
        if(mMonth.length > 0){
            hashMap.put("month",mMonth)
        }
        hashMap.put("state",state)
        hashMap.put("pageNum",mPage)
        // This snapshot lets the callbacks know which page they answer, even if mPage has changed
        // since the request was sent.
        val page = mPage
        OkgoNet.getInstance().post("http://203.0.113.1:8080/car/message/feereport/all/queryFeeReportList",
            GsonUtil.toJson(hashMap),object : HoCallback<List<WaitReportListVo>>(){
                override fun handleSuccess(json: String, response: HoBaseResponse<List<WaitReportListVo>>) {
                    mList.run {
                        val records = response.body
                        // A page-1 response replaces the list; later pages append to it.
                        if (page == 1) {
                            clear()
                        }
                        if (records != null && CollectionUtils.checkNull(records)) {
                            addAll(records)
                        }

                        // The empty view is set only for an empty first page while the view still
                        // exists.
                        if (page == 1 && (records == null || records.isEmpty()) && view != null) {
                            val inflate = ResourceUtil.inflate(
                                R.layout.block_no_data,
                                requireView().findViewById(R.id.recyclerView)
                            )
                            mAdapter!!.setEmptyView(inflate)
                            inflate.setOnClickListener {
                            }
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
                override fun onErrorResponse(err: String) {
                    // If page 3 fails while mPage is still 3, mPage returns to 2, so the next
                    // bottom pull asks for page 3 again. If a refresh has reset mPage meanwhile,
                    // or the failed page is 1, nothing changes.
                    if (page > 1 && mPage == page) {
                        mPage--
                    }
                    // Once the view is gone there is no RecyclerView to attach an empty view to.
                    if (view == null) {
                        return
                    }
                    //load empty data view
                    val inflate = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        requireView().findViewById(R.id.recyclerView)
                    )
                    mAdapter!!.setEmptyView(inflate)
                    inflate.setOnClickListener {
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // requireView throws if the fragment's view has been destroyed before the
                    // response arrives, and the catch swallows that.
                    try {
                        if (mPullAction != null) {
                            requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                                .finishActionRun(mPullAction!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })


    }



}
