/*
 * Collects a batch of maintenance expense entries and submits them together for one car, one date
 * and one shop address. Entries are added or edited in a reused MaintenancePopup. Its callback
 * either appends to mList or copies fields onto an existing entry, then refreshes the adapter and
 * the submit button. postWage checks the header fields on the main screen, stamps them onto every
 * entry and posts the list as JSON. The chosen car comes back through onActivityResult and is
 * recorded in Constance.selectCarMap, which onDestroy clears.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_maintenance.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.MaintenanceAdapter
import zxm.android.driver.company.bill.dto.MaintenanceDto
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

class MaintenanceActivity : SyBaseActivity() {
    /**
     * Serves both to parse the picker's output and to write it back, so time_tv always shows
     * year-month-day.
     */
    @SuppressLint("SimpleDateFormat")
    var df= SimpleDateFormat("yyyy-MM-dd") //设置日期格式
    /**
     * Holds the last date parsed from the picker.
     */
    var date:Date ?= null
    lateinit var rxImagePicker: ZhihuImagePicker
    /**
     * 弹框
     */
    var mMaintenancePopup:MaintenancePopup?= null
    /**
     * The same list instance is handed to the adapter, the popup callback and postWage, so any
     * change here is visible once notifyDataSetChanged runs.
     */
    var mList:MutableList<MaintenanceDto> = ArrayList()
    var mMaintenanceAdapter:MaintenanceAdapter?= null
    private var mIsRefreshData: Boolean = false
    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }
    /**
     * 刷新数据
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered in initConfig and unregistered in onDestroy.
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }
    /**
     * The popup instance is shared between adding and editing, so old text and images are cleared
     * before it is shown again.
     */
    private fun showaddPopu() {
        if (mMaintenancePopup != null) {
            mMaintenancePopup!!.clearTxt()
        }
        if (mMaintenancePopup != null) {
            mMaintenancePopup!!.clearNineGridView()
        }
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mMaintenancePopup)
            .show()
    }
    /**
     * The submit button appears only when at least one entry exists, which normally keeps postWage
     * from running on an empty list.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // postWage sends this same action, limited to this package, after a successful submit.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@MaintenanceActivity)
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
        // Callback contract: position -1 means a new entry, so it is appended. Any other value is
        // the index being edited, whose fields are copied onto the existing object in place. For
        // example, editing the third row passes 2, and mList[2] is updated without replacing the
        // object the adapter holds.
        mMaintenancePopup= MaintenancePopup(this,object :MaintenancePopup.C{
            override fun call(mMaintenanceDto: MaintenanceDto, position: Int) {
               if (position==-1){
                   mList.add(mMaintenanceDto)
               }else{
                   //修改数据
                   val mMaintenanceDto1 = mList[position]
                   mMaintenanceDto1.carId=mMaintenanceDto.carId
                   mMaintenanceDto1.carNum=mMaintenanceDto.carNum
                   mMaintenanceDto1.expendAccount=mMaintenanceDto.expendAccount
                   mMaintenanceDto1.ext1=mMaintenanceDto.ext1
                   mMaintenanceDto1.ext2=mMaintenanceDto.ext2
                   mMaintenanceDto1.ext3=mMaintenanceDto.ext3
                   mMaintenanceDto1.ext4=mMaintenanceDto.ext4
                   mMaintenanceDto1.expendType=mMaintenanceDto.expendType
                   mMaintenanceDto1.iamgePath=mMaintenanceDto.iamgePath
               }
                isShow()
                //通知前台界面一同修改。
                mMaintenanceAdapter?.notifyDataSetChanged()
            }

        })
        onClick_add.setOnClickListener {
          showaddPopu()
        }
    // The adapter wraps mList itself rather than a copy.
    mMaintenanceAdapter= MaintenanceAdapter(mList)
      mMaintenanceAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener{ adapter, view, position ->
          if (view?.id==R.id.root_fl){
              // Edit path: the popup is pre-filled from the tapped entry, and its position is set
              // so the callback overwrites this index instead of appending.
              val get = mList[position]
              mMaintenancePopup?.findViewById<TextView>(R.id.carNum_tv)?.text=get.carNum
              mMaintenancePopup?.findViewById<TextView>(R.id.time_tv)?.text=get.ext2
              mMaintenancePopup?.findViewById<EditText>(R.id.address_tv)?.setText(get.ext1)
              mMaintenancePopup?.findViewById<EditText>(R.id.by_project_et)?.setText(get.ext3)
              mMaintenancePopup?.findViewById<EditText>(R.id.by_price_et)?.setText(get.expendAccount)
              mMaintenancePopup?.addOneNineGridView(get.iamgePath,get.ext4)
              mMaintenancePopup?.position = position
              XPopup.Builder(this)
                  .hasStatusBarShadow(true)
                  .dismissOnBackPressed(true)
                  .autoFocusEditText(false)
                  .enableDrag(false)
                  .asCustom(mMaintenancePopup)
                  .show()
          }
          // Delete path: the entry is read before removeAt so its carNum can first be dropped from
          // the popup's mWorkNameMap.
          if (view?.id==R.id.delete_iamge){
            mMaintenancePopup?.clearTxt()
            mMaintenancePopup?.clearNineGridView()
            val mMaintenanceDto = mList[position]
              mMaintenancePopup?.mWorkNameMap?.remove(mMaintenanceDto.carNum)
              mList.removeAt(position)
              isShow()
              mMaintenanceAdapter?.notifyDataSetChanged()
          }
      })
        recyclerView.adapter = mMaintenanceAdapter
        confirm_tv.setOnClickListener {
          postWage()
        }
       time_tv.setOnClickListener {
           mCustomDatePicker?.showNow()
       }
        carNum_tv.setOnClickListener {
            val intent = Intent(this@MaintenanceActivity, SelectCarActivity::class.java)
            intent.putExtra("type", 4)
            startActivityForResult(intent, 121)
        }
    }

    /**
     * Checks the car, then the time, then the address; the first empty one shows a toast and stops
     * the submit. The header values then overwrite ext1, ext2, carNum and carId on every entry, so
     * values entered per entry are replaced. carId comes from the tag that onActivityResult stores
     * on carNum_tv.
     */
    private fun postWage() {
        val carNum=carNum_tv.text.toString().trim()
        val ext2=time_tv.text.toString().trim()
        val ext1=address_tv.text.toString().trim()
        if (carNum.isEmpty()){
            ToastUtils.show("请选择车牌号")
            return
        }
        if (ext2.isEmpty()){
            ToastUtils.show("请选择保养时间")
            return
        }
        if (ext1.isEmpty()){
            ToastUtils.show("请输入4S店地址")
            return
        }
        mList.forEach {
            it.ext1=ext1
            it.ext2=ext2
            it.carNum=carNum
            it.carId=carNum_tv.tag.toString().trim()
        }
        // The body sent is a JSON object whose single key expendAccountPOList holds the whole
        // entry list.
        val params: MutableMap<String, Any> = HashMap()
        params["expendAccountPOList"] = mList
        val toJson = GsonUtil.toJson(params)
        val mLoadingDialog: Dialog = DialogUtil.createAVLoadingDialog(this,
            "提交中...", "请稍后")
        // The loading dialog is shown in onStart and dismissed in onFinish. On success, the
        // refresh broadcast tells listening screens to reload, and this screen closes.
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", toJson, object :HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }
        })
    }

    /**
     * Runs the car selection update when the returned result code is 121.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121) {
            //先从Map中移除原来的carId
            val tag = carNum_tv?.tag
            // The previous car id is removed from the shared map only when the tag is a non-empty
            // String, so the first selection skips this step.
            if (tag != null && tag is String) {
                if (tag.isNotEmpty()) {
                    Constance.selectCarMap.remove(tag)
                }
            }
            //添加Map新的数据
            val carId =
                data?.getIntExtra("carId", -1)
            // The id is stored as both key and value, and also kept as the tag for postWage to
            // read.
            Constance.selectCarMap[carId.toString()] = carId.toString()
            val seriesName =
                data?.getStringExtra("seriesName")
            carNum_tv?.text = seriesName
            carNum_tv?.tag = carId.toString()
        }
    }

    var mCustomDatePicker: CustomDatePicker?= null
    private fun initDatePicker() {
        // The picker accepts times between these two bounds.
        mCustomDatePicker = CustomDatePicker(
            this, "1900-1-1 20:00",
            "2030-12-30 14:00"
        )
        // 不显示时和分
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // The parse-then-format round trip normalizes the text; for example, "1900-1-1 20:00"
            // parses to 1900-01-01 and is shown as "1900-01-01". A ParseException is only printed,
            // and time_tv keeps its old text.
            override fun handle(time: String?) {
                try {
                    date = df.parse(time!!)
                    val s = df.format(date!!.time)
                    LogX.e(s)
                    time_tv.text = s
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // selectCarMap is shared through Constance, so it is emptied here so that a later screen
        // starts with no selected cars.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_maintenance
    }
}
