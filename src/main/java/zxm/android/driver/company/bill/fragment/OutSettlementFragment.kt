/*
 * Shows a list of settlement items for one peer and lets the user tick items to total their
 * amounts. It fetches the items by posting a JSON filter built from the fragment arguments and the
 * filter fields. install puts state and peerWayId into the arguments, and onLazyLoadData reads
 * them back. onLazyLoadData then sets which bottom bars are visible, wires the adapter's selection
 * callback and the select-all images, and triggers the first refresh. The adapter holds the
 * selected items in its map, keyed by orderId, while each select-all image stores its checked
 * state as a view tag of "0" or "1".
 */
package zxm.android.driver.company.bill.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import java.text.DecimalFormat

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.bill.adapter.OutSettlementlDeataisAdapter
import zxm.android.driver.company.bill.bean.OutSettlementDetailsVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

class OutSettlementFragment : BaseFragment() {

    /**
     * Read from the arguments. A value of 1 shows the reconciliation bar, 3 shows the pay bar, and
     * 2 or 4 hide every bottom layout.
     */
    var state = 0
    private var mAdapter: OutSettlementlDeataisAdapter? = null
    /**
     * When non-null, both request callbacks pass this to finishActionRun so the pull layout stops
     * its refresh animation.
     */
    var mPullAction: QMUIPullLayout.PullAction? =null
    var peerWayId = 0
    var settleType = 0
    /**
     * Page 1 makes a successful response replace mList, while any higher page appends to it.
     */
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword: String = ""
    var startTime: String = ""
    /**
     * The adapter is built from this list, and each change here is followed by
     * notifyDataSetChanged.
     */
    private val mList = mutableListOf<OutSettlementDetailsVo>()
    var mkeyworkd = ""
    var mstartDate = ""
    var startDate = ""
    var endDate = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_out_settlement_details_item
    }

    @SuppressLint("SetTextI18n")
    override fun onLazyLoadData() {
        val arguments = arguments
        // The !! throws if the fragment was created without arguments, so instances should come
        // from install.
        state = arguments!!.getInt("state", 0)
        // States 2 and 4 hide the action, reconciliation and pay bars outright. For any other
        // state each bar is shown only for its own state, so state 0 hides both bars.
        if (state == 2 || state == 4) {
            requireView().findViewById<LinearLayout>(R.id.button_layout).gone()
            requireView().findViewById<LinearLayout>(R.id.reconciliation_layout).gone()
            requireView().findViewById<LinearLayout>(R.id.pay_layout).gone()
        } else {
            if (state == 1) {
                requireView().findViewById<LinearLayout>(R.id.reconciliation_layout).visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.reconciliation_layout).gone()
            }
            if (state == 3) {
                requireView().findViewById<LinearLayout>(R.id.pay_layout).visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.pay_layout).gone()
            }
        }

        //金额格式
        val df = DecimalFormat("#.00")

        peerWayId = arguments.getInt("peerWayId", 0)
        mAdapter = OutSettlementlDeataisAdapter(mList, state)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.adapter = mAdapter
        }
        // The adapter calls this with its selected-items map. The callback recomputes the total
        // label and the select-all image only for the bar that matches the current state.
        mAdapter!!.setSelectCall(
            object : OutSettlementlDeataisAdapter.SelectCall {
                @SuppressLint("SetTextI18n")
                override fun callMap(map: MutableMap<String, OutSettlementDetailsVo>) {
                    if (!map.isEmpty()) {
                        var text = 0.0
                        // mapValues is used only for its side effect of adding each amount to
                        // text; its result is discarded. For example, selected amounts 10.0 and
                        // 5.25 give 15.25, which formats as "15.25".
                        map.mapValues {
                            text += it.value.amount
                        }
                        var aa = df.format(text)
                        if (state == 1) {
                            // The select-all image is marked checked only when every loaded item
                            // is selected. With 3 of 4 items selected, the image shows unselected
                            // and its tag becomes "0".
                            if (!map.isEmpty() && map.size == mList!!.size) {
                                requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                    .setImageResource(R.mipmap.ic_pay_select)
                                requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                    .setTag("1")
                            } else {
                                requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                    .setImageResource(R.mipmap.ic_pay_unselect)
                                requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                    .setTag("0")
                            }
                            requireView().findViewById<TextView>(R.id.reconciliationPrice_tv)
                                .text = "应收款${aa}"
                        }
                        if (state == 3) {
                            if (!map.isEmpty() && map.size == mList!!.size) {
                                requireView().findViewById<ImageView>(R.id.all_pay__image)
                                    .setImageResource(R.mipmap.ic_pay_select)
                                requireView().findViewById<ImageView>(R.id.all_pay__image)
                                    .setTag("1")
                            } else {
                                requireView().findViewById<ImageView>(R.id.all_pay__image)
                                    .setImageResource(R.mipmap.ic_pay_unselect)
                                requireView().findViewById<ImageView>(R.id.all_pay__image)
                                    .setTag("0")
                            }
                            requireView().findViewById<TextView>(R.id.all_pay_price__tv).text =
                                "应支付${aa}"
                        }

                    } else {
                        // With nothing selected, the label shows a literal "0" rather than the
                        // formatted ".00", and the select-all image is reset.
                        if (state == 1) {
                            requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                                "应收款0"
                            requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                .setImageResource(R.mipmap.ic_pay_unselect)
                            requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                                .setTag("0")
                        }
                        if (state == 3) {
                            requireView().findViewById<TextView>(R.id.all_pay_price__tv).text =
                                "应支付0"
                            requireView().findViewById<ImageView>(R.id.all_pay__image)
                                .setImageResource(R.mipmap.ic_pay_unselect)
                            requireView().findViewById<ImageView>(R.id.all_pay__image)
                                .setTag("0")
                        }
                    }
                }
            }
        )
        // A tag of "0" means the next tap selects everything and "1" means it clears everything.
        // The image, tag and label are updated directly here rather than through the callback.
        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if ("0".equals(requireView().findViewById<ImageView>(R.id.selectReconciliation_image).tag as String)) {
                        // Every loaded item is put into the adapter map under its orderId. Items
                        // sharing an orderId collapse into one entry, so that amount is counted
                        // only once in the total.
                        for (item in mList!!) {
                            mAdapter!!.map[item!!.orderId] = item
                        }
                        var text = 0.0
                        mAdapter!!.map.mapValues {
                            text += it.value.amount
                        }
                        var aa = df.format(text)
                        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                            "应收款" + aa
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_pay_select)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setTag("1")
                    } else {
                        // Clearing the adapter's map deselects every row, and the total is reset
                        // to "0".
                        mAdapter!!.map.clear()
                        requireView().findViewById<TextView>(R.id.reconciliationPrice_tv).text =
                            "应收款0"
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setImageResource(R.mipmap.ic_pay_unselect)
                        requireView().findViewById<ImageView>(R.id.selectReconciliation_image)
                            .setTag("0")
                    }
                    // Redraws every row so its checkbox matches the new selection state.
                    mAdapter!!.notifyDataSetChanged()
                }
            })
        // Select-all toggle for the pay bar, using the same tag rules as the reconciliation toggle
        // but writing to the pay label.
        requireView().findViewById<ImageView>(R.id.all_pay__image).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if ("0".equals(requireView().findViewById<ImageView>(R.id.all_pay__image).tag as String)) {
                    for (item in mList!!) {
                        mAdapter!!.map[item!!.orderId] = item
                    }
                    var text = 0.0
                    mAdapter!!.map.mapValues {
                        text += it.value.amount
                    }
                    var aa = df.format(text)
                    requireView().findViewById<TextView>(R.id.all_pay_price__tv).text =
                        "应支付" + aa
                    requireView().findViewById<ImageView>(R.id.all_pay__image)
                        .setImageResource(R.mipmap.ic_pay_select)
                    requireView().findViewById<ImageView>(R.id.all_pay__image).setTag("1")
                } else {
                    mAdapter!!.map.clear()
                    requireView().findViewById<TextView>(R.id.all_pay_price__tv).text =
                        "应支付0"
                    requireView().findViewById<ImageView>(R.id.all_pay__image)
                        .setImageResource(R.mipmap.ic_pay_unselect)
                    requireView().findViewById<ImageView>(R.id.all_pay__image).setTag("0")
                }
                mAdapter!!.notifyDataSetChanged()
            }
        })
        // The pay button and the reconciliation button both run the same submission step.
        requireView().findViewById<TextView>(R.id.all_pay__tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                postCostService()
            }
        })
        requireView().findViewById<TextView>(R.id.reconciliation_tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                postCostService()
            }
        })
        onRefreshData()
    }

    /**
     * Needs at least one selected item; otherwise it shows a toast and returns. It collects the
     * orderId of each selected item into a list and logs it.
     */
    private fun postCostService() {
        if (mAdapter!!.map == null || mAdapter!!.map.isEmpty()) {
            ToastUtils.show("请勾选账单")
            return
        }
        var orderIdlist = mutableListOf<String>()
        orderIdlist.addAll(mAdapter!!.map.map { it.value.orderId }.toMutableList())
        LogUtil.e(orderIdlist.toString())

    }

    private fun onLoadMore() {
        // Advances the page before fetching, so the success callback appends rather than replaces.
        mPage++
        getData()
    }


    private fun onRefreshData() {
        // Resetting to page 1 makes the next successful response clear mList before adding the new
        // items.
        mPage = 1
        getData()
    }

    /**
     * Stores keyword and start-date filter values, logs them with the current state, and reloads
     * from page 1.
     */
    fun registerReceiver(
        keyworkd: String,
        startDate: String
    ) {
        mkeyworkd = keyworkd
        mstartDate = startDate
        LogUtil.e("搜索${state}--->${keyworkd}--->${startDate}")
        onRefreshData()
    }

    /**
     * Stores the settlement type and the date range, then reloads from page 1. getData sends
     * settleType only when it is greater than 0, and each date only when it is non-empty.
     */
    fun registerReceiver(settleType: Int, startDate: String, endDate: String) {
        this.settleType = settleType
        this.startDate = startDate
        this.endDate = endDate
        onRefreshData()
    }

    /**
     * This request-parameter map is reused across calls, so it is cleared first to keep filters
     * from an earlier request out of this one.
     */
    val map = mutableMapOf<String, Any>()
    private fun getData() {
        map.clear()
        map["state"] = state
        map["peerWayId"] = peerWayId
        if (settleType > 0) {
            map["settleType"] = settleType
        }
        if (!TextUtils.isEmpty(startDate)) {
            map["startDate"] = startDate
        }
        if (!TextUtils.isEmpty(endDate)) {
            map["endDate"] = endDate
        }
        // The parameters are sent as a JSON body: state and peerWayId always, plus settleType and
        // the dates only when they are set.
        var mapString = GsonUtil.toJson(map)
        var url = "http://203.0.113.10:8080/car/account/settle/querySettleItemList"
        OkgoNet.instance.post(url, mapString, object : HoCallback<List<OutSettlementDetailsVo>>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(json: String, response: HoBaseResponse<List<OutSettlementDetailsVo>>) {
                // The response can arrive after the fragment's view is gone. Returning here keeps
                // the requireView calls below from throwing.
                if (view == null) return
                val body = response.body
                // The action bar is visible only for states other than 2 and 4, and only when the
                // response has at least one item.
                if (state == 2 || state == 4) {
                    requireView().findViewById<LinearLayout>(R.id.button_layout).gone()
                } else {
                    if (body.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.button_layout).gone()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.button_layout).visible()
                    }
                }
                if (mPage == 1) {
                    mList!!.clear()
                }
                // Items are added only when CollectionUtils.checkNull accepts the body, so an
                // unaccepted body on page 1 leaves the list empty.
                if (CollectionUtils.checkNull(body)) {
                    mList!!.addAll(body!!)
                }
                // When the server reports a total of 0, a no-data layout is inflated against the
                // recycler and set as the adapter's empty view. Its empty click listener keeps
                // taps from reaching the views behind it.
                if (response.total == 0) {
                    val view = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    )
                    mAdapter!!.emptyView = view
                    view.setOnClickListener {
                    }
                }
                mAdapter!!.notifyDataSetChanged()
                // Stops the pull animation only when a pull action was recorded.
                if (mPullAction != null) {
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        .finishActionRun(mPullAction!!)
                }
            }

            // On failure the pull animation is ended and the list is emptied, so stale rows are
            // not left showing after an error.
            override fun onErrorResponse(err: String) {
                if (mPullAction != null) {
                    requireView().findViewById<QMUIPullLayout>(R.id.mRefreshLayout)
                        .finishActionRun(mPullAction!!)
                }
                mList.clear()
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Factory that stores state and peerWayId in the fragment's arguments. onLazyLoadData reads
     * them back, so instances must be created this way before they are shown.
     */
    companion object {
        /**
         * 创建一个实例，需要先给他加参数
         */
        @JvmStatic
        fun install(
            state: Int,
            peerWayId: Int
        ): OutSettlementFragment {
            val fragment = OutSettlementFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            bundle.putInt("peerWayId", peerWayId)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
