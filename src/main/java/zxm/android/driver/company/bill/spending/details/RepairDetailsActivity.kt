/*
 * Shows the details of one expense record and lets the user submit its items again. initConfig
 * wires the title bar, the RepairPopup, the list adapter and the buttons, then calls
 * queryExpendDetail. queryExpendDetail posts expendId and expendType from the launching intent and
 * fills the car, time and address fields and mList from the response. mList is shared by the
 * adapter, the popup callback and postWage. postWage checks that the three header fields are
 * filled, copies them onto every item and posts the list; on success it broadcasts the refresh
 * action to this package and finishes.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.RepairAdapter2
import zxm.android.driver.company.bill.dto.RepairDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.RepairPopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * 类功能： 公司维修账单 详情
 */
class RepairDetailsActivity : SyBaseActivity() {
    /**
     * Assigned in initRxImagePicker, which initConfig calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxImagePicker: ZhihuImagePicker
    /**
     * Holds the day most recently picked in the date picker handler; null until a pick is parsed.
     */
    var date: Date? = null
    /**
     * Set to true on the first refresh broadcast and never reset while this activity lives.
     */
    private var mIsRefreshData = false//是否刷新了
    /**
     * Registered in initConfig for BillActivity_Action_Refresh and unregistered in onDestroy;
     * postWage sends that same action on success.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")

        }
    }
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * This same list instance is handed to RepairAdapter2. Items are added, cleared or edited in
     * place and then notifyDataSetChanged is called; assigning a new list here would leave the
     * adapter showing the old one.
     */
    var mList: MutableList<RepairDto> = ArrayList()
    var mRepairPopup: RepairPopup? = null
    var mRepairAdapter: RepairAdapter2? = null

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * The confirm button shows only while mList has at least one item.
     */
    private fun isShow() {
        val confirm = findViewById<TextView>(R.id.confirm_tv)
        if (mList.isEmpty()) {
            confirm.gone()
        } else {
            confirm.visible()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_repair
    }

    /**
     * Clears the popup's text and image grid so it opens empty instead of showing the last entry.
     */
    private fun showaddPopu() {
        mRepairPopup?.clearTxt()
        mRepairPopup?.clearNineGridView()

        XPopup.Builder(this).hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(mRepairPopup)
                .show()
    }

    /**
     * Both parses and formats the picked day with a year-month-day pattern, so single-digit months
     * and days come out zero-padded.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Order matters: mRepairPopup must exist before the add button or title bar can open it. The
     * adapter must be attached before queryExpendDetail, so its notifyDataSetChanged reaches the
     * RecyclerView.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@RepairDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        })
        initDatePicker()
        initRxImagePicker()
        // A position of -1 appends a new item. Any other position copies the popup's fields onto
        // the existing object at that index, so the adapter's reference stays valid. A position
        // outside mList throws IndexOutOfBoundsException.
        mRepairPopup = RepairPopup(this, object : RepairPopup.C {
            override fun call(mRepairDto: RepairDto,position: Int) {
                if(position == -1){
                    mList.add(mRepairDto)
                }else{
                    mList[position].apply {
                        carId = mRepairDto.carId
                        carNum = mRepairDto.carNum
                        expendAccount = mRepairDto.expendAccount
                        ext1 = mRepairDto.ext1
                        ext2 = mRepairDto.ext2
                        ext3 = mRepairDto.ext3
                        ext4 = mRepairDto.ext4
                        expendType = mRepairDto.expendType
                        iamgePath=mRepairDto.iamgePath
                    }
                }
                isShow()
                mRepairAdapter?.notifyDataSetChanged()
            }
        })

        findViewById<TextView>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }
        mRepairAdapter= RepairAdapter2(mList)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter= mRepairAdapter

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }

        findViewById<TextView>(R.id.wx_time_tv).setOnClickListener {
            timeType = 1
        }
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {

        }
        // The screen is put in view mode: the address is not editable, the add button is hidden
        // and the title is fixed. The title bar's right click can still open the popup.
        val wx_address_tv = findViewById<EditText>(R.id.wx_address_tv)
        wx_address_tv.isEnabled=false
        findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情")
        val onClick_add = findViewById<TextView>(R.id.onClick_add)
        onClick_add.gone()
        queryExpendDetail()
    }

    /**
     * A missing expendType extra is sent as -1, and a missing expendId is passed to GsonUtil as
     * null.
     */
    private fun queryExpendDetail() {
        val expendId=intent.getStringExtra("expendId")
        val expendType=intent.getIntExtra("expendType",-1)
        val params=HashMap<String,Any?>()
        params["expendType"]=expendType
        params["expendId"]=expendId
        val json = GsonUtil.toJson(params)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail",json,object:HoCallback<QueryExpendDetail>(){
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {
                val body = response.body
                // A null body or a null repairExpendDetail leaves the screen unchanged.
                if(body!=null){
                    val monthlyExpendDetail = body.repairExpendDetail
                    if(monthlyExpendDetail!=null){
                        findViewById<TextView>(R.id.carNum_tv).text=monthlyExpendDetail.carLicense
                        findViewById<TextView>(R.id.wx_time_tv).text=monthlyExpendDetail.ext2
                        findViewById<EditText>(R.id.wx_address_tv).setText(monthlyExpendDetail.ext1)
                        val personExpendDetailVOList = monthlyExpendDetail.preserveItemList
                        // mList is cleared and rebuilt only when the server returns a non-empty
                        // item list; a null or empty list keeps what is already shown.
                        if(personExpendDetailVOList!=null&&!personExpendDetailVOList.isEmpty()){
                            mList.clear()
                            for(mQueryExpendDetail in personExpendDetailVOList){
                                val mRepairDto = RepairDto()
                                // The !! throws on a null element. expendAccount is turned into a
                                // string, so a null value becomes the text "null". carId,
                                // expendType and iamgePath are not copied and keep RepairDto's
                                // defaults.
                                mRepairDto.expendAccount=mQueryExpendDetail!!.expendAccount.toString()
                                mRepairDto.ext3=mQueryExpendDetail.ext3
                                mRepairDto.ext4=mQueryExpendDetail.ext4
                                mRepairDto.carNum=mQueryExpendDetail.carNum
                                mRepairDto.ext1=mQueryExpendDetail.ext1
                                mRepairDto.ext2=mQueryExpendDetail.ext2
                                mList.add(mRepairDto)
                            }


                        }
                        mRepairAdapter?.notifyDataSetChanged()

                    }
                }
            }
            override fun onErrorResponse(err: String) {
            }

        })
    }

    /**
     * Only result code 121 is handled. The car field's text becomes seriesName and its tag holds
     * carId as a string, which postWage later reads. A missing carId extra gives -1, so the tag
     * becomes "-1".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121) {
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            val carnum = findViewById<TextView>(R.id.carNum_tv)
            carnum?.text = seriesName
            val carnum2 = findViewById<TextView>(R.id.carNum_tv)
            carnum2?.tag = carId.toString()
        }
    }

    /**
     * Set to 1 when the repair-time field is tapped; -1 until then.
     */
    var timeType = -1


    /**
     * The checks run in order: car, then time, then address. The first empty one shows its toast
     * and stops the submit before any request is made.
     */
    private fun postWage() {
        val carNum= findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
        val wxTime = findViewById<TextView>(R.id.wx_time_tv).text.toString().trim()
        val address = findViewById<EditText>(R.id.wx_address_tv).text.toString().trim()
        if(carNum.isEmpty()){
            ToastUtils.show("请选择车牌号")
            return
        }
        if(wxTime.isEmpty()){
            ToastUtils.show("请选择维修时间")
            return
        }
        if(address.isEmpty()){
            ToastUtils.show("请输入维修地址")
            return

        }
        // Every item gets the same address, time and car number from the header fields,
        // overwriting the values loaded from the server or entered in the popup.
        for (i in mList){
            i.ext1=address
            i.ext2=wxTime
            i.carNum=carNum
            // The car id comes from the tag set in onActivityResult for result code 121. If that
            // result had no data, the tag is the string "null"; with no tag the item keeps its own.
            i.carId=findViewById<TextView>(R.id.carNum_tv).tag?.toString() ?: i.carId

        }
        val params=HashMap<String,Any?>()
        // The whole list is sent under a single key in one request, so all items succeed or fail
        // together.
        params["expendAccountPOList"]=mList
        val json = GsonUtil.toJson(params)
        // The dialog is shown in onStart and dismissed in onFinish, so it closes after both
        // success and error responses.
        val loading = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.instance.post("http://203.0.113.10:8080/car/account/expend/addExpend",json,object:HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // setPackage limits delivery to this app, which fits receivers registered through
                // registerNotExported.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onErrorResponse(err: String) {
            }

            override fun onStart() {
                super.onStart()
                loading.show()
            }

            override fun onFinish() {
                super.onFinish()
                loading.dismiss()
            }
        })
    }



    /**
     * Unregisters the receiver registered in initConfig before the base class tears down.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * 日期选择
     */
    private fun initDatePicker() {
        // These strings set the picker's selectable range. Flag 1 and showOnlyYear$Month$Day limit
        // the picker to a day choice. The handler parses the result with df and writes it into the
        // repair-time field.
        val beginTime = "1900-1-1 20:00"
        val endTime = "2030-12-30 14:00"
        mCustomDatePicker = CustomDatePicker(this, beginTime, endTime)
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(string: String?) {
                try {
                    // Parsing and then formatting normalizes the picker's string to df's pattern.
                    // Only ParseException is caught here, so a null string still throws.
                    date = df.parse(string!!)
                    val time = df.format(date!!.time)
                    LogX.e(time)
                    val timeTv = findViewById<TextView>(R.id.wx_time_tv)
                    timeTv.text = time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
