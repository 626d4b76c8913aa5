/*
 * Shows the line items of one expense record, loads them from the server when the screen opens,
 * lets the user add or edit items in a popup, and submits the whole list. initConfig wires
 * everything up: it registers the refresh receiver, builds the popup, binds the adapter, sets up
 * the month picker and then starts the query. mList is the one shared list. The query result, the
 * popup callback, the adapter and the submit request all use that same instance. The receiver
 * registered in initConfig is released in onDestroy.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_out_zhicuh.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.OrderZhiChuAdapter
import zxm.android.driver.company.bill.dto.OrderZhichuDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.OrderZhichuPopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * 支出
 */
class OrderZcDetailsActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_out_zhicuh
    }

    /**
     * Created once in initConfig and reused for every add. Its callback writes the edited item
     * back into mList.
     */
    var mOrderZhichuPopup: OrderZhichuPopup? = null


    /**
     * Holds the same mList instance. Changing mList in place and then calling notifyDataSetChanged
     * is what refreshes the list, so reassigning mList would detach it from the adapter.
     */
    var mOrderZhiChuAdapter: OrderZhiChuAdapter? = null

    private var mIsRefreshData = false

    /**
     * Listens for the same action that postWage broadcasts after a successful submit. On receipt
     * it only sets mIsRefreshData.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmout = intent.getStringExtra("totalAmount")
        }
    }
    /**
     * Filled by queryExpendDetail, appended to or overwritten by the popup callback, and
     * serialized whole by postWage.
     */
    var mList: MutableList<OrderZhichuDto> = mutableListOf()
    /**
     * Shows the confirm button only while the list has at least one item. It is called only from
     * the popup callback.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }


    /**
     * The popup instance is reused, so its two inputs are cleared first so that each add starts
     * blank.
     */
    private fun showaddPopu() {
        mOrderZhichuPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
        mOrderZhichuPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")

        XPopup.Builder(this).hasStatusBarShadow(true).dismissOnBackPressed(true)
            .autoFocusEditText(false).enableDrag(false)
            .asCustom(mOrderZhichuPopup).show()
    }

    /**
     * Required because java.time's LocalDateTime and DateTimeFormatter are used below.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(v: View?) {
                showaddPopu()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OrderZcDetailsActivity)
                finish()
            }
        })

        // A position of -1 appends a new item. Any other value replaces the item at that index, so
        // position 2 overwrites mList[2]. The index must lie in 0 until mList.size, or the set
        // throws.
        mOrderZhichuPopup = OrderZhichuPopup(this, object : OrderZhichuPopup.C {
            override fun call(mWageDto: OrderZhichuDto, position: Int) {
                if (position == -1) {
                    mList.add(mWageDto)
                } else {
                    mList[position] = mWageDto

                }
                isShow()

                mOrderZhiChuAdapter?.notifyDataSetChanged()

            }
        })
        mOrderZhiChuAdapter = OrderZhiChuAdapter(mList)
        recyclerView.adapter = mOrderZhiChuAdapter
        initDatePicker()
        // The "yyyy-MM" pattern shows the current year and month, with no day.
        val dtf = DateTimeFormatter.ofPattern("yyyy-MM")
        val now = LocalDateTime.now().format(dtf)
        time_tv.text = now

        time_tv.setOnClickListener {

        }

        onClick_add.setOnClickListener {
            showaddPopu()
        }


        confirm_tv.setOnClickListener {
            postWage()
        }
        titleBar.title = "支出详情"
        // The in-page add button is hidden, so adding is still reachable only through the title
        // bar's right action.
        onClick_add.gone()




        // Runs last, after the adapter is attached, so the result can refresh the list.
        queryExpendDetail()
    }

    /**
     * expendId and expendType come from the launching intent. expendType falls back to -1 when the
     * extra is missing. Both are sent as a JSON body.
     */
    private fun queryExpendDetail() {
        val expendId = intent.getStringExtra("expendId")
        val expendType = intent.getIntExtra("expendType", -1)
        val map = HashMap<String, Any?>()
        map["expendType"] = expendType
        map["expendId"] = expendId

        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail", json, object :
            HoCallback<QueryExpendDetail>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<QueryExpendDetail>
            ) {

                // Runs only when both the body and otherExpendDetailList are non-null. The
                // contents are replaced in place so the adapter keeps its reference.
                response.body?.otherExpendDetailList?.let {
                    mList.clear()
                    mList.addAll(it)
                    mOrderZhiChuAdapter?.notifyDataSetChanged()
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    private fun postWage() {
        val map = HashMap<String, Any?>()
        // The entire current list is sent under one key, including items loaded from the server.
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        // Shown in onStart and dismissed in onFinish.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", json, object :
            HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // setPackage keeps the broadcast inside this app. This activity's own receiver is
                // still registered at this point, because finish comes after.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Used both to parse the picker result and to format it back, so only year and month are kept.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null

    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            this,
            "1900-1-1 20:00",
            "2030-12-30 14:00"
        )
        mCustomDatePicker?.apply {
            `setDATE_PICKER_$_PATTERN_FLAG`(1)
            `showOnlyYear$Month`(false)
            title = "选择筛选时间"
            setSelectedResultListener(object : CustomDatePicker.ResultHandler {
                override fun handle(timestamp: String?) {
                    try {
                        // Parsing reads the year-month prefix of the string. A ParseException is
                        // caught and logged, and time_tv keeps its old text.
                        date = df.parse(timestamp!!)
                        // Re-formatting normalizes the text, so a single-digit month gains a
                        // leading zero.
                        val timestamp = df.format(date!!.time)
                        LogX.e(timestamp)
                        time_tv.text = timestamp
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            })


        }

    }


    override fun onDestroy() {
        // Pairs with the registration in initConfig. It runs before super.onDestroy.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

}
