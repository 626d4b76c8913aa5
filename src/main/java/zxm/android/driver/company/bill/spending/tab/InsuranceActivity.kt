/*
 * Collects a list of insurance expense entries, shows them in a RecyclerView through
 * InsuranceAdapter and submits the whole list as JSON. initConfig wires every path: the
 * InsurancePopup callback adds an entry to mList or updates one, an adapter child click either
 * loads a row into the popup for editing or deletes it, and the confirm button posts the list. The
 * popup's views are reused for adding and editing, so they are reset or filled before each
 * showing. Constance.selectCarMap records the chosen car ids: it is updated when a car is picked
 * and cleared in onDestroy, and the receiver registered in initConfig is unregistered there too.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.InsuranceAdapter
import zxm.android.driver.company.bill.dto.InsuranceDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.Constance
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

class InsuranceActivity : SyBaseActivity() {

    /**
     * Assigned in initRxImagePicker, which initConfig calls; reading it before then throws because
     * it is lateinit.
     */
    lateinit var rxImagePicker: ZhihuImagePicker

    /**
     * Set to true whenever the refresh broadcast arrives.
     */
    private var mIsRefreshData = false

    /**
     * Receives the "InsuranceActivity" action registered in initConfig and unregistered in
     * onDestroy.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")
        }
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Hides the confirm button while mList is empty, so nothing can be submitted with no entries;
     * it is called after every add, update and delete.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * Clears every field of the shared popup before showing it for a new entry. An empty tag on
     * carNum_tv means no car is chosen yet, and onActivityResult checks for that before removing
     * the old id from selectCarMap.
     */
    private fun showaddPopu() {
        mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.text = SpannableStringBuilder("")
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.text = SpannableStringBuilder("")
        mSpendingCenterPopup?.clearNineGridView()
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mSpendingCenterPopup)
            .show()
    }

    /**
     * A single popup instance serves both adding and editing; the position passed to its callback
     * decides which.
     */
    var mSpendingCenterPopup: InsurancePopup? = null

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()
        registerNotExported(mRefreshReceiver, IntentFilter("InsuranceActivity"))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@InsuranceActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        })
        initRxImagePicker()
        // Created before the adapter listener below, which fills this popup's views and sets its
        // position.
        mSpendingCenterPopup = InsurancePopup(this@InsuranceActivity, object : InsurancePopup.C {
            override fun call(mInsuranceDto: InsuranceDto, position: Int) {
                // A position of -1 appends a new row. Any other position copies the fields into
                // the existing mList element, so the adapter keeps the same object; for example,
                // editing row 2 overwrites the fields of mList[2].
                if (position == -1) {
                    mInsuranceDto.apply {
                        mList.add(this)
                    }
                } else {
                    mInsuranceDto.apply {
                        mList[position].let {
                            it.carId = carId
                            it.carNum = carNum
                            it.expendAccount = expendAccount
                            it.ext1 = ext1
                            it.ext2 = ext2
                            it.ext3 = ext3
                            it.expendType = expendType
                            it.iamgePath = iamgePath
                        }
                    }
                }
                isShow()
                mInsuranceAdapter?.notifyDataSetChanged()
            }
        })
        findViewById<TextView>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }
        mInsuranceAdapter = InsuranceAdapter(mList)
        // Two child views are handled: root_fl opens the row for editing and delete_iamge removes
        // it.
        mInsuranceAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view != null) {
                if (view.id == R.id.root_fl) {
                    val dto = mList[position]
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = dto.carNum
                    // The tag holds carId as a string, the same key format that onActivityResult
                    // uses for selectCarMap.
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = dto.carId?.toString()
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.text = SpannableStringBuilder(dto.ext1)
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = dto.ext2
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.text = SpannableStringBuilder(dto.expendAccount)
                    mSpendingCenterPopup?.addOneNineGridView(dto.iamgePath, dto.ext3)

                    // Setting the position makes the popup's callback overwrite this row instead
                    // of appending a new one.
                    mSpendingCenterPopup?.position = position
                    XPopup.Builder(this@InsuranceActivity)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(mSpendingCenterPopup)
                        .show()
                }
            }
            if (view != null) {
                if (view.id == R.id.delete_iamge) {
                    // Clears the popup so that a later add does not show the deleted entry's
                    // values.
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = ""
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_company_et)?.text =
                        SpannableStringBuilder("")
                    mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
                    mSpendingCenterPopup?.findViewById<EditText>(R.id.bx_price_et)?.text =
                        SpannableStringBuilder("")
                    mSpendingCenterPopup?.clearNineGridView()

                    // The dto is read before removeAt, because after removal the same position
                    // points to the next row.
                    val dto = mList[position]
                    // Also drops this car number from the popup's mWorkNameMap so the map stays in
                    // step with mList.
                    mSpendingCenterPopup?.mWorkNameMap?.remove(dto.carNum)
                    mList.removeAt(position)
                    isShow()
                    mInsuranceAdapter?.notifyDataSetChanged()
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.adapter = mInsuranceAdapter
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }
    }

    /**
     * Serialises mList under the key "expendAccountPOList" with GsonUtil and posts it. The loading
     * dialog opens in onStart and closes in onFinish, whatever the outcome.
     */
    private fun postWage() {
        val map = HashMap<String, Any>()
        map["expendAccountPOList"] = mList

        val json = GsonUtil.toJson(map)


        val dialog = DialogUtil.createAVLoadingDialog(this@InsuranceActivity, "提交中...", "请稍后")
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/account/expend/addExpend",
            json,
            object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("提交成功")
                    // setPackage limits the refresh broadcast to this app; the activity then
                    // finishes so the bill screen can reload.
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
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 121 carries a chosen car. The previous id is removed from selectCarMap and
        // the new one is added. For example, if the tag is "5" and car 8 is picked, "5" is
        // removed, "8" maps to "8", and the tag becomes "8".
        if (resultCode == 121) {
            val tag: Any? = mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag
            if (null != tag) {
                if (tag is String) {
                    if (tag.isNotEmpty()) {
                        Constance.selectCarMap.remove(tag)
                    }
                }
            }
            val carId = data?.getIntExtra("carId", -1)
            // The key and the value are both the id as a string.
            Constance.selectCarMap[carId.toString()] = carId.toString()
            val seriesName = data?.getStringExtra("seriesName")
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            mSpendingCenterPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag = carId.toString()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_insurance
    }

    var mInsuranceAdapter: InsuranceAdapter? = null

    /**
     * The list backing the adapter. It is changed in place and never reassigned after the adapter
     * is built, so the adapter's reference stays current.
     */
    var mList: MutableList<InsuranceDto> = ArrayList()


    override fun onDestroy() {
        // selectCarMap is shared, so it is cleared here to keep this screen's choices from
        // carrying into the next use.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
