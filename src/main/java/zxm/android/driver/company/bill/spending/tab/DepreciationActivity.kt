/*
 * Builds a list of depreciation expense entries, lets the user edit or delete them, and submits
 * the whole list in one POST request. initConfig wires everything together: the title bar, the add
 * button, the adapter over mList, and a DepreciationPopup whose callback either appends a new
 * entry or copies the popup's values into an existing one. onActivityResult writes a picked car
 * and price into the popup's views and keeps Constance.selectCarMap in step with the car currently
 * shown there. postWage serializes mList, broadcasts a refresh on success and closes the screen,
 * and onDestroy clears selectCarMap.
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
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.DepreciationAdapter
import zxm.android.driver.company.bill.dto.DepreciationDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.Constance
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * 折旧费
 */
class DepreciationActivity : SyBaseActivity() {
    private var mIsRefreshData = false
    /**
     * Registered as not exported in initConfig and unregistered in onDestroy; when a refresh
     * broadcast arrives, it only sets mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Runs after every add, edit and delete, so the confirm button stays hidden while the list has
     * no entries to submit.
     */
    private fun isShow(){
       var view = findViewById<TextView>(R.id.confirm_tv)
        if (mList.isEmpty()){
            view.gone()
        }else{
            view.visible()
        }
    }

    var mDepreciationPopup:DepreciationPopup? = null
    /**
     * Clears the popup before showing it so a new entry starts from blank fields. The popup is
     * created in initConfig, so this must not run earlier.
     */
    private fun showaddPopu(){
        mDepreciationPopup?.clearTxt()
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mDepreciationPopup)
            .show()
    }

    override fun getLayout(): Int {
        return R.layout.activity_depreciation
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // The receiver must be registered here because onDestroy unregisters it unconditionally.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@DepreciationActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                showaddPopu()

            }
        })
       // A position of -1 means a new entry and appends the DTO. Any other position copies the
       // fields into the existing object, so the adapter's reference stays valid, and forces
       // expendType to 5. For example, position 2 overwrites the fields of mList[2] in place.
       mDepreciationPopup = DepreciationPopup(this, object : DepreciationPopup.C {
            override fun call(mDepreciationDto: DepreciationDto, position: Int) {
                if (position == -1) {
                    mList.add(mDepreciationDto)
                } else {
                    var model = mList[position]
                    model.expendAccount = mDepreciationDto.expendAccount
                    model.carId = mDepreciationDto.carId
                    model.carNum = mDepreciationDto.carNum
                    model.expendType = 5
                    model.ext1 = mDepreciationDto.ext1
                    model.ext2 = mDepreciationDto.ext2
                    model.ext3 = mDepreciationDto.ext3
                    model.ext4 = mDepreciationDto.ext4
                }
                isShow()
                mDepreciationAdapter?.notifyDataSetChanged()
            }
        })
        // The adapter is given the same mList instance, so the in-place changes below show up
        // after notifyDataSetChanged.
        mDepreciationAdapter = DepreciationAdapter(mList)
        mDepreciationAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (view?.id == R.id.root_fl) {
                val model = mList[position]
                mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.apply { text = model.carNum; tag = model.carId }
                mDepreciationPopup?.findViewById<TextView>(R.id.time_tv)?.text = model.ext3
                mDepreciationPopup?.findViewById<EditText>(R.id.price1_tv)?.setText(model.ext1)
                mDepreciationPopup?.findViewById<EditText>(R.id.bl_price_tv)?.setText(model.ext2)
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_price_et)?.text = model.expendAccount
                mDepreciationPopup?.findViewById<TextView>(R.id.zj_time_tv)?.text = model.ext4
                mDepreciationPopup?.position = position
                XPopup.Builder(this)
                    .hasStatusBarShadow(true)
                    .dismissOnBackPressed(true)
                    .autoFocusEditText(false)
                    .enableDrag(false)
                    .asCustom(mDepreciationPopup)
                    .show()
            }
            // Clears the popup first so a later add does not reuse the deleted row's values, then
            // removes the row and refreshes the button and the list.
            if (view?.id == R.id.delete_iamge) {
                mDepreciationPopup?.clearTxt()
                val model = mList[position]
                mList.removeAt(position)
                isShow()
                mDepreciationAdapter?.notifyDataSetChanged()
            }
        }
        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.setAdapter(mDepreciationAdapter)
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener { v: View? -> postWage() }
        findViewById<TextView>(R.id.onClick_add).setOnClickListener {

           showaddPopu()
        }
    }

    /**
     * This one list is shared by the adapter, the popup callback and postWage.
     */
    var mList: MutableList<DepreciationDto> = ArrayList<DepreciationDto>()
    var mDepreciationAdapter: DepreciationAdapter? = null

    /**
     * 提交
     */
    private fun postWage() {
        // The request body has the shape {"expendAccountPOList": [ ...entries ]}, serialized with
        // Gson.
        val map = HashMap<String, Any?>()
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        // The dialog is shown in onStart and dismissed in onFinish, so it wraps the whole request.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // setPackage limits the refresh broadcast to this app, which matches the
                // not-exported registration.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onErrorResponse(error: String) {}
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

    override fun onDestroy() {
        // Clears the shared car selections so they do not carry over to the next use of this
        // screen.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 121 is handled; requestCode is not checked.
        if (resultCode == 121) {
            var price = data?.getStringExtra("price")
            if (!price.isNullOrEmpty()){
                mDepreciationPopup?.findViewById<EditText>(R.id.price1_tv)?.setText(price)
            }
            var carNumTv = mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)
            // Removes the car previously shown in the popup before adding the new one. For
            // example, tag "7" and a new carId 9 remove key "7" and add "9" -> "9".
            if (carNumTv?.tag is String  && (carNumTv?.tag as String).isNotEmpty()) {
                Constance.selectCarMap.remove(carNumTv?.tag as String?)
            }
            // If data is null, carId is null and "null" is stored as the key. If the extra is
            // missing, the key is "-1".
            var carId =  data?.getIntExtra("carId",-1)
            Constance.selectCarMap[carId.toString()] = carId.toString()
            var carName = data?.getStringExtra("seriesName")
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.text=carName
            // Stores the id as a String so the check at 190 can release it on the next pick.
            mDepreciationPopup?.findViewById<TextView>(R.id.carNum_tv)?.tag=carId.toString()
        }


    }
}
