/*
 * A filter popup with a partial shadow collects either a settlement type and a day range, or
 * expense categories and a day range or month. It hands the choice to its owner through Call.
 * fromType picks the layout: 1 shows the settlement tabs and a day range, and 2 shows category
 * chips and a day/month toggle. onCreate wires the buttons and sets up that layout once. Tapping
 * the start or end field sets type, which decides where the embedded wheel picker writes its date.
 * Confirm checks the range, builds a map and calls mCall.call; reset clears the state and calls it
 * with null, and both then close the popup.
 */
package zxm.android.driver.company.bill.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.LogX

/**
 * PartShadow效果的筛选弹窗
 */
@SuppressLint("ViewConstructor")
class ShadowPopupView(
    context: Context,
    var mCall: Call,
    var fromType: Int = -1
) : PartShadowPopupView(context) {

    /**
     * 0 means no tab is chosen, and tab1 or tab2 set it to 1 or 2; confirm sends it as settleType
     * only when it is above 0.
     */
    var settleType: Int = 0
    var text: TextView? = null
    private var pvTime: TimePickerView? = null
    private var pvTime2: TimePickerView? = null
    /**
     * Chooses which field the day picker fills: 1 is start_time_tv and 2 is end_time_tv. Tapping
     * either field changes it, and reset sets it back to 1.
     */
    var type = 1

    /**
     * This one format both prints the picked days and parses them back on confirm, so the two
     * always use the same pattern.
     */
    @SuppressLint("SimpleDateFormat")
    val format = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The month-mode pattern written into month_tv; for fromType 2, confirm sends that text
     * unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    val format2 = SimpleDateFormat("yyyy-MM")


    override fun onCreate() {
        super.onCreate()
        // tab1 and tab2 act as an exclusive pair, so selecting one clears the selected state of
        // the other.
        findViewById<TextView>(R.id.tab1).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = true
            findViewById<TextView>(R.id.tab2).isSelected = false
            settleType = 1

        }
        findViewById<TextView>(R.id.tab2).setOnClickListener {
            findViewById<TextView>(R.id.tab2).isSelected = true
            findViewById<TextView>(R.id.tab1).isSelected = false
            settleType = 2
        }

        // The highlighted background shows which field the next wheel value goes into.
        findViewById<TextView>(R.id.start_time_tv).setOnClickListener {
            it.setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.end_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)
            type = 1
        }
        findViewById<TextView>(R.id.end_time_tv).setOnClickListener {
            type = 2
            it.setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.start_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)
        }

        // Reset clears the tabs, both dates and settleType and points the picker at the start
        // field again. For fromType 1 or 2 it then repeats the matching layout setup from the end
        // of onCreate.
        findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            findViewById<TextView>(R.id.tab1).isSelected = false
            findViewById<TextView>(R.id.tab2).isSelected = false
            findViewById<TextView>(R.id.start_time_tv).text = ""
            findViewById<TextView>(R.id.end_time_tv).text = ""
            settleType = 0
            findViewById<TextView>(R.id.start_time_tv)
                .setBackgroundResource(R.mipmap.ic_select_c)
            findViewById<TextView>(R.id.end_time_tv).setBackgroundResource(R.drawable.shape_un_role_select)
            type = 1
            if (fromType == 1) {
                findViewById<LinearLayout>(R.id.yingshou_ll).visible()
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).gone()
                findViewById<TextView>(R.id.time_zh_tv).gone()

                findViewById<TextView>(R.id.month_tv).gone()
                findViewById<LinearLayout>(R.id.dayLayout).visible()
                // The rebuilt day picker's returnData writes the wheel's current day into
                // start_time_tv, so the start field cleared just above is filled again.
                initTimePicker()
                findViewById<TextView>(R.id.time_zh_tv).tag = "1"
                findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"
            }

            if (fromType == 2) {
                findViewById<TextView>(R.id.month_tv).visible()
                findViewById<LinearLayout>(R.id.dayLayout).gone()
                initTimePicker2()
                findViewById<TextView>(R.id.time_zh_tv).tag = "0"
                findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"
                findViewById<LinearLayout>(R.id.yingshou_ll).gone()
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).visible()
                val attrsList = ArrayList<String>()
                attrsList.add("调度支出")
                attrsList.add(" 工  资 ")
                attrsList.add(" 保  险 ")
                attrsList.add(" 保  养 ")
                attrsList.add(" 折  旧 ")
                attrsList.add(" 维  修 ")
                // Clearing before re-adding stops the chips from piling up and drops any earlier
                // chip selections.
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()

                attrsList.forEach {
                    val skuLayout = LayoutInflater.from(context)
                        .inflate(R.layout.special_item_sku, null)
                    val tvItemSkuTip = skuLayout.findViewById<TextView>(R.id.tv_attr_tag)
                    tvItemSkuTip.text = it
                    // The tag keeps the exact label, padding spaces included, and confirm copies
                    // these tags into itemIds.
                    tvItemSkuTip.tag = it
                    tvItemSkuTip.setOnClickListener {
                        tvItemSkuTip.isSelected = !tvItemSkuTip.isSelected
                    }
                    findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(
                        skuLayout
                    )

                }
            }
            // Null tells the owner this was a reset, unlike the map that confirm sends.
            mCall.call(null)
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // fromType is always put in the map. With any fromType other than 1 or 2, neither
            // branch runs, mCall is not called, and the popup just closes.
            val map = HashMap<String, Any>()
            map["fromType"] = fromType
            if (fromType == 1) {
                if (settleType > 0) {
                    map["settleType"] = settleType
                }

                val startTime = findViewById<TextView>(R.id.start_time_tv).text.toString().trim()
                val endTime = findViewById<TextView>(R.id.end_time_tv).text.toString().trim()

                // The dates are sent only as a pair: if either field is empty, neither key is set
                // and no check runs.
                if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                    map["start_time"] = startTime
                    map["end_time"] = endTime
                    val d1 = format.parse(startTime)
                    val d2 = format.parse(endTime)

                    // An end before the start, or a span of more than three months, shows a toast
                    // and returns, so the popup stays open and Call is not called. The span counts
                    // calendar months and ignores days. For example, start month index 10 and end
                    // month index 1 of the next year give 12 + 1 - 10 = 3, which is accepted; one
                    // month later gives 4, which is rejected.
                    if (d2!!.before(d1)) {
                        ToastUtils.show("结束时间不能小于开始时间")
                        return@setOnClickListener
                    }
                    // month span between the two dates, counted across years
                    if ((d2.year - d1!!.year) * 12 + d2.month - d1.month > 3) {
                        ToastUtils.show("跨度不大于3个月")
                        return@setOnClickListener
                    }
                }
                // Reached only when both checks passed or when no dates were given.
                mCall.call(map)
            }

            if (fromType == 2) {
                val itemListS = ArrayList<String>()
                // Collects the tags of the selected chips in layout order. If no chip is selected
                // the list is empty, but the itemIds key is still present.
                repeat( findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount) {
                    val item= findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(it).findViewById<TextView>(R.id.tv_attr_tag)
                    if (item.isSelected) {
                        itemListS.add(item.tag.toString())
                    }
                }
                map["itemIds"] = itemListS

                val tag = findViewById<TextView>(R.id.time_zh_tv).tag as String
                map["tag"] = tag

                // These defaults make all three keys always present; only the keys for the current
                // mode get filled.
                map["start_time"] = ""
                map["end_time"] = ""
                map["month"] = ""

                // Tag "1" is day mode; the time_zh_tv toggle sets it, and the setup code sets it
                // too.
                if (tag == "1") {
                    val startTime2 = findViewById<TextView>(R.id.start_time_tv).text.toString().trim()
                    val endTime2 = findViewById<TextView>(R.id.end_time_tv).text.toString().trim()
                    if (startTime2.isNotEmpty() && endTime2.isNotEmpty()) {
                        val d1 = format.parse(startTime2)
                        val d2 = format.parse(endTime2)

                        // Same end-before-start and three-month checks as fromType 1; failing
                        // either returns before any date is put in the map.
                        if (d2!!.before(d1)) {
                            ToastUtils.show("结束时间不能小于开始时间")
                            return@setOnClickListener
                        }
                        // month span between the two dates, counted across years
                        if ((d2.year - d1!!.year) * 12 + d2.month - d1.month > 3) {
                            ToastUtils.show("跨度不大于3个月")
                            return@setOnClickListener
                        }
                        // Written only after both checks pass, so a rejected range never reaches
                        // the map.
                        map["start_time"] = startTime2
                        map["end_time"] = endTime2
                    }
                } else {
                    // Month mode sends the month_tv text without any check, so it may be empty.
                    val date = findViewById<TextView>(R.id.month_tv).text.toString().trim()
                    map["month"] = date
                }
                mCall.call(map)
            }
            // The map is logged even when no callback ran, as with an unknown fromType.
            LogX.e(map.toString())
            dismiss()
        }
        // Switches between day and month mode: it swaps the visible input, rebuilds the picker for
        // the new mode and flips the tag and label. Confirm reads that tag.
        findViewById<TextView>(R.id.time_zh_tv).setOnClickListener {
            val tag = findViewById<TextView>(R.id.time_zh_tv).tag as String
            if (tag == "1") {
                findViewById<TextView>(R.id.month_tv).visible()
                findViewById<LinearLayout>(R.id.dayLayout).gone()
                initTimePicker2()
                findViewById<TextView>(R.id.time_zh_tv).tag = "0"
                findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"
            } else {
                findViewById<TextView>(R.id.month_tv).gone()
                findViewById<LinearLayout>(R.id.dayLayout).visible()
                initTimePicker()
                findViewById<TextView>(R.id.time_zh_tv).tag = "1"
                findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"
            }

        }

        // First-open setup. For fromType 1 the toggle is hidden, so this popup stays in day mode.
        if (fromType == 1) {
            findViewById<LinearLayout>(R.id.yingshou_ll).visible()
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).gone()
            findViewById<TextView>(R.id.time_zh_tv).gone()
            findViewById<TextView>(R.id.month_tv).gone()
            findViewById<LinearLayout>(R.id.dayLayout).visible()
            initTimePicker()
            findViewById<TextView>(R.id.time_zh_tv).tag = "1"
            findViewById<TextView>(R.id.time_zh_tv).text = "按天选择"
        }

        // fromType 2 opens in month mode with the category chips shown.
        if (fromType == 2) {
            findViewById<TextView>(R.id.month_tv).visible()
            findViewById<LinearLayout>(R.id.dayLayout).gone()
            initTimePicker2()
            findViewById<TextView>(R.id.time_zh_tv).tag = "0"
            findViewById<TextView>(R.id.time_zh_tv).text = "按月选择"
            findViewById<LinearLayout>(R.id.yingshou_ll).gone()
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).visible()

            val attrsList = ArrayList<String>()
            attrsList.add("调度支出")
            attrsList.add(" 工  资 ")
            attrsList.add(" 保  险 ")
            attrsList.add(" 保  养 ")
            attrsList.add(" 折  旧 ")
            attrsList.add(" 维  修 ")

            findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
            attrsList.forEach {

                val skuLayout = LayoutInflater.from(context)
                    .inflate(R.layout.special_item_sku, null)
                val tvItemSkuTip = skuLayout.findViewById<TextView>(R.id.tv_attr_tag)
                tvItemSkuTip.text = it
                tvItemSkuTip.tag = it
                tvItemSkuTip.setOnClickListener {
                    tvItemSkuTip.isSelected = !tvItemSkuTip.isSelected
                }
                findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(
                    skuLayout
                )
            }
        }

    }

    /**
     * Builds a year-month-day wheel inside mFrameLayout. Both pickers are dismissed first, so only
     * one set of wheels is in the frame at a time. The select and change listeners both write to
     * the field chosen by type.
     */
    private fun initTimePicker() {
        //时间选择器
        pvTime?.dismiss()
        pvTime2?.dismiss()
        pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, _ ->

            if (type == 1) {
                findViewById<TextView>(R.id.start_time_tv).text = getTime(date)
            } else {
                findViewById<TextView>(R.id.end_time_tv).text = getTime(date)
            }


        }) //年月日时分秒 的显示与否，不设置则默认全部显示
            .setLayoutRes(R.layout.pickerview_custom_time) {}
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(Color.DKGRAY)
            .setContentTextSize(20)
            .setDecorView(findViewById<FrameLayout>(R.id.mFrameLayout)) //非Dialog模式下,设置ViewGroup,pickerView将会添加到这个ViewGroup中
            .setOutSideColor(Color.TRANSPARENT)
            .setTimeSelectChangeListener {

                // Called on every wheel scroll, so the chosen field follows the wheels live.
                if (type == 1) {
                    findViewById<TextView>(R.id.start_time_tv).text = getTime(it)
                } else {
                    findViewById<TextView>(R.id.end_time_tv).text = getTime(it)
                }
            }
            .setOutSideCancelable(false)
            .build()
        // The back key and outside taps cannot close the wheels; they stay until the next init
        // dismisses them.
        pvTime!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
        pvTime!!.show(findViewById(R.id.taskV), false)
        // returnData passes the wheel's current date to the select listener, so the target field
        // is filled at once.
        pvTime!!.returnData()
    }

    /**
     * Month picker built the same way, with only year and month wheels; it always writes to
     * month_tv, whatever type is.
     */
    private fun initTimePicker2() {
        //时间选择
        pvTime?.dismiss()
        pvTime2?.dismiss()
        pvTime2 =
            TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
                findViewById<TextView>(R.id.month_tv).text = getTime2(date)
            }) //年月日 的显示与否，不设置则默认全部显示
                .setLayoutRes(R.layout.pickerview_custom_time) {}
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDecorView(findViewById<FrameLayout>(R.id.mFrameLayout))
                .setOutSideColor(Color.TRANSPARENT)
                .setTimeSelectChangeListener {
                    findViewById<TextView>(R.id.month_tv).text = getTime2(it)
                }
                .setOutSideCancelable(false)
                .build()
        pvTime2!!.setKeyBackCancelable(false) //系统返回键监听屏蔽掉
        pvTime2!!.show(findViewById(R.id.taskV), false)
        // Fills month_tv with the current month right away, so month mode opens with a value.
        pvTime2!!.returnData()
    }

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        return format.format(date)
    }

    /**
     * Turns a wheel date into the month text that confirm sends as month.
     */
    private fun getTime2(date: Date): String { //可根据需要自行截取数据显示
        return format2.format(date)
    }


    override fun onShow() {
        super.onShow()
        Log.e("tag", "CustomPartShadowPopupView onShow")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("tag", "CustomPartShadowPopupView onDismiss")
    }

    /**
     * XPopup inflates this layout as the popup body; it must hold every id that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.custom_part_shadow_popup
    }

    /**
     * The owner's callback: it gets null after reset, and a map after a confirm that passed its
     * checks.
     */
    interface Call {
        fun call(map: MutableMap<String, Any>?)

    }
}
