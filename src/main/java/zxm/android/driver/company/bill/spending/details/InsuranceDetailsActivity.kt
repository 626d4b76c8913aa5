/*
 * Shows and edits the insurance expense entries of one expense record, which are held in mList.
 * initConfig sets up the title bar, the entry popup, the adapter and the submit button, and then
 * calls queryExpendDetail. That call loads the existing entries into mList, using the expendId and
 * expendType extras from the launching intent. The popup callback either appends an entry or
 * overwrites one in mList, and then refreshes the list. postWage sends all of mList to the server;
 * on success it broadcasts a refresh inside the package and closes the activity.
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

import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker

import kotlinx.android.synthetic.main.activity_insurance.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.InsuranceAdapter2
import zxm.android.driver.company.bill.dto.InsuranceDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.InsurancePopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class InsuranceDetailsActivity : SyBaseActivity() {
    /**
     * Built in initConfig over mList, so it is null before that point, which is why every call on
     * it uses a safe call.
     */
    var mInsuranceAdapter: InsuranceAdapter2? = null
    /**
     * Set to true whenever a refresh broadcast arrives.
     */
    private var mIsRefreshData = false
    /**
     * One popup instance serves every add. showaddPopu clears its fields before each show, and
     * onActivityResult writes the chosen car into it.
     */
    var mSpendingCenterPopup: InsurancePopup? = null

    /**
     * Listens for the BillActivity_Action_Refresh action, which is the same action postWage sends
     * after a successful submit.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }
    /**
     * The same list object is handed to the adapter and serialized by postWage. Any change to it
     * needs notifyDataSetChanged before the screen reflects it.
     */
    var mList: MutableList<InsuranceDto> = ArrayList()
    /**
     * Assigned in initRxImagePicker, which initConfig calls. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rxImagePicker: ZhihuImagePicker

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * The confirm button is shown only while mList holds at least one entry.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            confirm_tv.gone()
        } else {
            confirm_tv.visible()
        }
    }

    /**
     * Clears the car, company, time and price fields and the image grid, so a new entry does not
     * inherit the values of the previous one. The popup is then shown with dragging off and
     * back-press dismissal on.
     */
    private fun showaddPopu() {
        mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.setText("")
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.setText("")
        mSpendingCenterPopup?.clearNineGridView()
        XPopup.Builder(this@InsuranceDetailsActivity)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(mSpendingCenterPopup)
                .show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@InsuranceDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                showaddPopu()
            }

        })
        initRxImagePicker()
        // A position of -1 appends the new entry. Any other position copies the fields onto the
        // existing element in place, so a position of 2 overwrites mList[2]. A position outside
        // the list throws IndexOutOfBoundsException.
        mSpendingCenterPopup = InsurancePopup(this@InsuranceDetailsActivity, object : InsurancePopup.C { override fun call(acountDetailDto: InsuranceDto, position: Int) {
            if (position == -1) {
                mList?.add(acountDetailDto)
            } else {
                mList[position]?.apply {
                    this.carId = acountDetailDto.carId
                    this.carNum = acountDetailDto.carNum
                    this.expendAccount = acountDetailDto.expendAccount
                    this.ext1 = acountDetailDto.ext1
                    this.ext2 = acountDetailDto.ext2
                    this.ext3 = acountDetailDto.ext3
                    this.expendType = acountDetailDto.expendType
                    this.iamgePath = acountDetailDto.iamgePath
                }
            }

            // Runs after the add or update so that the button state matches the new size of the
            // list.
            isShow()
            mInsuranceAdapter?.notifyDataSetChanged()
        } })
        onClick_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showaddPopu()
            }
        })
        // The adapter receives the mList reference itself rather than a copy of its contents.
        mInsuranceAdapter = InsuranceAdapter2(mList)
        recyclerView.adapter = mInsuranceAdapter
        confirm_tv.setOnClickListener {
            postWage()
        }
        titleBar.setTitle("支出详情")
        // Called last, after the adapter is attached, so the success handler's
        // notifyDataSetChanged reaches a live adapter.
        queryExpendDetail()
    }

    private fun queryExpendDetail() {
        val expendId = intent.getStringExtra("expendId")
        // Defaults to -1 when the extra is missing, and that value is sent to the server as it is.
        val expendType = intent.getIntExtra("expendType", -1)
        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = expendType
        map["expendId"] = expendId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
                .post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail", json, object : HoCallback<QueryExpendDetail>() {
                    @SuppressLint("SetTextI18n")
                    override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {
                        val body = response.body
                        // The add button is hidden on every successful response, even when the
                        // body is null or the list is empty.
                        onClick_add.gone()
                        if (body != null) {
                            val insuranceDetailList = body.insuranceDetailList
                            // A null or empty list returns early and leaves the current mList
                            // unchanged.
                            if (insuranceDetailList.isNullOrEmpty()) return
                            mList?.clear()
                            for (x in body.insuranceDetailList) {
                                // Each server item becomes an InsuranceDto. carLicense goes into
                                // carNum and the image path is blank; carId and expendType are
                                // left unset.
                                val insuranceDto = InsuranceDto().apply {
                                    expendAccount = x.expendAccount
                                    ext1 = x.ext1
                                    ext2 = x.ext2
                                    ext3 = x.ext3
                                    carNum = x.carLicense
                                    iamgePath = ""
                                }
                                mList.add(insuranceDto)
                            }
                            mInsuranceAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onErrorResponse(err: String) {}
                })
    }

    /**
     * Posts the whole of mList under the key expendAccountPOList. The loading dialog is created
     * here, shown in onStart and dismissed in onFinish, so it covers the request on both success
     * and failure.
     */
    private fun postWage() {
        val map: MutableMap<String, Any?> = HashMap()
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        // 创建进度条
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this@InsuranceDetailsActivity, "提交中...", "请稍后")
        OkgoNet.getInstance()
                .post("http://203.0.113.10:8080/car/account/expend/addExpend", json, object : HoCallback<Any>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("提交成功")
                        // setPackage keeps the broadcast inside this app, so only receivers
                        // registered for this action in the app get it.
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

    override fun getLayout(): Int {
        return R.layout.activity_insurance
    }

    /**
     * Only result code 121 is handled. seriesName goes into the popup's carNum_tv text, and carId
     * is stored as a string in that view's tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121) {
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver that was registered in initConfig before the base class tears
        // down.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
