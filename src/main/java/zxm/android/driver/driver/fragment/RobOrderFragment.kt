/*
 * Shows a paged list of waiting orders from the server, with pull-down refresh, pull-up paging and
 * a right-side drawer popup for filters. onLazyLoadData binds the adapter to the shared mList and
 * sends the first request. Every request goes through getData(map), which sets the current mPage
 * and posts the map as JSON. A confirmed drawer filter is kept in mFilterMap so that load-more
 * pages with the same filter, while refresh clears it and falls back to the location-only query.
 * Start points and cross-area codes arrive through cusonActivityResult, which outside code must
 * call, and are merged into the next filter confirmation.
 */
package zxm.android.driver.driver.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.adapter.DriverRobOrderAdapter
import zxm.android.driver.driver.vo.FindOrderVo
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.LogUtil
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class RobOrderFragment : BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_rob_order
    }
    /**
     * Read from the "state" argument that install puts in the bundle, or 0 when the argument is
     * absent.
     */
    var state = 0
    private var mAdapter: DriverRobOrderAdapter? = null
    var mDrawerPopup: RobOrderDrawerPopup? = null
    /**
     * Holds the last pull action so the request's onFinish can end its animation; it stays set
     * after the first pull, so later requests also pass it to finishActionRun.
     */
    var mPullAction:QMUIPullLayout.PullAction? = null;
    override fun onLazyLoadData() {
        arguments
        state = requireArguments().getInt("state", 0)
        // The adapter wraps mList itself, so responses only change mList and then notify the
        // adapter.
        mAdapter = DriverRobOrderAdapter(mList, this)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        getData()
        System.out.println(isA<Any>(0))
    }
    inline fun <reified T> isA(value: Any) = value is T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isStatusBar(true,this@RobOrderFragment.view!!.findViewById(R.id.top_view))
        super.onViewCreated(view, savedInstanceState)
        this@RobOrderFragment.view!!.findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View) {
            }
            override fun onTitleClick(v: View) {
            }
            override fun onRightClick(v: View) {
                // The drawer is built further down in onViewCreated, so a tap on the right icon
                // before that does nothing.
                if (mDrawerPopup==null)return
                XPopup.Builder(activity).popupPosition(PopupPosition.Right).hasStatusBarShadow(true)
                    .asCustom(mDrawerPopup).show()
            }
        })
        val titleBar = this@RobOrderFragment.view!!.findViewById<TitleBar>(R.id.titleBar)
        setRightIconSize(titleBar)
        val callback = object : RobOrderDrawerPopup.ConfirmCallBack {
            override fun onConfirm(map: MutableMap<String, Any>?) {
                // A null or empty filter drops mFilterMap and reloads the location-only query, so
                // later load-more calls also use that query.
                if (map == null||map.isEmpty()){
                    mFilterMap = null
                    getData()
                    return
                }
                // Start values set by getData() or by resultCode 858 replace whatever the drawer
                // put under these keys.
                if (!startCenterX.isNullOrEmpty()) {
                    map["startCenterX"] = startCenterX ?: ""
                }
                if (!startCenterY.isNullOrEmpty()) {
                    map["startCenterY"] = startCenterY ?: ""
                }
                if (!startAdCode.isNullOrEmpty()) {
                    map["startAdCode"] = startAdCode ?: ""
                }
                // tripType 1 takes the drawer's adTCodeList, which must be a list under that key;
                // any other positive value takes adKCodeList from resultCode 860; zero or less
                // leaves adCodeList untouched.
                if (mDrawerPopup!!.tripType > 0) {
                    if (mDrawerPopup!!.tripType == 1) {
                       map["adCodeList"] = map.get("adTCodeList") as MutableList<*>
                    } else {
                        map["adCodeList"] = adKCodeList
                    }
                }
                // Removed in every branch, so the request carries only adCodeList.
                map.remove("adTCodeList")
                LogUtil.i(GsonUtil.toJson(map))
                // Kept so onLoadMore repeats this filter with the next page number.
                mFilterMap = map
                getData(map)
            }
        }
        mDrawerPopup = RobOrderDrawerPopup(requireActivity())
        mDrawerPopup!!.setCallBack(callback)
        this@RobOrderFragment.view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).setActionListener(object :
            QMUIPullLayout.ActionListener {
            override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                // edge 2: pulled down from the top, edge 8: pulled up from the bottom
                if (pullAction.pullEdge == 8) {
                    // Load-more keeps the current filter; refresh first clears keyword and month,
                    // then onRefreshData drops the filter.
                    onLoadMore()
                } else if (pullAction.pullEdge == 2) {
                    mkeyworkd = ""
                    mMonth = ""
                    onRefreshData()
                }
                // Stored so the onFinish of the request just issued can end this pull action.
                mPullAction = pullAction
            }
        })
    }

    private fun onLoadMore() {
        // Increased before the request; onErrorResponse lowers it again when above 1. If a load of
        // page 3 fails, mPage returns to 2 and the next pull asks for page 3 again.
        mPage++
        val filter = mFilterMap
        if (filter != null) getData(filter) else getData()
    }

    private fun onRefreshData() {
        // Page 1 makes handleSuccess clear mList before adding, so refresh replaces the list.
        mPage = 1
        mFilterMap = null
        getData()
    }

    private var mPage = 1
    private var mFilterMap: MutableMap<String, Any>? = null
    private var PAGE_SIZE = 100
    private val mList: MutableList<FindOrderVo> = ArrayList()
    var mkeyworkd = ""
    var mMonth = ""
    val currentTime = Date(System.currentTimeMillis())
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Stores keyword and month, then reloads from page 1 with no filter.
     */
    fun registerReceiver(keyworkd: String, month: String) {
        mkeyworkd = keyworkd
        mMonth = month
        onRefreshData()
    }

    /**
     * Start location sent with a confirmed filter; empty until getData() or resultCode 858 fills
     * it.
     */
    var startCenterX: String? = ""
    var startCenterY: String? = ""
    var startAdCode: String? = ""
    var params: String? = "{\n" +
            "    \"taskType\": 2,\n" +
            "    \"startDate\": \"2020-11-21 00:00\",\n" +
            "    \"endDate\": \"2020-11-25 23:00\",\n" +
            "    \"startCenterX\": \"113.279112\",\n" +
            "    \"startCenterY\": \"22.998375\",\n" +
            "    \"startAdCode\": \"440113\",\n" +
            "    \"carLevelList\": [\n" +
            "        1,\n" +
            "        2,\n" +
            "        3,\n" +
            "        4,\n" +
            "        5\n" +
            "    ],\n" +
            "    \"adCodeList\": [\n" +
            "        \"440106\"\n" +
            "    ],\n" +
            "    \"pageNum\": 1,\n" +
            "    \"pageSize\": 10\n" +
            "}"
    /**
     * Builds the query from LocationUtils alone. After posting, it copies the same values into the
     * start fields, which replaces any start picked through resultCode 858, and tags the drawer's
     * endAdd_tv with the area code.
     */
    fun getData() {
        val map: MutableMap<String,Any> = HashMap()
        formatter.format(currentTime)
        map["startCenterX"] = LocationUtils.mCenterX
        map["startCenterY"] = LocationUtils.mCenterY
        map["startAdCode"] = LocationUtils.adCode
        getData(map)
        startCenterX = LocationUtils.mCenterX
        startCenterY = LocationUtils.mCenterY
        startAdCode = LocationUtils.adCode
        mDrawerPopup?.apply {
            var view = findViewById<TextView>(R.id.endAdd_tv)
            view?.apply {
                this.tag = LocationUtils.adCode
            }
        }
    }
    fun getData(map: MutableMap<String,Any>) {
        // Written on each call, so a reused mFilterMap always carries the current page.
        map["pageNum"] = mPage
        val params = GsonUtil.toJson(map)!!
        // Captured so the callback acts on the page this request asked for, even if mPage changes
        // before the response arrives.
        val page = mPage
        OkgoNet.getInstance()
            .post("http://203.0.113.10:8080/car/message/sched/queryWaitTaskList", params, object :
                HoCallback<List<FindOrderVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<FindOrderVo>>) {
                    val list = response.body
                    // The first page replaces the list; later pages append to it.
                    if (page == 1) {
                        mList.clear()
                    }
                    // A page is added only when it is non-null and passes
                    // CollectionUtils.checkNull.
                    if (list != null && CollectionUtils.checkNull(list)) {
                        mList.addAll(list)
                    }
                    // An empty first page installs the no-data block; its empty click listener
                    // takes taps on it.
                    if (page == 1 && list.isNullOrEmpty()) {
                        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
                        if (recyclerView != null) {
                            val contentView: View =
                                ResourceUtil.inflate(R.layout.block_no_data, recyclerView)
                            mAdapter!!.setEmptyView(contentView)
                            contentView.setOnClickListener { }
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    try {
                        // The try also catches the exception from view!! when the fragment's view
                        // is already gone.
                        mPullAction?.also {
                            view!!.findViewById<QMUIPullLayout>(R.id.mRefreshLayout).finishActionRun(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onErrorResponse(err: String) {
                    LogUtil.i(err)
                    // Undoes the increase from onLoadMore but never goes below 1.
                    if (mPage > 1) mPage--
                }
            })
    }
    companion object {
        @JvmStatic
        fun install(state: Int): RobOrderFragment {
            val fragment = RobOrderFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Not an override, so the host must forward results here. Code 858 sets the start point, 859
     * sets the end point and 860 sets the cross-area list; data must be non-null for these codes.
     */
    fun cusonActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 858) {
            val address = data!!.getStringExtra("address")
            val adcode = data!!.getStringExtra("adcode")
            startCenterY = data!!.getStringExtra("latitude")
            startCenterX = data!!.getStringExtra("longitude")
            // These start fields are merged into the map by the next onConfirm.
            startAdCode = adcode
            mDrawerPopup?.apply {
                var view = findViewById<TextView>(R.id.startAdd_tv)
                view.text = address
                mDrawerPopup!!.findViewById<TextView>(R.id.startAdd_tv).tag = adcode
            }
        }
        // The end point only updates the drawer's text and tag; the fragment stores nothing.
        if (resultCode == 859) {
            val address = data!!.getStringExtra("address")
            val adcode = data!!.getStringExtra("adcode")
            mDrawerPopup?.apply {
                var view = findViewById<TextView>(R.id.endAdd_tv)
                view.text = address
                mDrawerPopup!!.findViewById<TextView>(R.id.endAdd_tv).tag = adcode
            }
        }
        if (resultCode == 860) {
            val adCodeNames = data!!.getStringArrayListExtra("adCodeName")
            val adCodes = data!!.getStringArrayListExtra("adCodesIds")
            // Both lists must be non-empty and of equal size, otherwise nothing changes.
            if (adCodes.isNullOrEmpty()) return
            if (adCodeNames.isNullOrEmpty()) return
            if (adCodeNames.size != adCodes.size) return
            var builder: StringBuilder = StringBuilder()
            for (s in adCodeNames!!) {
                builder.append(s).append(",")
            }
            // Drops the trailing comma: names A and B build "A,B," and show as "A,B".
            var adCodeNameshow = builder.substring(0, builder.toString().length - 1)
            mDrawerPopup!!.findViewById<TextView>(R.id.title_kuacheng_et)
                .setText(adCodeNameshow)
            // Replaced, not appended; onConfirm reads it when tripType is above 1.
            adKCodeList.clear()
            adKCodeList.addAll(adCodes)
        }
    }
     /**
      * Filled only by resultCode 860 and sent as adCodeList for trip types other than 1.
      */
     val adKCodeList = mutableListOf<String>()

}
