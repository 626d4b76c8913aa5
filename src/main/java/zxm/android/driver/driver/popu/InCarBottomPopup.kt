/*
 * Bottom sheet for handing back a vehicle: it shows the current time and location, takes a mileage
 * reading and an optional route note, and adds one input field per fee item for the current task.
 * Fee items come from the dataMap cache, or from a POST request when nothing is cached for taskId.
 * Confirm checks the fields, builds a request map and opens a TaskDetailsPopup over this sheet.
 * When that popup calls back, mCall.call() runs and this sheet closes.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.company.order.dialog.CalendarBottomPopup2
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.dto.InCarDto
import zxm.android.driver.driver.vo.CustFeeItemListVo
import zxm.util.GsonUtil

@SuppressLint("ViewConstructor")
class InCarBottomPopup(val mCall: Call, context: Context) : BottomPopupView(context) {
    /**
     * Sent as orderType in the fee-item request, so set it before show().
     */
    var orderType = 0
    /**
     * Key into dataMap and the taskId of the submit map, so it must be set before the popup is
     * shown.
     */
    var taskId = ""
    /**
     * Fee items keyed by task id; createFlView() only reads it, so a list held here skips the
     * network request.
     */
    val dataMap = HashMap<String, List<CustFeeItemListVo>>()

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv)
            .setOnClickListener {
                dismiss()
            }

        // Minute-precision local time in yyyy-MM-dd HH:mm form; the time picker can overwrite it.
        val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
        findViewById<TextView>(R.id.startTime_tv).text = startTime

        // Concatenated with no separator; a null part would become the text "null".
        findViewById<TextView>(R.id.address_tv).text = LocationUtils.city + LocationUtils.district + LocationUtils.description

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Local map that hides the dataMap field; it holds only this submission's values.
            val dataMap = HashMap<String, Any?>()

            // The submitted endTime is the text of startTime_tv, the field the time picker writes
            // into.
            val endTime = findViewById<TextView>(R.id.startTime_tv).text.toString().trim()
            if (endTime.isEmpty()) {
                ToastUtils.show("请填写收车时间")
                return@setOnClickListener
            }

            val endMileage = findViewById<EditText>(R.id.endMileage_et).text.toString().trim()
            if (endMileage.isEmpty()) {
                ToastUtils.show("请填写公里数")
                return@setOnClickListener
            }

            val endAddr = findViewById<TextView>(R.id.address_tv).text.toString().trim()
            if (endAddr.isEmpty()) {
                ToastUtils.show("请填写收车地点")
                return@setOnClickListener
            }

            val pathway = findViewById<EditText>(R.id.pathway_et).text.toString().trim()

            dataMap["endTime"] = endTime
            dataMap["endMileage"] = endMileage
            dataMap["endAddr"] = endAddr
            dataMap["taskId"] = taskId
            dataMap["pathway"] = pathway

            val listVo = ArrayList<InCarDto>()
            // The list goes into the map before the loop fills it; the map holds the same
            // reference, so items added later are still sent.
            dataMap["listVo"] = listVo
            // Walks the fee-item rows that createFlView() inflated, in the order they were added.
            for (i in 0 until findViewById<QMUIFloatLayout>(R.id.etLayout).childCount) {
                val view = findViewById<QMUIFloatLayout>(R.id.etLayout).getChildAt(i)
                val title = view.findViewById<TextView>(R.id.title__tv).text.toString().trim()
                val et = view.findViewById<TextView>(R.id.context_et)
                val context = et.text.toString().trim()
                // The tag is set as a String for every row in createFlView(), so this cast holds
                // for rows built there.
                val itemId = et.tag as String
                val unit = view.findViewById<TextView>(R.id.unit_tv).text.toString()
                // Blank fee fields are left out, so listVo can be empty.
                if (context.isNotEmpty()) {
                    val dto = InCarDto(title, context, itemId)
                    dto.unit = unit
                    listVo.add(dto)
                }
            }

            // Confirming in the details popup runs mCall and then dismisses this sheet, so both
            // layers close.
            val popup = TaskDetailsPopup(dataMap, object : TaskDetailsPopup.Call {
                override fun call() {
                    mCall.call()
                    dismiss()
                }
            }, context)
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .setPopupCallback(object : XPopupCallback {
                    override fun onShow() {

                    }

                    override fun onCreated() {

                    }

                    override fun onDismiss() {

                    }

                    // Back closes only the details popup and consumes the event, leaving this
                    // sheet open.
                    override fun onBackPressed(): Boolean {
                        popup.dismiss()
                        return true
                    }
                })
                .asCustom(popup)
                .show()
        }

        findViewById<FrameLayout>(R.id.startTime_fl).setOnClickListener {
            showTimePopu(findViewById(R.id.startTime_tv))
        }

        findViewById<FrameLayout>(R.id.address_fl).setOnClickListener {
            // Throws if the popup was built with a context that is not a FragmentActivity.
            val activity = context as FragmentActivity
            val intent = Intent(activity, PoiKeywordSearchActivity::class.java)
            // The "type" extra and the request code are both 856; the current address goes along
            // only when it is non-empty.
            intent.putExtra("type", 856)
            val address = findViewById<TextView>(R.id.address_tv).text.toString()
            if (address.isNotEmpty()) {
                intent.putExtra("address", address)
            }
            activity.startActivityForResult(intent, 856)
        }
    }

    /**
     * Fields are built before super.onShow(), so a cached list is laid out before the show
     * continues.
     */
    override fun onShow() {
        createFlView()
        super.onShow()
    }

    /**
     * Uses the cached list when it is non-null and non-empty; otherwise it posts taskId and
     * orderType as JSON and builds fields from the response body.
     */
    private fun createFlView() {
        val list = dataMap[taskId]
        if (list == null || list.isEmpty()) {
            val params = HashMap<String, Any>()
            params["taskId"] = taskId
            params["orderType"] = orderType
            val json = GsonUtil.toJson(params)
            OkgoNet.instance.post("http://203.0.113.10:8080/car/message/sched/queryCustFeeItemList", json, object : HoCallback<List<CustFeeItemListVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<CustFeeItemListVo>>) {
                    val list = response.body
                    // A null body leaves the existing fields in place.
                    if (list != null) {
                        createFlView(list)
                    }
                }

                override fun onErrorResponse(err: String) {
                    // On error, any fields from an earlier show are removed and the error text is
                    // shown as a toast.
                    findViewById<QMUIFloatLayout>(R.id.etLayout).removeAllViews()
                    ToastUtils.show(err)
                }
            })
        } else {
            createFlView(list)
        }
    }

    /**
     * Inflates one row per fee item, with the item name as title and hint, the item id as tag and
     * the item unit.
     */
    fun createFlView(list: List<CustFeeItemListVo>) {
        // Clearing first keeps repeated shows from adding duplicate fields; an empty list leaves
        // no fields.
        findViewById<QMUIFloatLayout>(R.id.etLayout).removeAllViews()
        if (list.isNotEmpty()) {
            // Lifts the line limit so every fee row can wrap onto new lines.
            findViewById<QMUIFloatLayout>(R.id.etLayout).setMaxLines(Integer.MAX_VALUE)
            list.forEach {
                val view = LayoutInflater.from(context).inflate(R.layout.special_item_edit_view, null)
                view.findViewById<TextView>(R.id.title__tv).text = it.itemName
                val et = view.findViewById<TextView>(R.id.context_et)
                et.hint = "请输入" + it.itemName
                // Prefixing with "" turns itemId into a String, which the confirm handler's cast
                // requires.
                et.tag = "" + it.itemId
                view.findViewById<TextView>(R.id.unit_tv).text = it.itemUnit
                findViewById<QMUIFloatLayout>(R.id.etLayout).addView(view)
            }
        }
    }

    //弹出时间
    private fun showTimePopu(textView: TextView) {
        // Opens a draggable calendar picker whose result string replaces the text of the given
        // TextView.
        XPopup.Builder(context).popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup2(object : CalendarBottomPopup2.TimeCall {
                override fun timeCall(result: String) {
                    textView.text = result
                }
            }, context))
            .show()
    }

    override fun getImplLayoutId() = R.layout.popup_in_car_item

    /**
     * Callback fired once the user confirms in the follow-up details popup.
     */
    interface Call {
        fun call()
    }
}
