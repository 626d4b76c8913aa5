/*
 * Shows a centered form for entering one vehicle depreciation expense: the car, a month, a
 * purchase cost, a percentage ratio, the derived depreciation amount and a second month. One date
 * picker serves both month fields, and timeType records which field the next pick goes to. Two
 * debounced text streams recompute the depreciation amount whenever the cost or the ratio stops
 * changing. Confirm checks the required fields, packs them into a DepreciationDto and hands it
 * with position to the C callback, then dismisses. clearTxt empties every field so the popup can
 * be shown again.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.dto.DepreciationDto
import zxm.android.driver.company.bill.select.SelectCarActivity
import zxm.android.driver.util.DecimalInputTextWatcher
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.LogX

@SuppressLint("ViewConstructor")
class DepreciationPopup(@NonNull context: Context, var mC: C) : CenterPopupView(context) {
    /**
     * Stays null until onCreate calls initDatePicker, which is why the click handlers use ?. on
     * it.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    /**
     * Holds the most recently parsed pick; a ParseException leaves the previous value in place.
     */
    var date: Date? = null

    val mWorkNameMap: MutableMap<String, String> = HashMap()

    /**
     * Target of the next picker result: 1 writes time_tv, 2 writes zj_time_tv, and any other value
     * writes nothing.
     */
    var timeType = -1

    /**
     * Passed to mC on confirm and reset to -1 afterwards, so a value set before showing applies to
     * one submission only.
     */
    var position = -1

    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            context, "1900-1-1 20:00", "2030-12-30 14:00"
        )
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        //回调接口，获得选中的时间
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // A ParseException is only printed, so both month fields keep their old text.
            override fun handle(s: String?) {
                try {
                    date = df.parse(s!!)
                    val string = df.format(date!!.time)
                    LogX.e(string)
                    if (timeType == 1) {
                        findViewById<TextView>(R.id.time_tv).text = string
                    }
                    if (timeType == 2) {
                        findViewById<TextView>(R.id.zj_time_tv).text = string
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_zhejiu
    }

    /**
     * Builds the picker before wiring the click handlers, so the month fields always find it once
     * the popup is created.
     */
    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            // The selection result goes to the host activity's onActivityResult (the add or the
            // detail screen), not to this popup.
            val activity = context as SyBaseActivity
            val intent = Intent(context, SelectCarActivity::class.java)
            // The host activity must handle request code 121 and set both the text and the tag of
            // carNum_tv, since confirm reads the car id from that tag.
            intent.putExtra("type", 5)
            activity.startActivityForResult(intent, 121)
        }
        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            timeType = 1
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.zj_time_tv).setOnClickListener {
            timeType = 2
            mCustomDatePicker?.showNow()
        }
        //防抖处理 500毫秒内的连续输入 会忽略 仅响应最后一次
        //价格1。输入框
        findViewById<EditText>(R.id.price1_tv).addTextChangedListener(
            DecimalInputTextWatcher(
                findViewById<EditText>(R.id.price1_tv),
                10,
                2
            )
        )
        // debounce emits only after 500 ms without typing and delivers on a background scheduler,
        // so observeOn must switch to the main thread before the views are touched; skip(1) drops
        // the field's current text, which textChanges emits on subscribe.
        RxTextView.textChanges(findViewById<EditText>(R.id.price1_tv))
            .debounce(
                500,
                TimeUnit.MILLISECONDS
            )
            .skip(1)//减慢 减少一次的响应  因为刚订阅时 会响应一次
            .observeOn(AndroidSchedulers.mainThread())//切换到主线程
            .subscribe(object : Observer<CharSequence>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    //计算金额
                    try {
                        val price1 = charSequence.toString().toDouble()
                        val bl = findViewById<EditText>(R.id.bl_price_tv).text.toString().toDouble()
                        try {
                            // Depreciation is purchase cost times the ratio read as a percent, e.g.
                            // 1000 * 15 / 100 = 150.
                            // BigDecimal.valueOf takes each double's decimal form, so the product
                            // is exact before HALF_UP rounding to 2 places. It throws NumberFormatException for
                            // NaN or infinity, which the inner catch turns into an empty result.
                            val decimalFormat = BigDecimal.valueOf(price1).multiply(BigDecimal.valueOf(bl)).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)
                            val bigDecimal = decimalFormat
                                .toDouble()//保留两位小数
                            findViewById<TextView>(R.id.zj_price_et).text = bigDecimal.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<TextView>(R.id.zj_price_et).text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        findViewById<TextView>(R.id.zj_price_et).text = ""
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })

        //防抖处理 500毫秒内的连续输入 会忽略 仅响应最后一次
        findViewById<EditText>(R.id.bl_price_tv).addTextChangedListener(
            DecimalInputTextWatcher(
                findViewById<EditText>(R.id.bl_price_tv),
                10,
                2
            )
        )
        // Mirrors the cost stream with the roles swapped: the ratio comes from the emission and
        // the cost is read from its field. Both streams write zj_price_et, so the field that
        // settled last sets the amount.
        RxTextView.textChanges(findViewById<EditText>(R.id.bl_price_tv))
            .debounce(
                500,
                TimeUnit.MILLISECONDS
            )
            .skip(1)//减慢 减少一次的响应  因为刚订阅时 会响应一次
            .observeOn(AndroidSchedulers.mainThread())//切换到主线程
            .subscribe(object : Observer<CharSequence>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    //计算金额
                    try {
                        // Reads the cost field's text at the moment of emission, so a cost that is
                        // still being debounced is used as already typed.
                        val price1 = findViewById<EditText>(R.id.price1_tv).text.toString().toDouble()
                        val bl = charSequence.toString().toDouble()
                        try {
                            val decimalFormat = BigDecimal.valueOf(price1).multiply(BigDecimal.valueOf(bl)).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)
                            val bigDecimal = decimalFormat
                                .toDouble()//保留两位小数
                            findViewById<TextView>(R.id.zj_price_et).text = bigDecimal.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<TextView>(R.id.zj_price_et).text = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        findViewById<TextView>(R.id.zj_price_et).text = ""
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        // Fields are checked in screen order and only the first missing one is reported;
        // zj_time_tv is not required and may be sent empty.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
            val time = findViewById<TextView>(R.id.time_tv).text.toString().trim()
            val price1 = findViewById<EditText>(R.id.price1_tv).text.toString().trim()
            val bl = findViewById<EditText>(R.id.bl_price_tv).text.toString().trim()
            val price = findViewById<TextView>(R.id.zj_price_et).text.toString().trim()
            val zjTime = findViewById<TextView>(R.id.zj_time_tv).text.toString().trim()
            if (carNum.isEmpty()) {
                ToastUtils.show("请选择车辆")
                return@setOnClickListener
            }
            if (time.isEmpty()) {
                ToastUtils.show("请选择月份")
                return@setOnClickListener
            }
            if (price1.isEmpty()) {
                ToastUtils.show("请输入购置费用")
                return@setOnClickListener
            }
            if (bl.isEmpty()) {
                ToastUtils.show("请输入折旧比例")
                return@setOnClickListener
            }
            // This field is filled only by the streams, so it is empty whenever the cost or the
            // ratio cannot be parsed.
            if (price.isEmpty()) {
                ToastUtils.show("请输入折旧费用")
                return@setOnClickListener
            }
            // expendType 5 marks the entry; ext1 to ext4 carry cost, ratio, month and second month
            // as the raw trimmed strings.
            val mD = DepreciationDto()
            mD.expendAccount = price
            mD.carId = findViewById<TextView>(R.id.carNum_tv).tag.toString()
            mD.carNum = carNum
            mD.expendType = 5
            mD.ext1 = price1
            mD.ext2 = bl
            mD.ext3 = time
            mD.ext4 = zjTime
            // The callback runs before dismiss and before position is reset, so it receives the
            // position that was set for this entry.
            mC.call(mD, position)
            dismiss()
            position = -1
        }
    }

    /**
     * setText on the two EditTexts fires their textChanges streams, which then clear zj_price_et
     * again after 500 ms, because the empty text fails to parse. timeType and position are left
     * unchanged.
     */
    fun clearTxt(){
        findViewById<TextView>(R.id.carNum_tv)?.text = ""
        findViewById<TextView>(R.id.time_tv)?.text = ""
        findViewById<EditText>(R.id.price1_tv)?.setText("")
        findViewById<EditText>(R.id.bl_price_tv)?.setText("")
        findViewById<TextView>(R.id.zj_price_et)?.text = ""
        findViewById<TextView>(R.id.zj_time_tv)?.text = ""
    }

    interface C {
        /**
         * position defaults to -1 when a caller omits it.
         */
        fun call(mDepreciationDto: DepreciationDto, position: Int = -1)
    }
}
