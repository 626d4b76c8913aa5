/*
 * Shows the depreciation entries of one spending record and lets the user add, edit and resubmit
 * them. initConfig wires up the title bar, the popup and the list, then calls queryExpendDetail,
 * which fills the shared mList from the server. The popup callback appends to or overwrites
 * entries in that same list and refreshes the adapter. postWage sends the whole list back and, on
 * success, broadcasts a refresh and closes the screen. A result returned from another screen
 * writes a chosen vehicle into the popup's car field.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.DepreciationAdapter2
import zxm.android.driver.company.bill.dto.DepreciationDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.DepreciationPopup
import zxm.android.driver.company.bill.vo.DepreciationDetailList
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

//支出详情
class DepreciationDetailsActivity : SyBaseActivity() {
    /**
     * The adapter holds mList by reference, so every change to mList must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    var mDepreciationAdapter: DepreciationAdapter2? =null
    var mDepreciationPopup: DepreciationPopup?=null
    private var mIsRefreshData:Boolean=false
    /**
     * Registered in initConfig and unregistered in onDestroy. On a refresh broadcast it only sets
     * mIsRefreshData; the two extras are read and their values dropped.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(cxt: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")

        }
    }

    override fun getLayout() = R.layout.activity_depreciation

    var mList: MutableList<DepreciationDto> = mutableListOf()

 /**
  * Shows the confirm button only when mList has at least one entry, so an empty list cannot be
  * submitted from here.
  */
 private    fun isShow(){
    var confirmTv:TextView= findViewById(R.id.confirm_tv)

    if (mList.isEmpty()){
        confirmTv.gone()
    }else{
        confirmTv.visible()
    }
}

    private fun showaddPopu() {
        // One popup instance is reused, so its inputs are cleared before each showing and every
        // add starts blank.
        mDepreciationPopup?.clearTxt()
        XPopup.Builder(this)
            .hasStatusBarShadow(true)//启用状态栏阴影
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mDepreciationPopup)
            .show()

    }


    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@DepreciationDetailsActivity) //隐藏软键盘
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }

        })
        // An index of -1 means a new entry, which is appended. Any other index must point into
        // mList; that item's fields are overwritten in place, so the adapter keeps the same object
        // at that row.
        mDepreciationPopup = DepreciationPopup(this, object : DepreciationPopup.C {
            override fun call(mDepreciationDto: DepreciationDto, i: Int) {
                if (i == -1) {

                    mList.add(mDepreciationDto)
                } else {
                    val item = mList[i]

                    item.expendAccount = mDepreciationDto.expendAccount
                    item.carId = mDepreciationDto.carId
                    item.carNum = mDepreciationDto.carNum
                    // The edited entry always gets expendType 5, whatever the popup passed in.
                    item.expendType = 5
                    item.ext1 = mDepreciationDto.ext1
                    item.ext2 = mDepreciationDto.ext2
                    item.ext3 = mDepreciationDto.ext3
                    item.ext4 = mDepreciationDto.ext4

                }
                // Visibility is rechecked after each add or edit. For example, the first add to an
                // empty list brings the confirm button back.
                isShow()
             mDepreciationAdapter?.notifyDataSetChanged()
            }

        })
        // The adapter is built before queryExpendDetail runs, because the success handler notifies
        // it through a non-null assertion.
        mDepreciationAdapter= DepreciationAdapter2(mList)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter=  mDepreciationAdapter



        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()

        }

        findViewById<TextView>(R.id.onClick_add).setOnClickListener {
            showaddPopu()

        }




        findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情");

        val  onClickadd:TextView=findViewById(R.id.onClick_add)
        // The inline add button is hidden, so adding is done only through the title bar's right
        // button.
        onClickadd.gone()




        queryExpendDetail()
    }

    private fun queryExpendDetail() {
        // A missing expendId is sent as an empty string, and a missing expendType is sent as -1.
        val expendId = intent.getStringExtra("expendId")
        val expendType = intent.getIntExtra("expendType", -1)
        val json = HashMap<String, Any>()
        json["expendType"] = expendType
        json["expendId"] = expendId ?: ""
        val toJson = GsonUtil.toJson(json)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/account/expend/queryExpendDetail", toJson,object : HoCallback<QueryExpendDetail>() {
                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail>) {

                    val body = response.body
                    if (body != null) {
                        val chFs: List<DepreciationDetailList>? = body.depreciationDetailList
                        // The list is cleared and refilled only when the response carries at least
                        // one detail. A null or empty detail list leaves mList as it was.
                        if (!chFs.isNullOrEmpty()){
                            mList.clear()
                            for (i in chFs.indices) {
                                val chF = chFs[i]
                                val item= DepreciationDto()
                                item.carNum = chF.carLicense
                                // The account amount is stored in its string form, matching the
                                // string field that the popup fills.
                                item.expendAccount = chF.expendAccount.toString()
                                item.ext1 = chF.ext1
                                item.ext2 = chF.ext2
                                item.ext3 = chF.ext3
                                item.ext4 = chF.ext4
                                mList.add(item)
                            }
                            mDepreciationAdapter!!.notifyDataSetChanged()
                        }
                    }


                }

                override fun onErrorResponse(err: String) {

                }
            }
        )
    }

    private fun postWage() {

        val map = HashMap<String, Any>()
        // The whole list goes under one key, so loaded entries and entries added here are
        // submitted together.
        map["expendAccountPOList"] = mList
        val toJson = GsonUtil.toJson(map)
        // The loading dialog is shown in onStart and dismissed in onFinish, so it stays up for the
        // full request.
        val dialog: Dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", toJson, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // The broadcast is limited to this app's package. This activity's own receiver
                // also picks it up before finish runs.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }


        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 121 is handled. The vehicle name is shown in the popup's carNum_tv, and
        // the vehicle id is stored as that view's tag in text form.
        if (resultCode==121){
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.text=seriesName
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag= carId.toString()
        }
    }

        override fun onDestroy() {
            // Unregistering here pairs with the registration in initConfig, so the receiver does
            // not outlive the activity.
            unregisterReceiver(mRefreshReceiver)
            super.onDestroy()
        }


    }
