/*
 * Bottom sheet that starts a trip for one task. Each time it opens, it fills in the current time,
 * the location text from LocationUtils and a mileage of "0". The time row opens a calendar popup
 * that writes its result into the time field. The address row launches a search activity for a
 * result. On confirm, startTravel checks the fields and posts them as JSON. The caller must set
 * taskId before confirming. On success, mCall gets an empty map and the sheet closes.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupPosition
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 开始出车
 */
@SuppressLint("ViewConstructor")
class OutCarBottomPopup(val mCall: Call, context: Context):
    BottomPopupView(context){
    /**
     * Must be set by the caller before confirming; while it is empty, startTravel refuses to
     * submit.
     */
    var taskId:String = ""
    var orderType:Int = 0

    /**
     * Runs on every show, so a time, address or mileage entered earlier is overwritten with fresh
     * values whenever the sheet reopens.
     */
    override fun onShow() {
        super.onShow()
        val date = Date()
        // Gives minute precision only; startTravel later adds the seconds, so 09:30 is sent as
        // 09:30:00.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val format: String = dateFormat.format(date)
        findViewById<TextView>(R.id.startTime_tv)?.text = format
        // Plain concatenation with no separators, so city, district and description run together
        // in one string.
        findViewById<TextView>(R.id.start_address_tv)?.text =  LocationUtils.city + LocationUtils.district + LocationUtils.description
        findViewById<EditText>(R.id.startMileage_et)?.setText("0")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_out_car_item
    }


    /**
     * Marks onCreate as needing API 26 or later.
     */
    @RequiresApi(26)
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val format: String = dateFormat.format(date)
        findViewById<TextView>(R.id.startTime_tv).text = format
        findViewById<TextView>(R.id.start_address_tv).text =  LocationUtils.city + LocationUtils.district + LocationUtils.description
        findViewById<LinearLayout>(R.id.startTime_ll).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                showTimePopu(findViewById<TextView>(R.id.startTime_tv))
            }

        })
        findViewById<LinearLayout>(R.id.start_address_ll).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // Casts the popup's context, which fails with ClassCastException unless the popup
                // was built with a FragmentActivity.
                val activity: FragmentActivity = context as FragmentActivity
                val intent = Intent(activity, PoiKeywordSearchActivity::class.java)
                // The same 857 is passed both as the "type" extra and as the request code, and the
                // result arrives on the hosting activity.
                intent.putExtra("type", 857)
                val address: String =
                    findViewById<TextView>(R.id.start_address_tv).getText().toString()
                // Sends the current address only when there is one, so the search screen starts
                // empty otherwise.
                if (address.isNotEmpty()) {
                    intent.putExtra("address", address)
                }
                activity.startActivityForResult(intent,  857)
            }

        })
        findViewById<TextView>(R.id.confirm_out_car_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                startTravel()
            }

        })

    }


    private fun startTravel() {
        // Checks run in order; the first empty field shows its toast and stops the submission.
        if (taskId.isEmpty()) {
            ToastUtils.show("taskId null")
            return
        }
        var startTimeStr: String = findViewById<TextView>(R.id.startTime_tv).getText().toString().trim()
        if (startTimeStr.isEmpty()) {
            ToastUtils.show("请填写出发时间")
            return
        }
        var startAddressStr: String = findViewById<TextView>(R.id.start_address_tv).getText().toString().trim()
        if (startAddressStr.isEmpty()) {
            ToastUtils.show("请填写出发地点")
            return
        }
        // Mileage is only checked for being non-empty, and its text is sent exactly as typed.
        var startMileageStr: String = findViewById<EditText>(R.id.startMileage_et).getText().toString().trim()
        if (startMileageStr.isEmpty()) {
            ToastUtils.show("请填写公里数")
            return
        }
        val map = HashMap<String, String>()
        map.put("taskId", taskId)
        map.put("startAddr", startAddressStr)
        map.put("startMileage", startMileageStr)
        // Appends seconds to the minute-level time, whether it came from onShow or from the
        // calendar popup.
        map.put("startTime", "$startTimeStr:00")
        val json: String = GsonUtil.toJson(map)
        // Created before the request, shown in onStart and dismissed in onFinish, so it covers the
        // whole network call.
        val dialog = DialogUtil.createAVLoadingDialog((context as FragmentActivity) , "提交中...", "请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/sched/startTravel", json,object : HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("开始出车成功")
                // The callback always gets an empty map; it only signals that the trip started.
                mCall.call(HashMap())
                dismiss()
            }

            // Shows a shared static message instead of err, and the sheet stays open so the user
            // can retry.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })

    }

    /**
     * The picked string is written into textView unchanged, so its format is whatever
     * CalendarBottomPopup returns.
     */
    private fun showTimePopu(textView: TextView) {
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) // 启用状态栏阴影
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                CalendarBottomPopup(
                    object: CalendarBottomPopup.TimeCall {
                        override fun timeCall(str: String) {
                            textView.text = str
                        }

                    },
                    context
                )).show()
    }

    /**
     * Callback fired once after a successful start.
     */
    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }
}
