/*
 * Shows the details of one spending record for a scheduled trip and lets the user attach a
 * schedule order. On start it posts the launching intent's expendId and expendType as JSON and
 * fills a header (driver, route, plate), a float layout of travel-date chips and a RecyclerView of
 * per-day fee items. Tapping the order row opens SelectScheduleOrderActivity, and a returned
 * repoId triggers a second query that fills the same views. A broadcast receiver is registered in
 * initConfig and unregistered in onDestroy, so these two calls must stay paired.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.FeeItemPreTravelAdapter
import zxm.android.driver.company.bill.bean.ScheExpendFeeItemVo
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.select.SelectScheduleOrderActivity
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SchedulerZcDetailsActivity : SyBaseActivity() {

    /**
     * Layout resource handed to the base class; every view id looked up below must exist in it.
     */
    override fun getLayout(): Int {
        return R.layout.activity_spending_expend_layout
    }

    //是否刷新数据
    private var mIsRefreshData = false

    //广播接收器
    private val mRefreshReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }

    }

    /**
     * Sets up the status bar, receiver, title bar and order picker, then loads the detail as its
     * last step.
     */
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()


        // Registered once per activity instance; unregisterReceiver in onDestroy throws
        // IllegalArgumentException if this registration did not happen.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // The back arrow hides the soft keyboard and then closes the screen.
                KeyboardUtil.hideKeyBoard(this@SchedulerZcDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }


        })

        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@SchedulerZcDetailsActivity, SelectScheduleOrderActivity::class.java)
                // The picker's answer comes back through onActivityResult, which matches on 323.
                startActivityForResult(intent, 323)
            }
        })

        findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情")

        queryExpendDetail()
    }

    /**
     * Only results whose resultCode is 323 are handled. A null data intent yields a null repoId,
     * so the order field is cleared and no query is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 323){
            var repoId = data?.getStringExtra("repoId")
            findViewById<TextView>(R.id.title_order_et).setText(repoId)
            if (repoId != null) {
                queryScheExpendFeeItem(repoId)
            }
        }
    }

    private fun queryExpendDetail() {
        // expendId may be null, and expendType falls back to -1 when the extra is absent.
        var expendId = intent.getStringExtra("expendId")
        var expendType = intent.getIntExtra("expendType", -1)
        val map = HashMap<String, Any?>()
        map["expendType"] = expendType
        map["expendId"] = expendId
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail", json, object : HoCallback<QueryExpendDetail>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {
                // Nothing renders unless both the body and its schedulExpendDetail are non-null;
                // otherwise the views keep their layout defaults.
                if (response.body != null) {
                    val detail = response.body!!.schedulExpendDetail
                    if (detail != null){
                        // Once a detail exists, the head is shown and the order row hidden, so no
                        // other order can be picked afterwards.
                        var headLayout = findViewById<LinearLayout>(R.id.head_layout)
                        headLayout.visible()
                        val orderRl = findViewById<RelativeLayout>(R.id.select_order_rl)
                        orderRl.gone()
                        findViewById<TextView>(R.id.driver_tv).setText(detail.driver)
                        // The route is the start and end joined by a hyphen, e.g. "A" and "B" give
                        // "A-B".
                        findViewById<TextView>(R.id.address_tv).setText(detail.startAddr+"-"+detail.endAddr)
                        findViewById<TextView>(R.id.carLicense_tv).setText(detail.carLicense)
                        if (!detail.travelDateList.isNullOrEmpty()){
                            // Old chips are cleared only when the new date list is non-empty; an
                            // empty or null list leaves any earlier chips in place.
                            findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
                            for (s in detail.travelDateList) {
                                // Inflating with a null parent drops the item's own root layout
                                // params, so the float layout applies its defaults.
                                val lay = LayoutInflater.from(this@SchedulerZcDetailsActivity).inflate(R.layout.special_item_sku2, null)
                                val tv = lay.findViewById<TextView>(R.id.day_tv)
                                tv.text = s
                                findViewById<QMUIFloatLayout>(R.id.seatLayout).addView(lay)
                            }
                        }
                        // With no fee items, the confirm button is hidden and the recycler keeps
                        // whatever adapter it already had.
                        if (detail.feeItemPreTravelList.isNullOrEmpty()) {
                            val tv = findViewById<TextView>(R.id.confirm_tv)
                            tv.gone()
                        }else{
                            // Each fee bean is copied into a ScheExpendFeeItemVo bean so that
                            // FeeItemPreTravelAdapter serves both queries. A day without items
                            // keeps feeItemDetailList unset.
                            val preTravel = ArrayList<ScheExpendFeeItemVo.FeeItemPreTravelListBean>()
                            for (bean in detail.feeItemPreTravelList) {
                                val feeItem = ScheExpendFeeItemVo.FeeItemPreTravelListBean()
                                feeItem.travelDate = bean.travelDate
                                if (!bean.feeItemDetailList.isNullOrEmpty()) {
                                    val itemDetails = ArrayList<ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean>()
                                    for (detailBean in bean.feeItemDetailList) {
                                        val itemDetail = ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean()
                                        // The target field holds text, so the id is converted with
                                        // toString.
                                        itemDetail.itemId = detailBean.itemId.toString()
                                        itemDetail.itemName = detailBean.itemName
                                        itemDetail.itemValue = detailBean.itemValue
                                        itemDetails.add(itemDetail)
                                    }
                                    feeItem.feeItemDetailList = itemDetails
                                }
                                preTravel.add(feeItem)
                            }
                            val mAdapter = FeeItemPreTravelAdapter(preTravel)
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                        }
                    }
                }
            }

            // On failure the error is shown as a toast and the views are left as they were.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }
        })
    }


    /**
     * Loads the fee items for the order picked in SelectScheduleOrderActivity and writes to the
     * same view ids as queryExpendDetail.
     */
    private fun queryScheExpendFeeItem(repoId : String) {
        val map = HashMap<String, Any>()
        map["repoId"] = repoId
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/account/expend/queryScheExpendFeeItem", json, object : HoCallback<ScheExpendFeeItemVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<ScheExpendFeeItemVo>) {
                // Unlike the detail path, the whole body is the record here, so no nested null
                // check is needed.
                if (response.body != null) {
                    val detail = response.body!!
                    var headLayout = findViewById<LinearLayout>(R.id.head_layout)
                    headLayout.visible()
                    findViewById<TextView>(R.id.driver_tv).setText(detail.driver)
                    findViewById<TextView>(R.id.address_tv).setText(detail.startAddr+"-"+detail.endAddr)
                    findViewById<TextView>(R.id.carLicense_tv).setText(detail.carLicense)
                    if (!detail.travelDateList.isNullOrEmpty()){
                        findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
                        for (s in detail.travelDateList) {
                            val lay = LayoutInflater.from(this@SchedulerZcDetailsActivity).inflate(R.layout.special_item_sku2, null)
                            val tv = lay.findViewById<TextView>(R.id.day_tv)
                            tv.text = s
                            findViewById<QMUIFloatLayout>(R.id.seatLayout).addView(lay)
                        }
                    }
                    // Unlike queryExpendDetail, this path explicitly shows the confirm button when
                    // items exist, undoing an earlier gone().
                    if (!detail.feeItemPreTravelList.isNullOrEmpty()) {
                        val tv = findViewById<TextView>(R.id.confirm_tv)
                        tv.visible()
                        // This response already has the adapter's bean type, so the list is passed
                        // on without copying.
                        val mAdapter = FeeItemPreTravelAdapter(detail.feeItemPreTravelList)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                    }else{
                        val tv = findViewById<TextView>(R.id.confirm_tv)
                        tv.gone()
                    }
                }
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }
        })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy balances the registration made in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
