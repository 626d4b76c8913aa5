/*
 * Lets the user build a list of wage entries and submit them for the month shown in the header. A
 * WagePopup, shown through XPopup, edits one entry at a time and reports back with a position: -1
 * appends, any other value overwrites that row of mList. The adapter shares mList itself, so each
 * change is followed by notifyDataSetChanged, and isShow hides the confirm button while the list
 * is empty. Chosen worker ids are tracked in Constance.selectWageMap, which is updated on worker
 * pick and delete and cleared in onDestroy. postWage turns every entry into a WageDto2, posts them
 * as JSON, and on success broadcasts a refresh and closes.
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

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.WageAdapter
import zxm.android.driver.company.bill.dto.WageDto
import zxm.android.driver.company.bill.dto.WageDto2
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.Constance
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

class WageActivity : SyBaseActivity() {

    /**
     * Built by initDatePicker, which initConfig calls; the header time_tv click opens it.
     */
    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * Backing list handed to WageAdapter as the same instance, so changes here appear only after
     * notifyDataSetChanged.
     */
    var mList = mutableListOf<WageDto>()

    private var mIsRefreshData = false

    /**
     * Registered in initConfig for the same action that postWage broadcasts after a successful
     * submit, and unregistered in onDestroy.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")

        }
    }

    /**
     * Used by the picker result handler to cut the picked value down to year and month; parse
     * reads from the start and ignores any trailing text.
     */
    @SuppressLint("SimpleDateFormat")
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM")

    /**
     * Needed because initConfig formats the current month with LocalDateTime and
     * DateTimeFormatter.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        val titleBar: TitleBar = findViewById(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@WageActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                showaddPopu()
            }

        })

        mSpendingCenterPopup = WagePopup(
            this,
            object : WagePopup.C {
                override fun call(
                    mWageDto: WageDto,
                    position: Int,
                ) {
                    // The popup passes -1 for a new entry (showaddPopu never sets position),
                    // otherwise the row index it was opened with.
                    if (position == -1) {
                        mList.add(mWageDto)
                    } else {
                        // Copies fields into the existing object rather than replacing it, so the
                        // adapter's reference stays valid; time is not copied.
                        val mWageDto1 = mList[position]
                        mWageDto1.expendAccount = mWageDto.expendAccount
                        mWageDto1.workId = mWageDto.workId
                        mWageDto1.workName = mWageDto.workName
                        mWageDto1.expendType = mWageDto.expendType
                    }
                    //判断是否Gone
                    isShow()
                    mWageAdapter?.notifyDataSetChanged()
                }

            })

        mWageAdapter = WageAdapter(mList)
        mWageAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            //取出对应data
            if (view?.id == R.id.root_fl) {
                // Prefills the shared popup from the tapped row; the worker id goes into the tag,
                // which onActivityResult later reads as the previous selection.
                val mWageDto = mList[i]
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)
                    ?.apply { text = mWageDto.workName }
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)
                    ?.apply { tag = mWageDto.workId }
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.time_tv)
                    ?.apply { text = mWageDto.time }
                mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)
                    ?.apply { setText(mWageDto.expendAccount) }

                mSpendingCenterPopup?.apply {
                    // Stores the row index so the popup's callback overwrites this entry instead
                    // of appending.
                    position = i
                }
                XPopup.Builder(this@WageActivity)
                    .hasStatusBarShadow(true) //启用状态栏阴影
                    .dismissOnBackPressed(true) //按返回键是否关闭弹窗，默认为true
                    .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点(仅在有EditText的弹窗中才有用)，默认为true
                    .enableDrag(false) //是否允许拖拽，只对BottomPopup有用，默认为false
                    .asCustom(mSpendingCenterPopup)
                    .show()
            }
            // Clears the popup fields so a later open does not show the deleted entry's values.
            if (view?.id == R.id.delete_iamge) {
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)?.apply {
                    text = ""
                }
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)
                    ?.apply { tag = "" }
                mSpendingCenterPopup?.findViewById<TextView?>(R.id.time_tv)?.apply {
                    text = ""
                }
                mSpendingCenterPopup?.findViewById<EditText?>(R.id.wage_et)?.apply {
                    text = null
                }
                // The entry is read before removeAt so its workId and workName can be released
                // from both maps; after removal the index would point elsewhere.
                val mWageDto = mList[i]
                Constance.selectWageMap.remove(mWageDto.workId)
                mSpendingCenterPopup?.mWorkNameMap?.remove(mWageDto.workName)
                mList.removeAt(i)
                //判断是否Gone
                isShow()
                mWageAdapter?.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mWageAdapter
        initDatePicker()
        //格式化
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        // Header starts at the current month in the same "yyyy-MM" form that df produces, so
        // picker updates keep one format.
        val format = LocalDateTime.now().format(formatter)
        findViewById<TextView>(R.id.time_tv).apply {
            text = format
        }
        findViewById<TextView>(R.id.time_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                mCustomDatePicker?.showNow()
            }

        })


        findViewById<TextView>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showaddPopu()
            }

        })

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                postWage()
            }

        })

    }

    /**
     * Called after every add, edit or delete so the confirm button is only visible when there is
     * something to submit.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * Resets the popup's fields and tag first, since one popup instance is reused for both new and
     * edited entries.
     */
    private fun showaddPopu() {
        //            清理
        mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)?.apply { text = "" }
        mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)?.apply { tag = "" }
        mSpendingCenterPopup?.findViewById<TextView?>(R.id.time_tv)?.apply { text = "" }
        mSpendingCenterPopup?.findViewById<EditText?>(R.id.wage_et)?.apply { text = null }
        // Passes the month currently shown in the header to the popup.
        mSpendingCenterPopup?.timeZone = findViewById<TextView>(R.id.time_tv).text.toString()

        XPopup.Builder(this@WageActivity)
            .hasStatusBarShadow(true) //启用状态栏阴影
            .dismissOnBackPressed(true) //按返回键是否关闭弹窗，默认为true
            .autoFocusEditText(false) //是否让弹窗内的EditText自动获取焦点(仅在有EditText的弹窗中才有用)，默认为true
            .enableDrag(false) //是否允许拖拽，只对BottomPopup有用，默认为false
            .asCustom(mSpendingCenterPopup)
            .show()
    }

    var mSpendingCenterPopup: WagePopup? = null


    var mWageAdapter: WageAdapter? = null

    /**
     * Every entry is sent with expendType "2" and ext1 set to the header month read at submit
     * time, so all rows share one month; ext2 carries the worker id.
     */
    private fun postWage() {
        var mRequest2List = ArrayList<WageDto2>()
        mList.forEach {
            var mWageDto2 = WageDto2()
            mWageDto2.expendAccount = it.expendAccount
            mWageDto2.expendType = "2"
            mWageDto2.ext1 = findViewById<TextView>(R.id.time_tv).text.toString()
            mWageDto2.ext2 = it.workId
            mRequest2List.add(mWageDto2)
        }
        var mRequesMap = HashMap<String, Any>()
        // The server receives {"expendAccountPOList": [...]}; an empty mList still posts an empty
        // array, though the confirm button is hidden then.
        mRequesMap.put("expendAccountPOList", mRequest2List)
        val toJson = GsonUtil.toJson(mRequesMap)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this@WageActivity, "提交中...", "请稍后")
        OkgoNet.instance
            .post(
                "http://203.0.113.10:8080/car/account/expend/addExpend",
                toJson,
                object : HoCallback<Any?>() {
                    override fun onErrorResponse(err: String) {
                    }

                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<Any?>,
                    ) {
                        // On success, notifies listeners of the refresh action, limited to this
                        // package by setPackage, and closes the screen.
                        ToastUtils.show("提交成功")
                        sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                        finish()
                    }

                    // The dialog is shown in onStart and dismissed in onFinish, so it closes on
                    // both success and error.
                    override fun onFinish() {
                        super.onFinish()
                        mLoadingDialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                            mLoadingDialog.show()

                    }
                }
            )
    }




    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 121 carries the chosen worker as the "userId" and "userName" extras.
        if (resultCode == 121) {
            // The popup's tag holds the previously chosen worker id; releasing it first means
            // switching workers does not leave the old id marked as taken. apply runs even when
            // the chain is null, so the null check is required.
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag.apply {
                if (this != null && this is String && this.isNotEmpty()) {
                    Constance.selectWageMap.remove(this)
                }
            }

            var userId = data?.getStringExtra("userId")
            // Keyed by id, so picking the same worker again overwrites rather than duplicates.
            Constance.selectWageMap.put(userId, userId)
            var userName = data?.getStringExtra("userName")
            mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)?.apply { text = userName }
            // The tag is what the next worker pick treats as the previously chosen id.
            mSpendingCenterPopup?.findViewById<TextView?>(R.id.workName_tv)
                ?.apply { tag = userId.toString() }
        }

    }

    var date: Date? = null

    /**
     * The picker is limited to the range given by the two bound strings; the two calls below
     * configure its display mode.
     */
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            this@WageActivity, "1900-1-1 20:00", "2030-12-30 14:00"
        )
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // A ParseException leaves the header text unchanged; only the stack trace is printed.
            override fun handle(s: String?) {
                try {
                    // date keeps the last successfully parsed month.
                    date = df.parse(s!!)
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    findViewById<TextView>(R.id.time_tv).apply {
                        text = format
                    }

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Constance.selectWageMap outlives this activity, so it is cleared here to keep selections
     * from one visit out of the next.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        Constance.selectWageMap.clear()
        super.onDestroy()
    }

    override fun getLayout(): Int =

        R.layout.activity_wage
}
