/*
 * Loads and shows the details of one expense, identified by the expendId and expendType extras in
 * the starting Intent. initConfig registers a refresh receiver, wires the back button and posts
 * both extras to queryExpendDetail. On success, only expendType 1 is rendered, by show1, which
 * fills the header text views and builds a two-level list: the outer list has one row per travel
 * date, and each row holds an inner list of fee name and value pairs. The receiver is registered
 * in initConfig and unregistered in onDestroy, so the two calls must stay paired.
 */
package zxm.android.driver.company.bill.spending

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.ZhiChuListAdapter
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.company.bill.vo.SchedulExpendDetail
import zxm.android.driver.company.bill.vo.SchedulExpendDetail.FeeItemPreTravelListBean.FeeItemDetailListBean
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.view.DG_ListView
import zxm.android.driver.view.viewgroup.adapter.CommonAdapter
import zxm.android.driver.view.viewgroup.adapter.ViewHolder
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/*
* 支出详情
* */
class SpendingDetailsActivity : SyBaseActivity() {
    var adapter: ZhiChuListAdapter? = null
    /**
     * Set to true by mRefreshReceiver when a refresh broadcast arrives.
     */
    private var mIsRefreshData = false
    override fun initConfig() {
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // This registration is undone in onDestroy. unregisterReceiver throws if the receiver was
        // never registered, so the two must stay matched.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        //返回
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SpendingDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {}
        })
        val expendId = intent.getStringExtra("expendId")
        // Defaults to -1 when the extra is absent; that value is still sent, but the success
        // handler renders nothing for it.
        val expendType = intent.getIntExtra("expendType", -1)


        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = expendType
        map["expendId"] = expendId
        queryExpendDetail(map)

    }

    /**
     * 查询支出详情
     */
    private fun queryExpendDetail(map: Map<String, Any?>) {
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail", json,
            object : HoCallback<QueryExpendDetail?>() {

                override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail?>) {
                    val expendDetail = response.body
                    if (expendDetail != null) {
                        // The type is read again from the Intent rather than passed in. Only type
                        // 1 is rendered, so for any other type the views keep their layout
                        // defaults.
                        val expendType = intent.getIntExtra("expendType", -1)
                        if (expendType == 1) {
                            show1(expendDetail.schedulExpendDetail)
                        }
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    //调度支出详情
    @SuppressLint("SetTextI18n")
    private fun show1(data: SchedulExpendDetail) {
        //单号
        val expendId = intent.getStringExtra("expendId")
        // The order number shown comes from the Intent extra, not from the response.
        findViewById<TextView>(R.id.order_tv).text = expendId
        //车牌号
        findViewById<TextView>(R.id.carNum_tv).text = data.carLicense
        //司机
        findViewById<TextView>(R.id.driver_tv).text = data.driver
        //委托方
        findViewById<TextView>(R.id.client_tv).text = data.driver
        //出发时间
        val startTimeTv = findViewById<TextView>(R.id.start_time_tv)
        //结束时间
        val endTimeTv = findViewById<TextView>(R.id.end_time_tv)
        //总天数
        val userCarDayTv = findViewById<TextView>(R.id.user_car_day)
        //按行程日期分组的费用明细
        val dynamicLv = findViewById<DG_ListView>(R.id.dynamic_lv)

        // The outer adapter creates one row per FeeItemPreTravelListBean, inflated from fl_item_,
        // and labels each row with its travelDate.
        val commonAdapter1: CommonAdapter<SchedulExpendDetail.FeeItemPreTravelListBean> =
            object : CommonAdapter<SchedulExpendDetail.FeeItemPreTravelListBean>(
                this,
                data.feeItemPreTravelList,
                R.layout.fl_item_
            ) {
                override fun convert(
                    holder: ViewHolder,
                    b: SchedulExpendDetail.FeeItemPreTravelListBean,
                    position: Int
                ) {
                    holder.setText(R.id.tv_attr_tag, b.travelDate)
                    // Each outer row builds a fresh inner adapter every time it is bound, over
                    // that row's feeItemDetailList.
                    val dynamicLv2 = holder.getView(R.id.dynamic_lv2) as DG_ListView
                    val commonAdapter2: CommonAdapter<FeeItemDetailListBean> =
                        object : CommonAdapter<FeeItemDetailListBean>(
                            this@SpendingDetailsActivity,
                            b.feeItemDetailList,
                            R.layout.fl_item_2
                        ) {
                            override fun convert(
                                holder: ViewHolder,
                                b2: FeeItemDetailListBean,
                                position: Int
                            ) {
                                holder.setText(R.id.key_tv, b2.itemName)
                                // itemValue is shown through toString, with no number formatting.
                                holder.setText(R.id.value_tv, b2.itemValue.toString())
                            }
                        }

                    dynamicLv2.adapter = commonAdapter2
                }
            }

        // Setting the outer adapter here is what triggers the nested binding above.
        dynamicLv.adapter = commonAdapter1
        val payTimeTv = findViewById<TextView>(R.id.pay_time_tv)

    }

    override fun getLayout(): Int {
        return R.layout.activity_spending_details
    }

    /**
     * The receiver is released before super.onDestroy, matching the registration in initConfig.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * Listens for BroadcastFlag.BillActivity_Action_Refresh. In the code shown, all it does is set
     * mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("totalAmount")

        }
    }
}
