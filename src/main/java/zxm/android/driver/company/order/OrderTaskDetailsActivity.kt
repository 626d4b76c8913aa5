/*
 * Shows the tasks that belong to one order and the details of whichever task is selected.
 * initConfig reads the order id from the intent and calls queryOrderTask. On success, that call
 * fills dataMap with each task keyed by its taskId, then builds one selectable tag per task id.
 * Selecting a tag, with the first one selected by default, calls showData. showData fills the text
 * views from the stored task detail, requests the fee template for that task and sets the
 * settlement radio icons through updateCheck. dataMap has to be filled before the tags are built,
 * because every tag looks its task up there.
 */
package zxm.android.driver.company.order

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.vo.FeeTemplateVo
import zxm.android.driver.company.order.vo.QueryOrderTaskVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

class OrderTaskDetailsActivity : SyBaseActivity() {
    var atomicInteger = AtomicInteger(0)
    /**
     * Filled from the "orderId" intent extra in initConfig; if the extra is absent this is null
     * and is sent as null in the request.
     */
    var orderId: String? = ""
    /**
     * Holds task beans keyed by taskId and is what showData reads from; if two beans share a
     * taskId, the later one in the list replaces the earlier.
     */
    var dataMap: MutableMap<String, QueryOrderTaskVo.OrderTaskListBean> = HashMap()

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this@OrderTaskDetailsActivity)
            finish()
        }
        // Read before queryOrderTask because the request body is built from this field.
        orderId = intent.getStringExtra("orderId")
        //查询指定订单下的任务单类型
        queryOrderTask()
    }


    private fun queryOrderTask() {
        val paramMap: MutableMap<String, Any?> = HashMap()
        paramMap["orderId"] = orderId
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/task/queryOrderTask", GsonUtil.toJson(paramMap),
                object : HoCallback<QueryOrderTaskVo?>() {
                    @SuppressLint("SetTextI18n")
                    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderTaskVo?>) {
                        val body = response.body
                        if (body != null) {
                            // The map is cleared only when the new list is non-empty, so a null or
                            // empty list keeps the previous entries.
                            if (body.orderTaskList != null && !body.orderTaskList.isEmpty()) {
                                dataMap.clear()
                                for (orderTaskListBean in body.orderTaskList) {
                                    dataMap[orderTaskListBean.taskId] = orderTaskListBean
                                }
                            }
                            // Tags are built after dataMap is filled, so the default selection
                            // finds its bean; with no taskIds no tags are built and no detail is
                            // shown.
                            if (body.taskIds != null && !body.taskIds.isEmpty()) {
                                showTaskIdTags(body.taskIds)
                            }
                        }
                    }

                    // Failures are ignored, so the screen keeps whatever it showed before.
                    override fun onErrorResponse(err: String) {}
                })
    }


    @SuppressLint("InflateParams")
    private fun showTaskIdTags(taskIds: List<String>) {
        // An unlimited line count lets every tag wrap onto new lines instead of being cut off.
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).maxLines = Int.MAX_VALUE
        // Clearing first keeps a repeated response from adding a second set of tags.
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
        for (taskId in taskIds) {
            val view1 = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
            val textView = view1.findViewById<TextView>(R.id.tv_attr_tag)
            textView.text = taskId
            textView.tag = taskId
            // The loop unselects every tag first, so the toggle below always ends selected: a
            // click on an already selected tag selects it again and reloads its data.
            textView.setOnClickListener {
                val childCount = findViewById<QMUIFloatLayout>(R.id.configurationLayout).childCount
                for (i in 0 until childCount) {
                    val view = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
                    val textView = view.findViewById<TextView>(R.id.tv_attr_tag)
                    textView.isSelected = false
                }
                textView.isSelected = !textView.isSelected
                if (textView.isSelected) {
                    val s = textView.text.toString()
                    showData(s.trim())
                }
            }
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).addView(view1)
        }
        // Calling getChildAt(0) relies on taskIds being non-empty, which the caller checks before
        // calling this method.
        val firstTag = findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
        val defaulttextView = firstTag.findViewById<TextView>(R.id.tv_attr_tag)
        defaulttextView.isSelected = true
        val s = defaulttextView.text.toString()
        showData(s.trim())
    }

    /**
     * 显示订单数据
     * @param taskId
     */
    fun showData(taskId: String?) {
        // An unknown taskId or a null taskDetail leaves the views with their previous values.
        val bean = dataMap[taskId]
        if (bean != null) {
            val taskDetail = bean.taskDetail
            if (taskDetail != null) {
                //车辆信息
                findViewById<TextView>(R.id.title_car_et).text = taskDetail.seriesName
                findViewById<TextView>(R.id.title_driver_et).text = taskDetail.driver
                findViewById<TextView>(R.id.title_startadd1_et).text = taskDetail.startAddr
                findViewById<TextView>(R.id.title_endadd1_et).text = taskDetail.endAddr
                findViewById<TextView>(R.id.ues_car_time_tv1).text = taskDetail.startDate
                findViewById<TextView>(R.id.use_car_end_tv1).text = taskDetail.preEndDate
                //注意文字
                findViewById<TextView>(R.id.remark_desc_et).text = taskDetail.remark
                findViewById<TextView>(R.id.title_via_et).text = taskDetail.addrDetail
                //乘车人
                findViewById<TextView>(R.id.order_contact).text = taskDetail.rider
                findViewById<TextView>(R.id.order_contact_phone).text = taskDetail.riderTel
                //任务类型
                if (taskDetail.taskType == 1) {
                }
                //调度模式
                if (taskDetail.schedulType == 1) {
                } else {
                }
                //车辆归属
                if (taskDetail.isOwn == 1) {
                }
                //费用模板
                doTempTypeData(taskDetail.custFeeType, taskId)

                //结算方式
                if (taskDetail.custFeeType == 1) {
                    //按单结算
                    val rb_out_allprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                    val rb_out_dayprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                    // A custFeeType of 1 marks the whole-order price button as checked; any other
                    // value, such as 0 or 2, marks the day price button instead. The same
                    // custFeeType is also sent as tempType in the fee template request above.
                    updateCheck(true, rb_out_allprice, rb_out_dayprice)

                } else {
                    //日结算
                    val rb_out_allprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                    val rb_out_dayprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                    updateCheck(false, rb_out_allprice, rb_out_dayprice)
                }
            }
        }
    }

    /**
     * Posts tempType and taskId, then shows the names of the items whose isSelected is 1 as one
     * comma-separated line.
     */
    private fun doTempTypeData(tempType: Int, taskId: String?) {
        val paramMap: MutableMap<String, Any?> = HashMap()
        paramMap["tempType"] = tempType
        paramMap["taskId"] = taskId
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/task/queryFeeTemplate", GsonUtil.toJson(paramMap), object : HoCallback<List<FeeTemplateVo>?>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>?>) {
                // A null body ends the handler without touching the view.
                val tempBeans = (response.body ?: return) as MutableList<FeeTemplateVo>
                // Only a list that CollectionUtils.checkNull accepts updates the template text.
                if (CollectionUtils.checkNull(tempBeans)) {
                    val stringBuilder = StringBuilder()
                    for (tempBean in tempBeans) {
                        if (tempBean.isSelected == 1) {
                            stringBuilder.append(tempBean.itemName)
                            stringBuilder.append(",")
                        }
                    }
                    try {
                        // For items A (selected), B (not selected) and C (selected), the builder
                        // holds "A,C,", and removing the trailing comma gives "A,C"; if no item is
                        // selected the text becomes empty.
                        val s = stringBuilder.toString().removeSuffix(",")
                        findViewById<TextView>(R.id.title_template_et2).text = s
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * Gives the checked icon to rb1 when rb1IsCheck is true and to rb2 otherwise, and the
     * unchecked icon to the other button.
     */
    fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val drawable1 = resources.getDrawable(R.mipmap.ic_select_check)
        // setCompoundDrawables draws nothing useful without explicit bounds, so both icons are
        // sized to 18dp squares here.
        drawable1.setBounds(0, 0,
                ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable1, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            // Only rb1's tag records the state, "1" for checked and "0" for unchecked; rb2's tag
            // is left unchanged.
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable1, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Supplies the layout resource whose views every findViewById call in this class looks up.
     */
    override fun getLayout(): Int {
        return R.layout.activity_plush_task2
    }
}
