/*
 * Lets the user build a list of expense entries, add, edit or delete them through one shared
 * popup, pick a month, and submit the whole list to a server. initConfig wires the title bar, the
 * popup, the list adapter and the month picker. The popup's callback and the adapter's child
 * clicks both change mList; each change then calls isShow to toggle the submit button and
 * refreshes the adapter. One OrderZhichuPopup instance serves both adding and editing, so its
 * fields are written before each show. After a successful submit, a refresh broadcast goes to the
 * app's own package and the screen closes.
 */
package zxm.android.driver.company.bill.spending.tab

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
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlinx.android.synthetic.main.activity_out_zhicuh.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.OrderZhiChuAdapter
import zxm.android.driver.company.bill.dto.OrderZhichuDto
import zxm.android.driver.company.bill.registerNotExported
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

class OrderZhichuActivity : SyBaseActivity() {

    private var mIsRefreshData = false
    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * Registered in initConfig and unregistered in onDestroy, so the two calls must stay paired.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type: String? = intent.getStringExtra("type")
            val totalAmount: String? = intent.getStringExtra("totalAmount")
        }
    }
    /**
     * Backing list for the adapter, which is built from this same list, so changes appear only
     * after notifyDataSetChanged. Indexes here are the positions passed by adapter clicks and by
     * the popup callback.
     */
    var mList: MutableList<OrderZhichuDto> = ArrayList()
    var mOrderZhiChuAdapter: OrderZhiChuAdapter? = null

    override fun getLayout(): Int {
        return R.layout.activity_out_zhicuh
    }

    /**
     * Year-month pattern used by the picker listener both to parse the chosen time and to format
     * it back for time_tv.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    var date: Date? = null

    var mOrderZhichuPopup: OrderZhichuPopup? = null

    /**
     * The submit button is shown only while at least one entry exists, so an empty list cannot be
     * posted from the UI.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Blanks the popup's name and amount fields before showing it, so a new entry does not start
     * with values from an earlier edit.
     */
    private fun showaddPopu() {
        mOrderZhichuPopup?.let { it.findViewById<TextView>(R.id.workName_tv)?.let { it.text = "" } }
        mOrderZhichuPopup?.let { it.findViewById<EditText>(R.id.wage_et)?.let { it.setText("") } }
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mOrderZhichuPopup)
            .show()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        // Listens for the same action that postWage broadcasts on success.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OrderZhichuActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        })

        // The callback decides add versus replace by position: -1 appends the entry, and any other
        // value overwrites that index. For example, editing the third row arrives with position 2
        // and replaces mList[2].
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
        // Both when blocks below run on every child click, but each view id matches at most one
        // branch.
        mOrderZhiChuAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder?>,
                view: View?,
                position: Int
            ) {
                if (view != null) {
                    when (view.id) {
                        R.id.root_fl -> {
                            // Copies ext1 into the name field and expendAccount into the amount
                            // field, and stores the row index so the popup's callback replaces
                            // this row instead of appending.
                            val mOrderZhichuDto = mList.get(position)
                            mOrderZhichuPopup?.let {
                                it.findViewById<TextView>(R.id.workName_tv)?.let {
                                    it.text = mOrderZhichuDto.ext1
                                }
                            }
                            mOrderZhichuPopup?.let {
                                it.findViewById<EditText>(R.id.wage_et)?.let {
                                    it.setText(mOrderZhichuDto.expendAccount)
                                }
                            }
                            mOrderZhichuPopup?.let {
                                it.position = position
                            }

                            XPopup.Builder(this@OrderZhichuActivity)
                                .hasStatusBarShadow(true)
                                .dismissOnBackPressed(true)
                                .autoFocusEditText(false)
                                .enableDrag(false)
                                .asCustom(mOrderZhichuPopup)
                                .show()
                        }
                    }
                }
                if (view != null) {
                    when (view.id) {
                        // Clears the popup fields so the removed entry's values do not show up
                        // later. removeAt shifts every later entry down by one index.
                        R.id.delete_iamge -> {
                            mOrderZhichuPopup?.let { it.findViewById<TextView>(R.id.workName_tv)?.let { it.text = "" } }
                            mOrderZhichuPopup?.let { it.findViewById<EditText>(R.id.wage_et)?.let { it.setText("") } }
                            mList.removeAt(position)
                            isShow()
                            mOrderZhiChuAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
        recyclerView.setAdapter(mOrderZhiChuAdapter)
        initDatePicker()
        // java.time needs API 26, which is why initConfig is marked RequiresApi O. The label
        // starts as the current month as a four-digit year, a dash and a two-digit month.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val now = LocalDateTime.now()
        val format = now.format(formatter)
        time_tv.text = format
        time_tv.setOnClickListener {
            // Opens the picker preset to the month currently shown.
            mCustomDatePicker?.show(time_tv.text.toString())
        }

        onClick_add.setOnClickListener {
            showaddPopu()
        }

        confirm_tv.setOnClickListener {
            postWage()
        }
    }

    private fun postWage() {
        val map: MutableMap<String, Any?> = HashMap()
        // Gson writes the list as a JSON array under this single key, so the body is one object
        // holding every entry.
        map["expendAccountPOList"] = mList
        var toJson = GsonUtil.toJson(map)
        var mLoadingDialog =
            DialogUtil.createAVLoadingDialog(this@OrderZhichuActivity, "提交中...", "请稍后")
        // The body is the JSON string built above. Success shows a toast, notifies listeners and
        // closes the screen.
        OkgoNet.getInstance().post<Any?>(
            "http://203.0.113.10:8080/car/account/expend/addExpend", toJson,
            object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    ToastUtils.show("提交成功")
                    // setPackage keeps the refresh broadcast inside this app.
                    sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                    finish()
                }

                override fun onErrorResponse(err: String) {}
                // The loading dialog is shown when the request starts and dismissed in onFinish.
                override fun onStart() {
                    super.onStart()
                    mLoadingDialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog.dismiss()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 选择筛选时间
     */
    private fun initDatePicker() {
        // These two strings set the earliest and latest times the picker offers.
        val now = "1900-1-1 20:00" // 已知时间串
        mCustomDatePicker = CustomDatePicker(
            this, now, "2030-12-30 14:00"
        )
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // The chosen text is parsed with the year-month pattern and then formatted
                    // again, so time_tv always gets the year-month form. A ParseException is
                    // caught, and the label then stays unchanged.
                    date = df.parse(time!!);
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    time_tv.setText(format)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
