/*
 * Shows the spending details for one schedule order. Tapping the order row opens
 * SelectScheduleOrderActivity, and the repoId it returns is shown and posted as JSON to fetch that
 * order's fee items. A successful reply fills the header (driver, route, plate), rebuilds the date
 * chips and binds the fee-item list. An error shows a toast and clears all of these. The refresh
 * receiver is registered in initConfig and unregistered in onDestroy, so those two lifecycle steps
 * must stay paired.
 */
package zxm.android.driver.company.bill.spending.tab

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
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.FeeItemPreTravelAdapter
import zxm.android.driver.company.bill.bean.ScheExpendFeeItemVo
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.select.SelectScheduleOrderActivity
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SchedulerZhichuActivity : SyBaseActivity() {

    private var mIsRefreshData = false

    /**
     * Receives the bill refresh broadcast registered in initConfig; each delivery only raises
     * mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }

    override fun initConfig() {
        // Dark status-bar text, with top_view used as the status-bar spacer view.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Must be matched by the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                // Closes the soft keyboard first so it does not stay up after the screen finishes.
                KeyboardUtil.hideKeyBoard(this@SchedulerZhichuActivity)
                finish()
            }

            override fun onTitleClick(titleBar: View?) {

            }

            override fun onRightClick(titleBar: View?) {
            }
        })
        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener {
            val intent = Intent(this@SchedulerZhichuActivity, SelectScheduleOrderActivity::class.java)
            startActivityForResult(intent, 323)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode rather than requestCode, so the selection screen must finish with
        // result code 323 for this branch to run. Any other code is ignored.
        when (resultCode) {
            323 -> {
                var repoId: String? = null
                if (data != null) {
                    repoId = data.getStringExtra("repoId")
                }
                // A missing intent or extra leaves repoId null, which clears the order text and
                // sends no query.
                findViewById<TextView>(R.id.title_order_et).text = repoId

                if (repoId != null) {
                    postWage(repoId)
                }
            }
        }
    }

    private fun postWage(repoId: String) {
        // Serialises to a one-key body such as {"repoId":"R1"}.
        val map: HashMap<String, String> = HashMap<String, String>()
        map["repoId"] = repoId
        val toJson = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/queryScheExpendFeeItem", toJson, object :
            HoCallback<ScheExpendFeeItemVo>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(json: String, response: HoBaseResponse<ScheExpendFeeItemVo>) {
                // A null body leaves every view as it was, including data from an earlier order.
                val data = response.body
                if (data != null) {
                    val headLayout = findViewById<LinearLayout>(R.id.head_layout)
                    headLayout.visible()
                    findViewById<TextView>(R.id.driver_tv).setText(data.driver)
                    // Route is shown as start and end joined by a dash, e.g. "Depot" and "Airport"
                    // give "Depot-Airport".
                    findViewById<TextView>(R.id.address_tv).setText(data.startAddr + "-" + data.endAddr)
                    findViewById<TextView>(R.id.carLicense_tv).setText(data.carLicense)

                    val travelDateList = data.travelDateList
                    // A null or empty date list skips this block, so chips from an earlier query
                    // stay on screen.
                    if (!travelDateList.isNullOrEmpty()) {
                        // Cleared before adding so a second query for another order does not
                        // append to the old chips.
                        findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
                        for (seatBean in travelDateList) {
                            val itemView =
                                LayoutInflater.from(this@SchedulerZhichuActivity).inflate(
                                    R.layout.special_item_sku2, null
                                )
                            val day_tv = itemView.findViewById<TextView>(R.id.day_tv)
                            day_tv.text=seatBean
                            findViewById<QMUIFloatLayout>(R.id.seatLayout).addView(itemView)
                        }
                    }

                    val feeItemPreTravelList: List<ScheExpendFeeItemVo.FeeItemPreTravelListBean>? = data.feeItemPreTravelList
                    // The confirm button is shown only when there are fee items. On an empty list
                    // it is hidden, but the previous adapter stays bound.
                    if (!feeItemPreTravelList.isNullOrEmpty()) {
                        val confirm_tv = findViewById<TextView>(R.id.confirm_tv)
                        confirm_tv.visible()
                        val mAdapter = FeeItemPreTravelAdapter(feeItemPreTravelList)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                    } else {
                        val confirm_tv = findViewById<TextView>(R.id.confirm_tv)
                        confirm_tv.gone()
                    }
                }
            }

            override fun onErrorResponse(err: String) {
                // Resets header, chips, list and confirm button so a failed query never shows the
                // previous order's data.
                ToastUtils.show(err)
                findViewById<LinearLayout>(R.id.head_layout).gone()
                findViewById<QMUIFloatLayout>(R.id.seatLayout).removeAllViews()
                findViewById<RecyclerView>(R.id.recyclerView).adapter = null
                findViewById<TextView>(R.id.confirm_tv).gone()
            }
        })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, which matches the registration made in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_spending_expend_layout
    }
}
