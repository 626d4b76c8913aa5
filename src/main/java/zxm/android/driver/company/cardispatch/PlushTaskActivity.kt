/*
 * Runs one screen that either publishes a new dispatch task for an order or shows an existing task
 * and lets it be edited, cancelled or deleted. initConfig wires every control and picks the mode
 * from the "taskId" extra: with no id it fetches the four fee-template lists and the order
 * details, and with an id it loads the task through PlushTaskDetailsHolder. Fee-template data and
 * selections live in FeeTemplateRequst maps keyed by template type 1 to 4, and those maps outlive
 * this screen until onDestroy clears them. setTempData turns a selection into the ID lists and the
 * visible text. Address, time and car pickers write their results into fields that postTask and
 * the edit path read on confirm.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger

import org.joda.time.DateTime
import org.joda.time.Days

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.driver.company.cardispatch.dto.CreateCusCarParame
import zxm.android.driver.company.cardispatch.dto.CreateFastPushCarParame
import zxm.android.driver.company.cardispatch.dto.CreateOutCarParame
import zxm.android.driver.company.cardispatch.popu.ContactCenterPopup
import zxm.android.driver.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.driver.company.cardispatch.requst.PlushTaskEditRequst
import zxm.android.driver.company.cardispatch.vo.CustFeeTemplateListBean
import zxm.android.driver.company.cardispatch.vo.FeeTemplateVo
import zxm.android.driver.company.cardispatch.vo.PeerFeeTemplateListBean
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.android.driver.company.me.bean.QueryGroupVo
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.company.order.dto.QueryOrderInfoDto
import zxm.android.driver.company.order.vo.QueryOrderInfoVo
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.DecimalInputTextWatcher
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ScEditText
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Fee templates use types 1 and 2 for the first price section, selected by rb_allPrice and
 * rb_dayPrice. Types 3 and 4 are shared by the two out sections. The confirm button posts a new
 * task, or, while edit_tv reads "取消", sends an update of the shown task.
 */
class PlushTaskActivity : SyBaseActivity() {

    /**
     * Replaced on every showQ call, so it only ever refers to the most recently opened template
     * popup.
     */
    var priceAllBottomPopup: PriceItemBottomPopup? = null

    /**
     * Read by the car-picker row and by postTask. postTask returns without doing anything while
     * this is still null.
     */
    var mQueryOrderInfoVo: QueryOrderInfoVo? = null

    /**
     * Taken from the "orderId" intent extra in initConfig and sent by getData to fetch the order
     * details.
     */
    var orderId: String? = ""

    var roleId: List<Int> = java.util.ArrayList()

    private var templateType = 1

    /**
     * Rebuilt from scratch by setTempData whenever a type 3 or 4 selection changes. Each entry
     * carries only itemId and tempType.
     */
    val peerFeeTemplateList: MutableList<PeerFeeTemplateListBean> = ArrayList()

    /**
     * Rebuilt by setTempData for type 1 and 2 selections in the same way as peerFeeTemplateList.
     */
    val custFeeTemplateList: MutableList<CustFeeTemplateListBean> = ArrayList()

    /**
     * Counts how many of the four template requests started by doData have finished, successful or
     * not. It goes back to 0 after the fourth, so a later doData run counts from zero again.
     */
    var atomicInteger: AtomicInteger = AtomicInteger(0)

    /**
     * Builds a fresh template popup for tempType and shows it at the bottom of the screen. The
     * picked items come back through createAllPricePopu's callback into setTempData.
     */
    fun showQ(tempType: Int, b: Boolean, title: String) {
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }

    /**
     * Hides the soft keyboard first, so it does not stay open over the previous screen after the
     * default back handling finishes this one.
     */
    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this@PlushTaskActivity)
        super.onBackPressed()
    }

    /**
     * Derives a default selection from the fetched template list: each item with isSelected == 1
     * goes into an id-to-name map. The map is stored as the current selection for that type and
     * then displayed. If the list for the type is absent or empty, nothing changes. Types outside
     * 1 to 4 are ignored. Example: items (itemId 7, "Fuel", selected) and (itemId 9, "Toll", not
     * selected) give {"7":"Fuel"}.
     */
    private fun autoSetTemplate(type: Int) {
        if (type == 1 || type == 2) {
            val list = FeeTemplateRequst.dataMap[type]
            if (!list.isNullOrEmpty()) {
                val map = HashMap<String, String>()
                for (vo in list) {
                    if (vo.isSelected == 1) {
                        map[vo.itemId.toString()] = vo.itemName
                    }
                }
                FeeTemplateRequst.allSelectMap[type] = map
                setTempData(map, type)
            }
        }

        if (type == 3 || type == 4) {
            val list = FeeTemplateRequst.dataMap[type]
            if (!list.isNullOrEmpty()) {
                val map = HashMap<String, String>()
                for (vo in list) {
                    if (vo.isSelected == 1) {
                        map[vo.itemId.toString()] = vo.itemName
                    }
                }
                FeeTemplateRequst.allSelectMap[type] = map
                setTempData(map, type)
            }
        }
    }

    /**
     * Mirrors a selection map into the matching ID list and the template text fields. Keys must
     * parse as Int, because toInt runs outside the try block. The text follows HashMap iteration
     * order, not pick order. Example: {"7":"Fuel","9":"Toll"} builds "Fuel,Toll," and displays
     * "Fuel,Toll", possibly in the other order.
     */
    private fun setTempData(selectMap: HashMap<String, String>, tempType: Int) {
        // The list and the text are cleared before the rebuild, so an empty selection leaves both
        // empty rather than showing the previous choice.
        if (tempType == 1 || tempType == 2) {
            custFeeTemplateList.clear()
            (findViewById<View>(R.id.title_template_et) as TextView).text = ""
        }

        // Types 3 and 4 write both out-section fields, so a selection made from either section
        // shows in both.
        if (tempType == 3 || tempType == 4) {
            peerFeeTemplateList.clear()
            (findViewById<View>(R.id.title_template_et2) as TextView).text = ""
            (findViewById<View>(R.id.title_template_et3) as TextView).text = ""
        }

        val stringBuilder = StringBuilder()
        for (entry in selectMap.entries) {
            val key = entry.key
            stringBuilder.append(entry.value)
            stringBuilder.append(",")
            // Every type other than 1 or 2 lands in the peer list, not only 3 and 4.
            if (tempType == 1 || tempType == 2) {
                val custFeeTemplateListBean = CustFeeTemplateListBean()
                custFeeTemplateListBean.itemId = key.toInt()
                custFeeTemplateListBean.tempType = tempType
                custFeeTemplateList.add(custFeeTemplateListBean)
            } else {
                val peerFeeTemplateListBean = PeerFeeTemplateListBean()
                peerFeeTemplateListBean.itemId = key.toInt()
                peerFeeTemplateListBean.tempType = tempType
                peerFeeTemplateList.add(peerFeeTemplateListBean)
            }
        }
        try {
            // drop the trailing comma; fails on an empty selection
            val s = stringBuilder.toString()
                .substring(0, stringBuilder.toString().length - 1)
            // The same trimmed string goes to one field for types 1 and 2, and to two fields for
            // types 3 and 4.
            if (tempType == 1 || tempType == 2) {
                (findViewById<View>(R.id.title_template_et) as TextView).text = s
            }
            if (tempType == 3 || tempType == 4) {
                (findViewById<View>(R.id.title_template_et2) as TextView).text = s
                (findViewById<View>(R.id.title_template_et3) as TextView).text = s
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * Created once in initConfig. updateTask and postTask use it with !!, so they must only run
     * after initConfig.
     */
    private var mLoadingDialog: Dialog? = null
    /**
     * Wires every control of the form, then decides the screen mode at the end. The handlers read
     * radio-button tags set by updateCheck, so the initial updateCheck calls must run before any
     * click can happen.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Applies the keyboard layout workaround to this activity before the form fields are set
        // up.
        AndroidBug5497Workaround.assistActivity(this)
        (findViewById<View>(R.id.back_image) as ImageView).setOnClickListener {
            KeyboardUtil.hideKeyBoard(
                this@PlushTaskActivity
            )
            finish()
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(
            this@PlushTaskActivity,
            "提交中...", "请稍后"
        )

        // Starts on the whole-price option, so the first section's tag is "1" and matches the type
        // 1 default that doTempTypeData applies.
        updateCheck(
            true, findViewById<View>(R.id.rb_allPrice) as CustomDrawableSizeRadioButton,
            findViewById<View>(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton
        )
        (findViewById<View>(R.id.rb_allPrice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    true, findViewById<View>(R.id.rb_allPrice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_allprice_tv) as TextView).text = "全包费用"
                (findViewById<View>(R.id.title_allprice_et) as EditText).hint = "请输入全包费用"
                (findViewById<View>(R.id.title_template_et) as TextView).hint = "请选择全包费用计价模板"
                // A selection already stored for type 1 is shown again. Only when none exists is
                // the default rebuilt from the fetched list.
                val map = FeeTemplateRequst.allSelectMap[1]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(1)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[1] as HashMap<String, String>, 1
                    )
                }
            }
        (findViewById<View>(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    false, findViewById<View>(R.id.rb_allPrice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_allprice_tv) as TextView).text = "日租费用"
                (findViewById<View>(R.id.title_allprice_et) as EditText).hint = "请输入日租费用"
                (findViewById<TextView>(R.id.title_template_et)).hint =
                    "请选择日租费用计价模板"
                val map = FeeTemplateRequst.allSelectMap[2]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(2)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[2] as HashMap<String, String>, 2
                    )
                }
            }

        (findViewById<View>(R.id.title_template_rl) as RelativeLayout)
            .setOnClickListener {
                // The tag written by updateCheck decides the template type: "1" (whole price)
                // opens type 1 and anything else opens type 2.
                val tag = (findViewById<View>(R.id.rb_allPrice) as CustomDrawableSizeRadioButton
                        ).tag as String
                templateType = 1
                if ("1" == tag) {
                    showQ(1, true, "全包价计费模板")
                } else {
                    showQ(2, true, "日租价计费模板")
                }
            }
        (findViewById<View>(R.id.title_template_rl2) as RelativeLayout)
            .setOnClickListener {
                // This out section picks type 3 or 4 from its own rb_out_allprice tag.
                templateType = 2
                val tag = (findViewById<View>(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton)
                    .tag as String
                if ("1" == tag) {
                    showQ(3, true, "全包价计费模板")
                } else {
                    showQ(4, true, "日租价计费模板")
                }
            }

        (findViewById<View>(R.id.title_template_rl3) as RelativeLayout)
            .setOnClickListener {
                // The second out section opens the same types 3 and 4, but decides from
                // rb_out2_allprice.
                templateType = 2
                val tag =
                    (findViewById<View>(R.id.rb_out2_allprice) as CustomDrawableSizeRadioButton)
                        .tag as String
                if ("1" == tag) {
                    showQ(3, true, "全包价计费模板")
                } else {
                    showQ(4, true, "日租价计费模板")
                }
            }


        // Own scheduling starts checked, and its layout is made visible just below. postTask
        // branches on this tag.
        updateCheck(
            true, findViewById<View>(R.id.rb_scheduling1) as CustomDrawableSizeRadioButton,
            findViewById<View>(R.id.rb_scheduling2) as CustomDrawableSizeRadioButton
        )

        updateCheck(
            true, findViewById<View>(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton,
            findViewById<View>(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton
        )
        (findViewById<View>(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    true, findViewById<View>(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_out_allprice_tv) as TextView).text = "全包费用"
                (findViewById<View>(R.id.title_out_allprice_et) as EditText).hint = "请输入全包费用"
                (findViewById<TextView>(R.id.title_template_et2)).hint =
                    "请选择全包费用计价模板"

                // Same reuse-or-default rule as the first section, applied to template type 3.
                val map = FeeTemplateRequst.allSelectMap[3]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(3)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[3] as HashMap<String, String>, 3
                    )
                }
            }

        (findViewById<View>(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    false, findViewById<View>(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_out_allprice_tv) as TextView).text = "日租费用"
                (findViewById<View>(R.id.title_out_allprice_et) as EditText).hint = "请输入日租费用"
                (findViewById<TextView>(R.id.title_template_et2)).hint =
                    "请选择日租费用计价模板"
                val map = FeeTemplateRequst.allSelectMap[4]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(4)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[4] as HashMap<String, String>, 4
                    )
                }
            }

        updateCheck(
            true, findViewById<View>(R.id.rb_out2_allprice) as CustomDrawableSizeRadioButton,
            findViewById<View>(R.id.rb_out2_dayprice) as CustomDrawableSizeRadioButton
        )
        (findViewById<View>(R.id.rb_out2_allprice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    true, findViewById<View>(R.id.rb_out2_allprice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_out2_dayprice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_out2_allprice_tv) as TextView).text = "全包费用"
                (findViewById<View>(R.id.title_out2_allprice_et) as EditText).hint = "请输入全包费用"
                (findViewById<TextView>(R.id.title_template_et3)).hint =
                    "请选择全包费用计价模板"

                // Shares the stored type 3 selection with the first out section, so switching here
                // also rewrites that section's template text.
                val map = FeeTemplateRequst.allSelectMap[3]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(3)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[3] as HashMap<String, String>, 3
                    )
                }
            }

        (findViewById<View>(R.id.rb_out2_dayprice) as CustomDrawableSizeRadioButton)
            .setOnClickListener {
                updateCheck(
                    false, findViewById<View>(R.id.rb_out2_allprice) as CustomDrawableSizeRadioButton,
                    findViewById<View>(R.id.rb_out2_dayprice) as CustomDrawableSizeRadioButton
                )
                (findViewById<View>(R.id.title_out2_allprice_tv) as TextView).text = "日租费用"
                (findViewById<View>(R.id.title_out2_allprice_et) as EditText).hint = "请输入日租费用"
                (findViewById<TextView>(R.id.title_template_et3)).hint =
                    "请选择日租费用计价模板"

                val map = FeeTemplateRequst.allSelectMap[4]
                if (map.isNullOrEmpty()) {
                    autoSetTemplate(4)
                } else {
                    setTempData(
                        FeeTemplateRequst.allSelectMap[4] as HashMap<String, String>, 4
                    )
                }
            }

        // Matches the default scheduling choice made above: the first layout is shown from the
        // start.
        val view = findViewById<View>(R.id.rb_scheduling1_layout)
        visible(view)
        (findViewById<View>(
            R.id.rb_scheduling1
        ) as CustomDrawableSizeRadioButton).setOnClickListener {
            // Switching to own scheduling shows its layout and hides the other one, so only one
            // section is visible at a time.
            updateCheck(
                true, findViewById<View>(R.id.rb_scheduling1) as CustomDrawableSizeRadioButton,
                findViewById<View>(R.id.rb_scheduling2) as CustomDrawableSizeRadioButton
            )
            visible(
                findViewById<View>(R.id.rb_scheduling1_layout)
            )
            gone(
                findViewById<View>(R.id.rb_scheduling2_layout)
            )
        }
        (findViewById<View>(
            R.id.rb_scheduling2
        ) as CustomDrawableSizeRadioButton).setOnClickListener {
            // Switching to the second scheduling mode reverses the visibility. postTask then takes
            // its fast-push branch.
            updateCheck(
                false, findViewById<View>(R.id.rb_scheduling1) as CustomDrawableSizeRadioButton,
                findViewById<View>(R.id.rb_scheduling2) as CustomDrawableSizeRadioButton
            )
            gone(
                findViewById<View>(R.id.rb_scheduling1_layout)
            )
            visible(
                findViewById<View>(R.id.rb_scheduling2_layout)
            )
        }

        (findViewById<View>(R.id.title_allprice_et) as EditText).addTextChangedListener(
            DecimalInputTextWatcher(
                (findViewById<View>(R.id.title_allprice_et) as EditText), 10, 2
            )
        )

        (findViewById<View>(R.id.title_km_et) as EditText).addTextChangedListener(
            DecimalInputTextWatcher(
                (findViewById<View>(R.id.title_km_et) as EditText), 10, 2
            )
        )
        (findViewById<View>(R.id.title_time_et) as EditText).addTextChangedListener(
            LeadingZeroTextWatcher(
            )
        )
        (findViewById<View>(R.id.title_out_allprice_et) as EditText)
            .addTextChangedListener(
                DecimalInputTextWatcher(
                    (findViewById<View>(R.id.title_out_allprice_et) as EditText), 10, 2
                )
            )
        (findViewById<View>(R.id.title_startadd1_et) as EditText)
            .setOnClickListener {
                // The trimmed current text seeds the search. Type 3 marks a start point and type 4
                // an end point, and the request code is matched again in onActivityResult.
                val s = (findViewById<View>(R.id.title_startadd1_et) as EditText
                        ).text.toString().trim { it <= ' ' }
                startAddressSelect(s, 3, RequestCode.PICK_StartAddress)
            }
        (findViewById<View>(R.id.title_endadd1_et) as EditText)
            .setOnClickListener {
                val s = (findViewById<View>(R.id.title_endadd1_et) as EditText
                        ).text.toString().trim { it <= ' ' }
                startAddressSelect(s, 4, RequestCode.PICK_EndAddress)
            }

        (findViewById<View>(R.id.title_out2_allprice_et) as EditText)
            .addTextChangedListener(
                DecimalInputTextWatcher(
                    (findViewById<View>(R.id.title_out2_allprice_et) as EditText), 10, 2
                )
            )
        (findViewById<View>(R.id.title_startadd2_et) as EditText)
            .setOnClickListener {
                val s = (findViewById<View>(R.id.title_startadd2_et) as EditText
                        ).text.toString().trim { it <= ' ' }
                // Uses the same request code as the first section, so the chosen address fills
                // both start fields whichever one was tapped.
                startAddressSelect(s, 3, RequestCode.PICK_StartAddress)
            }
        (findViewById<View>(R.id.title_endadd2_et) as EditText)
            .setOnClickListener {
                val s = (findViewById<View>(R.id.title_endadd2_et) as EditText
                        ).text.toString().trim { it <= ' ' }
                startAddressSelect(s, 4, RequestCode.PICK_EndAddress)
            }
        (findViewById<View>(R.id.ues_car_time_tv1) as TextView)
            .setOnClickListener { showTimePopu(it as TextView, 1) }
        (findViewById<View>(R.id.use_car_end_tv1) as TextView)
            .setOnClickListener { showTimePopu(it as TextView, 2) }

        (findViewById<View>(R.id.ues_car_time_tv2) as TextView)
            .setOnClickListener { showTimePopu(it as TextView, 1) }
        (findViewById<View>(R.id.use_car_end_tv2) as TextView)
            .setOnClickListener { showTimePopu(it as TextView, 2) }
        (findViewById<View>(R.id.title_carteam_et) as EditText)
            .setOnClickListener { showNormalPopup() }

        // Read here so getData, which runs later in this method in new-task mode, has the order
        // id.
        orderId = intent.getStringExtra("orderId")
        // Built once and reused on every confirm click.
        val editRequst = PlushTaskEditRequst(this)
        findViewById<View>(R.id.onClick_confirm_btn)
            .setOnClickListener {
                // While editing an existing task, edit_tv reads "取消". The click then sends an
                // update built from the task detail, instead of publishing a new task.
                if ((findViewById<View>(R.id.edit_tv) as TextView).text.toString() == "取消") {
                    mPlushTaskDetailsHolder?.let {
                        val taskDetailRespBean = it.mtaskDetail
                        taskDetailRespBean?.let {
                            // When getPlushTaskEditRequst returns null, the ?.run block is skipped
                            // and nothing is sent. The dates are always taken from the first
                            // section's time fields.
                            val plushTaskEditRequst = editRequst.getPlushTaskEditRequst(
                                it.isOwn,
                                it.schedulType, it.riderId
                            )
                            plushTaskEditRequst?.run {
                                taskDetail.taskId = it.taskId
                                taskDetail.orderId = it.orderId
                                taskDetail.startDate =
                                    (findViewById<View>(R.id.ues_car_time_tv1) as TextView
                                            ).text.toString()
                                taskDetail.preEndDate =
                                    (findViewById<View>(R.id.use_car_end_tv1) as TextView)
                                        .text.toString()
                                val toJson = GsonUtil.toJson(plushTaskEditRequst)
                                updateTask(toJson)
                            }
                        }
                    }
                } else {
                    // Reached in new-task mode, and in detail mode when edit_tv does not read
                    // "取消".
                    postTask()
                }
            }


        // Hidden until a car is picked. onActivityResult shows it only when the chosen car is not
        // an own car.
        val layout: LinearLayout = findViewById(R.id.isown_layout)
        gone(layout)
        // A non-empty "taskId" extra selects detail mode. Otherwise the screen creates a new task.
        taskId = intent.getStringExtra("taskId")
        if (!TextUtils.isEmpty(taskId)) {
            val btn: Button = findViewById(R.id.onClick_confirm_btn)
            gone(btn)
            // The holder loads the task itself. doData(taskId) fetches the template lists tied to
            // that task.
            mPlushTaskDetailsHolder = PlushTaskDetailsHolder(this)
            mPlushTaskDetailsHolder?.doData(taskId!!)
            doData(taskId!!)
            val title: TextView = findViewById(R.id.title_tv)
            title.text = "任务详情"
            val edit_tv: TextView = findViewById(R.id.edit_tv)
            visible(edit_tv)
            val t_view: View = findViewById(R.id.t_view)
            visible(t_view)
            val memu_ll: LinearLayout = findViewById(R.id.memu_ll)
            visible(memu_ll)
            val edit_tv1: TextView = findViewById(R.id.edit_tv)
            // Toggles between viewing and editing. Editing shows the confirm button and hides
            // t_view and memu_ll, and cancelling restores them.
            edit_tv1.setOnClickListener {
                if ((findViewById<View>(R.id.edit_tv) as TextView).text.toString() == "编辑") {
                    (findViewById<View>(R.id.edit_tv) as TextView).text = "取消"
                    val btn: Button = findViewById(R.id.onClick_confirm_btn)
                    visible(btn)
                    val t_view: View = findViewById(R.id.t_view)
                    gone(t_view)
                    val memu_ll: LinearLayout = findViewById(R.id.memu_ll)
                    gone(memu_ll)
                } else {
                    (findViewById<View>(R.id.edit_tv) as TextView).text = "编辑"
                    val btn: Button = findViewById(R.id.onClick_confirm_btn)
                    gone(btn)
                    val t_view: View = findViewById(R.id.t_view)
                    visible(t_view)
                    val memu_ll: LinearLayout = findViewById(R.id.memu_ll)
                    visible(memu_ll)
                }
            }
            val t_view1: View = findViewById(R.id.t_view)
            t_view1.setOnClickListener(NoOpClickListener)
            val cancel_tv: TextView = findViewById(R.id.cancel_tv)
            cancel_tv.setOnClickListener(CancelClickListener(this))
        } else {
            // New-task mode: the template lists are fetched without a task id, and the order
            // details are fetched separately.
            doData()
            getData()
        }

        val find_car_rl: RelativeLayout = findViewById(R.id.find_car_rl)
        find_car_rl.setOnClickListener {
            // In detail mode the car filter values come from the holder's loaded task. In new-task
            // mode they come from the order. Nothing is launched while the relevant data is null.
            if (!TextUtils.isEmpty(taskId)) {
                val mTaskDetailVo = mPlushTaskDetailsHolder!!.mTaskDetailVo
                mTaskDetailVo?.let {
                    val carDispathcIntentDto = CarDispathcIntentDto()
                    // Reflects the last car-picker result and starts as false.
                    if (isOwn) {
                        carDispathcIntentDto.isOwn = "1"
                    } else {
                        carDispathcIntentDto.isOwn = "0"
                    }
                    val orderDetailRespBean = it.orderDetail
                    orderDetailRespBean?.run {
                        carDispathcIntentDto.seatId = seatId.toString()
                        carDispathcIntentDto.seriesId = seriesId.toString()
                        carDispathcIntentDto.brandId = brandId.toString()
                        carDispathcIntentDto.startDate = startDate
                        carDispathcIntentDto.preEndDate = preEndDate
                    }
                    val intent = Intent(this@PlushTaskActivity, CardispatchActivity::class.java)
                    intent.putExtra("CarDispathcIntentDto", carDispathcIntentDto)
                    startActivityForResult(intent, CardispatchActivityFlag)
                }
            } else {
                mQueryOrderInfoVo?.run {
                    val carDispathcIntentDto = CarDispathcIntentDto()
                    carDispathcIntentDto.seatId = seatId
                    carDispathcIntentDto.seriesId = seriesId.toString()
                    carDispathcIntentDto.brandId = brandId
                    carDispathcIntentDto.startDate = startDate
                    carDispathcIntentDto.preEndDate = preEndDate
                    val intent = Intent(this@PlushTaskActivity, CardispatchActivity::class.java)
                    intent.putExtra("CarDispathcIntentDto", carDispathcIntentDto)
                    startActivityForResult(intent, CardispatchActivityFlag)
                }
            }
        }
    }

    /**
     * Opens a bottom calendar popup. The picked string is written to both sections: type 1 fills
     * the start fields, and any other type fills the end fields.
     */
    private fun showTimePopu(textView: TextView, type: Int) {
        XPopup.Builder(this@PlushTaskActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    if (type == 1) {
                        (findViewById<View>(R.id.ues_car_time_tv1) as TextView).text = str
                        (findViewById<View>(R.id.ues_car_time_tv2) as TextView).text = str
                    } else {
                        (findViewById<View>(R.id.use_car_end_tv1) as TextView).text = str
                        (findViewById<View>(R.id.use_car_end_tv2) as TextView).text = str
                    }
                }
            }, this)
            )
            .show()
    }

    /**
     * Fires one template request for each of the four types. Their completion is counted in
     * doTempTypeData's onFinish.
     */
    fun doData(taskId: String = "") {
        doTempTypeData(1, taskId)
        doTempTypeData(2, taskId)
        doTempTypeData(3, taskId)
        doTempTypeData(4, taskId)
    }

    private var taskId: String? = ""

    /**
     * Posts the template type, plus the task id when one is given. The returned list is stored
     * under that type in FeeTemplateRequst.dataMap.
     */
    private fun doTempTypeData(tempType: Int, taskId: String? = "") {
        val hashMap: HashMap<String, Any> = HashMap<String, Any>()
        hashMap["tempType"] = tempType
        if (!TextUtils.isEmpty(taskId)) {
            hashMap["taskId"] = taskId.toString()
        }
        val json = GsonUtil.toJson(hashMap as Map<*, *>?)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/task/queryFeeTemplate",
            json, object : HoCallback<List<FeeTemplateVo>>() {
                @SuppressLint("SetTextI18n")
                public override fun handleSuccess(
                    json: String, response: HoBaseResponse<List<FeeTemplateVo>>
                ) {
                    // A null body returns early, but onFinish still counts the request. The list
                    // is stored only when CollectionUtils.checkNull accepts it.
                    val list = (response.body ?: return) as MutableList<FeeTemplateVo>
                    if (CollectionUtils.checkNull(list)) {
                        FeeTemplateRequst.dataMap[tempType] = list
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // once all four template types have answered, apply the defaults
                    atomicInteger.set(atomicInteger.get() + 1)
                    // Defaults are applied only for types 1 and 3. These match the whole-price
                    // options checked at start-up. Types 2 and 4 are derived later, when their
                    // radio buttons are clicked.
                    if (atomicInteger.get() == 4) {
                        autoSetTemplate(1)
                        autoSetTemplate(3)
                        atomicInteger.set(0)
                        LogX.e(" FeeTemplateRequst.dataMap size--->" + FeeTemplateRequst.dataMap.size)
                    }
                }

                override fun onErrorResponse(err: String) {}
            }
        )
    }

    /**
     * Chooses the action from the holder's task state. States 1, 2, 3, 6, 7 and 8 cancel the task,
     * state 5 deletes it, and the button label is updated to match. It uses its own local loading
     * dialog instead of the shared field.
     */
    fun cancelOrdeleteTask(taskId: String, isOwn: String) {
        val hashMap = HashMap<String, String>()
        hashMap["taskId"] = taskId
        hashMap["isOwn"] = isOwn
        val json = GsonUtil.toJson(hashMap as Map<*, *>?)
        val mLoadingDialog: Dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        var url = ""
        // mPlushTaskDetailsHolder is only created in detail mode, so this method must not be
        // called in new-task mode.
        val state: Int = mPlushTaskDetailsHolder!!.mstate
        if (state == 1 || state == 2 || state == 3 || state == 6 || state == 7 || state == 8) {
            val cancel_tv: TextView = findViewById(R.id.cancel_tv)
            cancel_tv.text = "取消任务"
            url = "http://203.0.113.10:8080/car/message/task/cancelTask"
        }
        if (state == 5) {
            val cancel_tv: TextView = findViewById(R.id.cancel_tv)
            cancel_tv.text = "删除任务"
            url = "http://203.0.113.10:8080/car/message/task/deleteTask"
        }
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                if (state == 1 || state == 2 || state == 3 || state == 6 || state == 7 || state == 8) {
                    ToastUtils.show("取消任务成功")
                }
                if (state == 5) {
                    ToastUtils.show("删除任务成功")
                }
                // Asks the task list to refresh, then closes this screen. This happens only on
                // success.
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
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
     * Created in initConfig only when a task id is present. It is read with !! by
     * cancelOrdeleteTask and the car-picker row.
     */
    var mPlushTaskDetailsHolder: PlushTaskDetailsHolder? = null
    /**
     * Set from the car picker's "isOwn" extra. postTask and the car-picker row turn it into "1" or
     * "0".
     */
    private var isOwn = false

    /**
     * Sends the edit request as JSON. The shared loading dialog is shown for the duration, and on
     * success the task list refreshes and the screen closes.
     */
    private fun updateTask(json: String) {
        Log.i("pp", json)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/task/updateTask", json,
            object :
                HoCallback<Any>() {
                public override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                    ToastUtils.show("更新成功")
                    finish()
                }

                override fun onErrorResponse(err: String) {}
                override fun onStart() {
                    super.onStart()
                    mLoadingDialog!!.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog!!.dismiss()
                }
            }
        )
    }

    /**
     * The value passed as resultCode is used as the request code. onActivityResult also expects
     * the picker to return that same code as its result code.
     */
    private fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, resultCode)
    }

    /**
     * Shows the check icon on the chosen button and the empty box on the other, both sized 18dp
     * square. Only rb1's tag is written, so callers must always read the first button of a pair.
     */
    fun updateCheck(
        rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton
    ) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(
            0, 0, ScreenUtil.dp2px(
                this, 18f
            ), ScreenUtil.dp2px(this, 18f)
        )
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(
            0, 0, ScreenUtil.dp2px(
                this, 18f
            ), ScreenUtil.dp2px(this, 18f)
        )
        // the tag of rb1 records which of the two buttons is checked
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Requests the order details. The response goes to PlushTaskActivityDataCallback with this
     * activity.
     */
    fun getData() {
        val toJson =
            GsonUtil.toJson(QueryOrderInfoDto(orderId))
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/order/queryOrderDetail", toJson,
            PlushTaskActivityDataCallback(this)
        )
    }

    /**
     * These maps are reached through their type names, so they outlive this screen. Clearing them
     * keeps stale selections and template lists out of the next task form.
     */
    override fun onDestroy() {
        ContactCenterPopup.selectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.dataMap.clear()
        super.onDestroy()
    }

    /**
     * Opens the contact chooser over the order's riders. On its callback, each selected entry
     * writes name, id tag and phone into the contact fields, so the last entry iterated wins.
     */
    fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>) {
        val contactCenterPopup =
            ContactCenterPopup(this, orderRidersList, object : ContactCenterPopup.C {
                override fun call() {
                    // mapValues is used only to walk the entries. The map it builds is discarded.
                    if (!ContactCenterPopup.selectMap.isNullOrEmpty()) {
                        ContactCenterPopup.selectMap.mapValues {
                            (findViewById<View>(R.id.order_contact) as ScEditText)
                                .setText(it.value.rider)
                            (findViewById<View>(R.id.order_contact) as ScEditText)
                                .tag = it.value.riderId
                            (findViewById<View>(R.id.order_contact_phone) as ScEditText)
                                .setText(it.value.riderTel)
                        }
                    }
                }
            })
        XPopup.Builder(this).hasStatusBarShadow(true).dismissOnBackPressed(true)
            .asCustom(contactCenterPopup).show()
    }

    /**
     * Builds the new-task body and posts it. The customer builder always fills the base object
     * first. Own scheduling adds car, driver, dates, addresses, remark and rider, and passes
     * through the out builder when the car is not own. The other scheduling mode hands the base to
     * the fast-push builder. Any failed check shows a toast and stops before posting.
     */
    fun postTask() {
        if (mQueryOrderInfoVo == null) {
            return
        }
        var json: TaskDetailVo? = null
        val vo = TaskDetailVo()
        val taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        vo.taskDetail = taskDetailRespBean
        val cusCarParame = CreateCusCarParame(this)
        val outCarParame = CreateOutCarParame(this)
        val pushCarParame = CreateFastPushCarParame(this)

        // The value it returns is the base body. The later builders either extend it or replace
        // it.
        val outCarParame1 = cusCarParame.createOutCarParame(vo)
        json = outCarParame1
        // The tag written by updateCheck marks own scheduling with "1"; any other value takes the
        // fast-push branch.
        if ("1" == (findViewById<View>(R.id.rb_scheduling1) as CustomDrawableSizeRadioButton).tag) {
            if (TextUtils.isEmpty(carId)) {
                ToastUtils.show("请选择车辆")
                return
            }
            if (TextUtils.isEmpty(driverId)) {
                ToastUtils.show("请选择车辆")
                return
            }
            taskDetailRespBean.carId = carId
            taskDetailRespBean.driverId = driverId
            taskDetailRespBean.startDate =
                (findViewById<View>(R.id.ues_car_time_tv1) as TextView).text.toString()
            taskDetailRespBean.preEndDate =
                (findViewById<View>(R.id.use_car_end_tv1) as TextView).text.toString()
            taskDetailRespBean.schedulType = "1"
            if (isOwn) {
                taskDetailRespBean.isOwn = "1"
            } else {
                taskDetailRespBean.isOwn = "0"
            }
            // For another company's car, an empty schedule record is attached before the out
            // builder runs. A null result aborts at the next check.
            if ("0" == taskDetailRespBean.isOwn) {
                val taskSchedulRecordBean =
                    TaskDetailVo.TaskSchedulRecordBean()
                outCarParame1?.taskSchedulRecord = taskSchedulRecordBean
                json = outCarParame.createOutCarParame(outCarParame1)
            }

            // The addresses and the route are required and are checked in order. The first empty
            // one stops the post with its own message.
            json ?: return
            val s1 =
                (findViewById<View>(R.id.title_startadd1_et) as EditText)
                    .text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(s1)) {
                ToastUtils.show("请选择出发地")
                return
            }
            taskDetailRespBean.startAddr = s1
            val s2 =
                (findViewById<View>(R.id.title_endadd1_et) as EditText)
                    .text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(s2)) {
                ToastUtils.show("请选择目的地")
                return
            }
            taskDetailRespBean.endAddr = s2

            val s3 =
                (findViewById<View>(R.id.title_via_et) as EditText)
                    .text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(s3)) {
                ToastUtils.show("请选输入途径")
                return
            }
            taskDetailRespBean.addrDetail = s3

            val remark = (findViewById<View>(R.id.remark_desc_et) as EditText).text.toString().trim { it <= ' ' }
            taskDetailRespBean.remark = remark
            val contact = (findViewById<View>(R.id.order_contact) as ScEditText).text.toString().trim { it <= ' ' }
            val contact_phone =
                (findViewById<View>(R.id.order_contact_phone) as ScEditText).text.toString().trim { it <= ' ' }
            // riderId comes from the tag set by showPopu, but only when the order has riders
            // according to CollectionUtils.checkNull. Otherwise it is sent as null.
            if (CollectionUtils.checkNull(mQueryOrderInfoVo?.orderRidersList)) {
                taskDetailRespBean.riderId =
                    (findViewById<View>(R.id.order_contact) as ScEditText)
                        .tag?.toString()
            } else {
                taskDetailRespBean.riderId = null
            }
        } else {
            // Returns early if the base body is null, and again if the fast-push builder returns
            // null.
            json = pushCarParame.createOutCarParame(json ?: return)
            json ?: return
        }

        // Serialises whichever body the chosen branch produced and posts it. On success the task
        // list refreshes and the screen closes.
        val toJson = GsonUtil.toJson(json)
        Log.i("pp", toJson)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/task/addTask", toJson,
            object :
                HoCallback<Any>() {
                public override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                    ToastUtils.show("发布成功")
                    finish()
                }

                override fun onErrorResponse(err: String) {}
                override fun onStart() {
                    super.onStart()
                    mLoadingDialog!!.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog!!.dismiss()
                }
            }
        )
    }

    /**
     * Each branch requires the result code to equal the request code. data is then assumed
     * non-null.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.PICK_StartAddress && resultCode == RequestCode.PICK_StartAddress) {
            val stringExtra = data!!.getStringExtra("address")
            (findViewById<View>(R.id.title_startadd1_et) as EditText).setText(
                stringExtra
            )
            (findViewById<View>(R.id.title_startadd2_et) as EditText).setText(
                stringExtra
            )
        }
        if (requestCode == RequestCode.PICK_EndAddress && resultCode == RequestCode.PICK_EndAddress) {
            val stringExtra = data!!.getStringExtra("address")
            (findViewById<View>(R.id.title_endadd1_et) as EditText).setText(
                stringExtra
            )
            (findViewById<View>(R.id.title_endadd2_et) as EditText).setText(
                stringExtra
            )
        }
        // Stores the picked driver and car ids for postTask, and shows the series name and the
        // driver name.
        if (requestCode == CardispatchActivityFlag && resultCode == CardispatchActivityFlag) {
            driver = data!!.getStringExtra("driver")
            driverId = data.getStringExtra("driverId")
            carId = data.getStringExtra("carId")
            wayId = data.getStringExtra("wayId")
            val brandYear = data.getStringExtra("brandYear")
            val brandName = data.getStringExtra("seriesName")
            // Only an exact "1" counts as own. For any other car, the extra layout stays visible.
            if ("1" == data.getStringExtra("isOwn")) {
                isOwn = true
                val layout: LinearLayout = findViewById(R.id.isown_layout)
                gone(layout)
            } else {
                isOwn = false
                val layout: LinearLayout = findViewById(R.id.isown_layout)
                visible(layout)
            }
            (findViewById<View>(R.id.title_car_et) as TextView).text = brandName
            (findViewById<View>(R.id.title_driver_et) as EditText).setText(
                driver
            )
        }
    }

    /**
     * Returns the whole days between two "yyyy-MM-dd HH:mm" strings as text. An empty input or a
     * parse failure gives "0", and an end before the start gives a negative count. Example: 09:00
     * on one day to 08:00 two days later is one full day, so the result is "1".
     */
    @SuppressLint("SimpleDateFormat")
    fun calculateDay(mStartTime: String?, mEndTime: String?): String {
        var diffInDays = 0
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            val myFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                val date = myFormatter.parse(mStartTime)
                val date2 = myFormatter.parse(mEndTime)
                val startDate = DateTime(date)
                val endDate = DateTime(date2)
                val days = Days.daysBetween(startDate, endDate)
                diffInDays = days.days
                // a same-day rental still counts as one day
                if (diffInDays == 0) {
                    diffInDays = 1
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return diffInDays.toString()
    }

    /**
     * Set from the car picker's result. postTask refuses to post under own scheduling while this
     * or carId is empty.
     */
    var driverId: String? = ""
    var driver: String? = ""
    var carId: String? = ""
    /** The company of the picked car when it is another company's. */
    var wayId: String? = ""
    /**
     * The popup's callback sends every confirmed selection to setTempData for the same tempType.
     * The new popup is also kept in priceAllBottomPopup.
     */
    private fun createAllPricePopu(
        title: String, tempType: Int, b: Boolean
    ): PriceItemBottomPopup {
        priceAllBottomPopup = PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
            override fun call(selectMap: HashMap<String, String>) {
                setTempData(selectMap, tempType)
            }
        }, this, b)
        return priceAllBottomPopup!!
    }

    private var mNormalPopup: QMUIPopup? = null
    /**
     * Fetches the first page of up to 100 groups, then opens the list popup with them. A null body
     * shows nothing.
     */
    @SuppressLint("SetTextI18n")
    /** The car team of a fast push is one of the company's car groups. */
    private fun showNormalPopup() {
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/group/queryGroupList",
            GsonUtil.toJson(mapOf("pageNum" to 1, "pageSize" to 100)), object : HoCallback<List<QueryGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupVo>>) {
                    showNormalPopup(response.body ?: return)
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    /**
     * Builds the list from the group names in server order, so position i indexes both data and
     * groups. A pick shows the name and keeps the group id as the field's tag.
     */
    private fun showNormalPopup(groups: List<QueryGroupVo>) {
        val data: MutableList<String> = groups.map { it.groupName.toString() }.toMutableList()
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(this, R.layout.simple_list_item, data)
        val listener = AdapterView.OnItemClickListener { _, _, i, _ ->
            (findViewById<View>(R.id.title_carteam_et) as EditText).setText(data[i])
            findViewById<View>(R.id.title_carteam_et).tag = groups[i].groupId.toString()
            mNormalPopup?.dismiss()
        }

        mNormalPopup = QMUIPopups.listPopup(
            this,
            QMUIDisplayHelper.dp2px(this, 100),
            QMUIDisplayHelper.dp2px(this, 200),
            adapter,
            listener
        ).animStyle(3)
            .preferredDirection(1)
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .onDismiss(NoOpDismissListener)
        // Anchored to the car-team field that opened it.
        mNormalPopup?.show((findViewById<View>(R.id.title_carteam_et)))
    }

    companion object {
        /**
         * Used as both request code and expected result code for the CardispatchActivity round
         * trip.
         */
        const val CardispatchActivityFlag = 99
    }

    /**
     * Supplies the content layout for this screen.
     */
    override fun getLayout(): Int {
        return R.layout.activity_plush_task
    }
}
