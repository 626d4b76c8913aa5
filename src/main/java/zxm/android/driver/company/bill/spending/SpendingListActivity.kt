/*
 * Shows expense records in a list and lets the user narrow them by expense type and by month or
 * date range. Both the default load and the filter popup's callback build a parameter map and hand
 * it to queryExpendList, which posts it as JSON and replaces the contents of mList on success. The
 * refresh broadcast only raises mIsRefreshData, and onResume consumes the flag and reloads the
 * current month, so a filter chosen earlier is dropped. The receiver registered in initConfig is
 * unregistered in onDestroy.
 */
package zxm.android.driver.company.bill.spending

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import java.text.SimpleDateFormat
import java.util.Date

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.ZhiChuListAdapter
import zxm.android.driver.company.bill.bean.QueryExpendVo
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.view.SelectSpendingPopup
import zxm.android.driver.company.bill.view.ShadowPopupView
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SpendingListActivity : SyBaseActivity() {
    /**
     * Built on the first title-bar right click and cached, so later clicks reuse the same popup
     * instance and its state.
     */
    private var popupView: ShadowPopupView? = null
    /**
     * Created once in initConfig; the same instance is shown on every tap of the add button.
     */
    var mSelectSpendingPopup: SelectSpendingPopup? = null
    private var mIsRefreshData = false

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // Only sets the flag instead of reloading here, so the reload waits until the activity
            // is resumed.
            mIsRefreshData = true

            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Backing list shared with the adapter; it is changed in place so the adapter's reference
     * stays valid.
     */
    val mList: MutableList<QueryExpendVo.ExpendItemListBean> = mutableListOf()
    var adapter: ZhiChuListAdapter? = null

    override fun onResume() {
        super.onResume()
        KeyboardUtil.hideKeyBoard(this)
        // An expense saved on an add or detail screen sends the refresh broadcast: reload the list.
        if (mIsRefreshData) {
            mIsRefreshData = false
            doFirstData()
        }
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()

        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SpendingListActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                v?.let {

                    showPartShadow(it)
                }
            }

        })


        mSelectSpendingPopup = SelectSpendingPopup(this)
        findViewById<TextView>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                XPopup.Builder(this@SpendingListActivity)
                    .hasStatusBarShadow(true)
                    .autoFocusEditText(false)
                    .enableDrag(false)
                    .asCustom(mSelectSpendingPopup)
                    .show()
            }
        })

        // The request is sent before the adapter exists, but the response arrives asynchronously
        // and adapter?. tolerates a null adapter.
        doFirstData()

        // Keys must match the popup's item ids exactly, inner spaces included; values are the
        // codes sent as expendTypes.
        flagMap["调度支出"] = 1
        flagMap[" 工  资 "] = 2
        flagMap[" 保  险 "] = 3
        flagMap[" 保  养 "] = 4
        flagMap[" 折  旧 "] = 5
        flagMap[" 维  修 "] = 6

        adapter = ZhiChuListAdapter(mList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun doFirstData() {
        val map: MutableMap<String, Any> = mutableMapOf()
        // An empty type list and filterType "1" request the given month with no type codes.
        map["expendTypes"] = mutableListOf<Int>()
        map["filterType"] = "1"
        // The pattern yields a four-digit year and a zero-padded month, so month 3 becomes "-03"
        // after the year.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        map["month"] = simpleDateFormat.format(Date())
        queryExpendList(map)
    }

    private fun showPartShadow(v: View) {
        if (popupView == null) {
            popupView =
                XPopup.Builder(this).atView(v).setPopupCallback(object : SimpleCallback() {
                }).asCustom(ShadowPopupView(this, object : ShadowPopupView.Call {
                    override fun call(map: MutableMap<String, Any>?) {
                        // A null or empty selection falls back to the default current-month query.
                        if (map != null && map.isNotEmpty()) {
                            val list: MutableList<Int> = mutableListOf()
                            val itemIds: MutableList<String> = map["itemIds"] as MutableList<String>
                            if (itemIds.isNotEmpty()) {
                                // Each id is mapped through flagMap and unknown ids are skipped;
                                // two ids whose entries hold 3 and 6 give [3, 6].
                                for (id in itemIds) {
                                    val get = flagMap.get(id)
                                    if (null != get) {
                                        list.add(get)
                                    }
                                }
                            }
                            val result: MutableMap<String, Any> = mutableMapOf()
                            result["expendTypes"] = list

                            val tag = map["tag"] as String
                            // Tag "1" sends startDate/endDate with filterType "2"; any other tag
                            // sends month with filterType "1".
                            if ("1".equals(tag)) {
                                //按时间段
                                val start_time = map["start_time"] as String
                                val end_time = map["end_time"] as String
                                result["startDate"] = start_time
                                result["endDate"] = end_time
                                result["filterType"] = "2"
                            } else {
                                //按月
                                result["month"] = (map["month"] as String)
                                result["filterType"] = "1"
                            }
                            queryExpendList(result)
                        } else {
                            doFirstData()
                        }
                    }

                }, 2)) as ShadowPopupView
        }
        popupView?.show()
    }

    /**
     * Filled in initConfig and read only in the filter callback, so it is populated before any
     * filter can be applied.
     */
    val flagMap: MutableMap<String, Int> = mutableMapOf()

    private fun queryExpendList(map: Map<String, Any>) {
        val paramJson = GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/account/expend/queryExpendList",
            paramJson,
            object : HoCallback<QueryExpendVo>() {
                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendVo>) {
                    // A null body leaves the current list unchanged; a body with a null
                    // expendItemList empties it.
                    response.body?.let {
                        //清空数据，添加查询结果（无结果时列表为空）
                        mList.clear()
                        it.expendItemList?.let {
                            mList.addAll(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })

    }


    override fun getLayout(): Int {
        return R.layout.activity_spending_layout
    }

    override fun onDestroy() {
        // Unregistered here because it was registered once in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
