/*
 * Shows a list of settlement summary rows fetched from the server, plus a single text line of
 * totals. initConfig sets up the status bar and title bar, binds the adapter to the shared mList,
 * then calls getData. getData posts the keyword filter as JSON, and the success callback refills
 * mList in place and writes the totals.
 */
package zxm.android.driver.company.bill

import android.annotation.SuppressLint
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_outsettlement.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.OutSettIementAdapter
import zxm.android.driver.company.bill.bean.QuerySettleSumsVo
import zxm.android.driver.company.bill.bean.QuerySettleSumsVo.SettleSumItemListBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.visible
import zxm.util.GsonUtil

class OutSettlementActivity : SyBaseActivity() {

    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        // The adapter is given mList itself, so later in-place changes to mList show up after
        // notifyDataSetChanged.
        mAdapter = OutSettIementAdapter(mList,0)
        recyclerView.adapter = mAdapter
        // Runs last, so the adapter is already attached when the response arrives.
        getData()
    }

    private val mList:MutableList<SettleSumItemListBean> = mutableListOf()
    private var mAdapter: OutSettIementAdapter? = null
    /**
     * Reused for every request and cleared first, so no stale keys carry over.
     */
    val map: MutableMap<String, Any> = HashMap()
    /**
     * When empty, no "keyword" key is sent and the request has no filter.
     */
    var keyword:String = ""
    private fun getData() {
        map.clear()
        if (keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }

        val json1 = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/account/settle/querySettleSumList",
            json1, object : HoCallback<QuerySettleSumsVo>() {
                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<QuerySettleSumsVo>) {
                    response.body?.let {
                        // A null or empty list changes nothing: earlier rows and the totals text
                        // stay as they were.
                        if (it.settleSumItemList != null && it.settleSumItemList!!.isNotEmpty()) {
                            sumprice_tv.visible()

                            // The list is cleared and refilled rather than replaced, because the
                            // adapter holds this same instance.
                            mList.clear()
                            mList.addAll(it.settleSumItemList!!)
                            mAdapter?.notifyDataSetChanged()

                            // Joins the four amounts from the response, each after its own label.
                            sumprice_tv.text = "未对账"+it.unCheckAmount +
                                    ("  对账中"+it.checkingAmount) +
                                ("  未结算"+it.unSettleAmount) +
                                ("  已结算"+it.settledAmount)
                        }
                    }

                }

                // On failure only a toast is shown, and the current list is left unchanged.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            })

    }

    override fun getLayout(): Int {
        return R.layout.activity_outsettlement
    }
}
