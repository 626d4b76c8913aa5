/*
 * Collects a batch of vehicle repair expense entries, lets the user add, edit or delete them
 * through a RepairPopup, and submits them all in one request. mList is shared by RepairAdapter,
 * the popup callback and the submit step, so every change to mList is followed by isShow and
 * notifyDataSetChanged. The popup's position field selects the mode: -1 appends a new entry, and a
 * row index edits that entry in place. The car, time and address fields at the top of the screen
 * are checked on submit and copied onto every entry before the list is posted as JSON. A
 * successful post broadcasts a refresh and closes the screen.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.RepairAdapter
import zxm.android.driver.company.bill.dto.RepairDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.select.SelectCarActivity
import zxm.android.driver.company.bill.spending.Constance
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

class RepairActivity : SyBaseActivity() {
    /**
     * Builds the image picker from the ZhihuImagePicker interface; initConfig calls this before
     * rxImagePicker can be read.
     */
    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Declared lateinit, so reading it before initRxImagePicker runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxImagePicker: ZhihuImagePicker

    /**
     * 显示新增维修费用弹窗
     */
    private fun showaddPopu() {
        // Clears the text and images left over from an earlier add or edit, so the shared popup
        // opens empty for a new entry.
        mRepairPopup?.clearTxt()
        mRepairPopup?.clearNineGridView()
        // The popup is closed with the back key, cannot be dragged and does not take focus for an
        // edit field on its own.
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mRepairPopup).show()
    }

    /**
     * Created in initDatePicker; the time field's click handler uses a safe call, so a null picker
     * does nothing.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Paired with unregisterReceiver in onDestroy; the receiver is registered only once, here.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@RepairActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }

        })

        // The date picker is built here so that it already exists when the time field is first
        // clicked.
        initDatePicker()
        initRxImagePicker()
        // The popup's callback gets the entry and a position. A position of -1 appends the entry.
        // Any other position copies the fields into the existing mList object, so the adapter
        // keeps the same instance. For example, saving the row at index 2 overwrites the fields of
        // mList[2].
        mRepairPopup = RepairPopup(this, object : RepairPopup.C {
            override fun call(mRepairDto: RepairDto, position: Int) {
                if (position == -1) {
                    mList.add(mRepairDto)
                } else {
                    val dto = mList.get(position)
                    dto.carId = mRepairDto.carId
                    dto.carNum = mRepairDto.carNum
                    dto.expendAccount = mRepairDto.expendAccount
                    dto.ext1 = mRepairDto.ext1
                    dto.ext2 = mRepairDto.ext2
                    dto.ext3 = mRepairDto.ext3
                    dto.ext4 = mRepairDto.ext4
                    dto.expendType = mRepairDto.expendType
                    dto.iamgePath = mRepairDto.iamgePath
                }
                // Updates the confirm button first and then redraws the list, so both reflect the
                // new size of mList.
                isShow()
                mRepairAdapter?.notifyDataSetChanged()
            }
        })


        findViewById<TextView>(R.id.onClick_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showaddPopu()
            }
        })

        // The adapter holds the same mList instance, so adding to or removing from mList shows up
        // after notifyDataSetChanged.
        mRepairAdapter = RepairAdapter(mList)
        mRepairAdapter!!.run {
            setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View?,
                    i: Int
                ) {
                    // A tap on a row fills the popup from that entry and sets position to the row
                    // index, so the popup's callback overwrites that row and does not append.
                    if (view?.id == R.id.root_fl) {
                        val dto = mList.get(i)
                        mRepairPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = dto.carNum
                        mRepairPopup?.findViewById<TextView>(R.id.wx_time_tv)?.text = dto.ext2
                        mRepairPopup?.findViewById<EditText>(R.id.wx_address_tv)?.setText(dto.ext1)
                        mRepairPopup?.findViewById<EditText>(R.id.wx_project_et)?.setText(dto.ext3)
                        mRepairPopup?.findViewById<TextView>(R.id.wx_price_et)?.text = dto.expendAccount
                        mRepairPopup?.addOneNineGridView(dto.iamgePath, dto.ext4)
                        mRepairPopup?.position = i
                        XPopup.Builder(this@RepairActivity)
                            .hasStatusBarShadow(true)
                            .dismissOnBackPressed(true)
                            .autoFocusEditText(false)
                            .enableDrag(false)
                            .asCustom(mRepairPopup).show()
                    }

                    // A tap on delete resets the popup, removes the entry's carNum key from the
                    // popup's mWorkNameMap, then removes the row and refreshes the button and the
                    // list.
                    if (view?.id == R.id.delete_iamge) {
                        mRepairPopup?.clearTxt()
                        mRepairPopup?.clearNineGridView()
                        val dto = mList.get(i)
                        mRepairPopup?.mWorkNameMap?.remove(dto.carNum)
                        mList.removeAt(i)
                        isShow()
                        mRepairAdapter?.notifyDataSetChanged()
                    }
                }
            });

        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mRepairAdapter



        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                postWage()
            }
        })



        // Sets timeType to 1 before the picker opens; the picker's result handler writes the
        // chosen date into this field.
        findViewById<TextView>(R.id.wx_time_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                timeType = 1
                mCustomDatePicker?.showNow()
            }
        })

        // Opens SelectCarActivity with type 6 and request code 121; the choice comes back through
        // onActivityResult.
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@RepairActivity, SelectCarActivity::class.java)
                intent.putExtra("type", 6)
                startActivityForResult(intent, 121)
            }
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch checks only the result code against 121; the request code is not checked.
        if (resultCode == 121) {
            val obj = findViewById<TextView>(R.id.carNum_tv)?.tag
            // 去掉旧选择的车辆
            if (null != obj && obj is String && obj.isNotEmpty()) {
                // The tag holds the carId string of the previous choice. Removing it keeps only
                // the current car in the shared selectCarMap.
                Constance.selectCarMap.remove(obj.toString())
            }
            // 添加选择的车辆
            val carId = data?.getIntExtra("carId", -1)
            Constance.selectCarMap.put(carId.toString(), carId.toString())
            val name = data?.getStringExtra("seriesName")
            findViewById<TextView>(R.id.carNum_tv)?.text = name
            // The tag stores the carId string; postWage copies it into every entry's carId.
            findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()
        }
    }


    private fun postWage() {

        // The header fields are checked in order: car, then time, then address. The first empty
        // one shows a toast and ends the method.
        val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
        val wxTime = findViewById<TextView>(R.id.wx_time_tv).text.toString().trim()
        val address = findViewById<EditText>(R.id.wx_address_tv).text.toString().trim()
        if (carNum.isEmpty()) {

            ToastUtils.show("\u8bf7\u9009\u62e9\u8f66\u724c\u53f7")
            return
        }

        if (wxTime.isEmpty()) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u7ef4\u4fee\u65f6\u95f4")
            return
        }

        if (address.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u7ef4\u4fee\u5730\u5740")
            return
        }

        // The header values override the car, address and time of each entry taken from the popup.
        // If mList is empty, the loop does nothing and an empty list is posted.
        for (dto in mList) {
            dto.ext1 = address
            dto.ext2 = wxTime
            dto.carNum = carNum
            dto.carId = findViewById<TextView>(R.id.carNum_tv).tag.toString()
        }

        // The body is a JSON object with the single key expendAccountPOList, which holds the whole
        // list.
        val map = HashMap<String, Any>()
        map["expendAccountPOList"] = mList
        val bodyJson = GsonUtil.toJson(map)

        // The loading dialog is shown in the callback's onStart and dismissed in its onFinish.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this@RepairActivity, "\u63d0\u4ea4\u4e2d...", "\u8bf7\u7a0d\u540e")
        val net = OkgoNet.getInstance()
        net.post("http://203.0.113.10:8080/car/account/expend/addExpend", bodyJson, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("\u63d0\u4ea4\u6210\u529f")
                // setPackage limits the refresh broadcast to receivers in this app, which include
                // this activity's own mRefreshReceiver.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onErrorResponse(err: String) {}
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


    /**
     * Only sets mIsRefreshData when a refresh broadcast arrives.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")

        }
    }
    private var mIsRefreshData = false
    override fun onDestroy() {
        // Clears the shared selectCarMap so that car choices do not carry over after this screen
        // closes, then unregisters the receiver that initConfig registered.
        Constance.selectCarMap.clear()
        this.unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * The single list behind the adapter, the popup callback and the submit request.
     */
    var mList: MutableList<RepairDto> = ArrayList()
    var mRepairAdapter: RepairAdapter? = null

    @SuppressLint("SimpleDateFormat")

    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var date: Date? = null


    private fun initDatePicker() {
        // 初始化日期控制器
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        // 显示只年月日
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("\u9009\u62e9\u7b5b\u9009\u65f6\u95f4")

        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // Parses the picked string and formats it again with df, which gives a zero-padded
            // year-month-day text. parse(String) reads only the leading date and ignores anything
            // after it, such as a time. Text that cannot be parsed is logged, and the field stays
            // unchanged.
            override fun handle(s: String?) {
                try {
                    date = df.parse(s!!)
                    val parse = date!!.time
                    val format = df.format(parse)
                    LogX.e(format)
                    findViewById<TextView>(R.id.wx_time_tv).text = format
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 操作完成后dto存在，就显示，否则就隐藏
     */
    private fun isShow() {
        // The confirm button is hidden while mList is empty and shown otherwise.
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * Set to 1 only by the time field's click handler.
     */
    var timeType: Int = -1

    override fun getLayout(): Int {
        return R.layout.activity_repair
    }

    /**
     * Created in initConfig; all other uses go through safe calls.
     */
    var mRepairPopup: RepairPopup? = null


}
