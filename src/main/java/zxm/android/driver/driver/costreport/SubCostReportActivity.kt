/*
 * Builds the screen where a driver reports trip costs for a chosen task and submits them. Picking
 * a task returns through onActivityResult. That starts two requests: one loads the travel days
 * with their pending items, and one loads the cost item names into comfigs and comfigsMap.
 * showData turns the days into tag views and stores one CostConfigBean per date in datasMap.
 * Tapping a tag puts that day's bean in selectMap, and seConfigAdapter copies it into
 * costconfiglist for the list adapter. The confirm button turns costconfiglist into a ReportFeeDto
 * and posts it as JSON.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.dto.ReportFeeDto
import zxm.android.driver.driver.popu.CostReportCenterPopup
import zxm.android.driver.driver.vo.ComfigVo
import zxm.android.driver.driver.vo.CostConfigBean
import zxm.android.driver.driver.vo.DynamicBean
import zxm.android.driver.driver.vo.SubCostReporVo
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.AbsBaseAdapter
import zxm.android.driver.view.DG_ListView
import zxm.android.driver.view.MyListView
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.android.driver.view.viewgroup.adapter.CommonAdapter
import zxm.android.driver.view.viewgroup.adapter.ViewHolder
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SubCostReportActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_sub_cost_report
    }

    /**
     * List adapter over costconfiglist; it is built in initConfig, and seConfigAdapter and the
     * edit callbacks call it with !!, so they rely on initConfig having run first.
     */
    var adapter: CommonAdapter<CostConfigBean>? = null
    /**
     * The popup opened last, either to add a cost item or to edit one; each open replaces this
     * reference.
     */
    var mCostReportPopup: CostReportCenterPopup? = null
    lateinit var rxImagePicker: ZhihuImagePicker

    //所属订单
    var orderId: String? = ""

    //任务id
    @get:JvmName("getTaskId_2")
    var taskId: String? = ""

    //费用项名称列表
    val comfigs: MutableList<String> = ArrayList()

    //费用项名称对应id
    val comfigsMap: MutableMap<String, String> = HashMap()

    //请求数据
    val map = HashMap<String, Any>()

    /**
     * One CostConfigBean per travel date, filled by showData; a repeated date keeps only the last
     * bean for that date.
     */
    val datasMap: MutableMap<String, CostConfigBean> = HashMap()
    /**
     * Holds the selected date only; each tag click clears it before inserting, so it has at most
     * one entry.
     */
    val selectMap: MutableMap<String, CostConfigBean?> = HashMap()

    //行程日期对应签字图片
    val signFileUrlMap: MutableMap<String, String> = HashMap()
    /**
     * Backing list of the config adapter; seConfigAdapter clears and refills it in place, so the
     * adapter keeps seeing the same list object.
     */
    var costconfiglist: MutableList<CostConfigBean> = ArrayList()
    /**
     * Wires up the title bar, the task picker, the day-tag expand toggle, the per-day config list
     * and the submit button; the cost data itself only arrives after a task is picked.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, .2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        val bar = findViewById<TitleBar>(R.id.titleBar)
        bar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SubCostReportActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {}
        })
        setLeftIconSize(bar)
        //选择任务
        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener {
            val intent =
                Intent(this@SubCostReportActivity, CostReportTasksActivity::class.java)
            // 232 is also the resultCode that onActivityResult checks before reading the chosen
            // task.
            startActivityForResult(intent, 232)
        }
        initRxImagePicker()
        //天数
        findViewById<ImageView>(R.id.arr_iamge).setOnClickListener {
            // Toggles the day tags between two visible lines and unlimited lines, and swaps the
            // arrow icon to match.
            if (findViewById<QMUIFloatLayout>(R.id.dayLayout).maxLines == 2) {
                findViewById<QMUIFloatLayout>(R.id.dayLayout).maxLines = Int.MAX_VALUE
                findViewById<ImageView>(R.id.arr_iamge).setImageResource(R.mipmap.ic_arr_upward)
            } else {
                findViewById<QMUIFloatLayout>(R.id.dayLayout).maxLines = 2
                findViewById<ImageView>(R.id.arr_iamge).setImageResource(R.mipmap.ic_arr_down)
            }
        }
        // Each row is one travel day: its date, its signature image, a read-only list of pending
        // items (item_lv) and an editable list of reported cost items (item_lv2).
        adapter =
            object : CommonAdapter<CostConfigBean>(this, costconfiglist, R.layout.item_config_adapter) {
                override fun convert(holder: ViewHolder, bean: CostConfigBean, position: Int) {
                    holder.setText(R.id.time_tv, bean.date)
                    val signFileUrl = bean.signFileUrl
                    GlideUtils.load(signFileUrl, holder.getView<ImageView>(R.id.sign_iamge))

                    //选择费用项
                    holder.setOnClickListener(R.id.select_cost_tv, View.OnClickListener {
                        // map is only filled once a task has been picked and its data requested,
                        // so an empty map means no task is linked yet.
                        if (map.isEmpty()) {
                            ToastUtils.show("请选择关联任务")
                            return@OnClickListener
                        }
                        // The add callback ignores type and always appends a new DynamicBean to
                        // this day's list, then redraws so that item_lv2 picks it up.
                        mCostReportPopup = CostReportCenterPopup(this@SubCostReportActivity, CostReportCenterPopup.C { itemName, itemId, itemValue, resultList, serviceResultList, type ->
                            val dynamicBean = DynamicBean()
                            dynamicBean.id = itemId
                            dynamicBean.itemName = itemName
                            dynamicBean.itemValue = itemValue
                            dynamicBean.resultList.addAll(resultList)
                            dynamicBean.serviceResultList.addAll(serviceResultList)
                            bean.dynamicBeanList.add(dynamicBean)
                            notifyDataSetChanged()
                        })
                        XPopup.Builder(this@SubCostReportActivity)
                            .hasStatusBarShadow(true)
                            .dismissOnBackPressed(true)
                            .autoFocusEditText(false)
                            .enableDrag(false)
                            .asCustom(mCostReportPopup)
                            .show()
                    })
                    //待上报项目
                    val objectList = bean.waitReportItemList
                    val item_lv = holder.getView<DG_ListView>(R.id.item_lv)
                    // When the day has no pending items the old adapter is cleared, because
                    // recycled row views would otherwise still show another day's items.
                    if (!objectList.isNullOrEmpty()) {
                        item_lv.adapter = object : CommonAdapter<SubCostReporVo.WaitReportItemListBean>(
                            holder.convertView.context, objectList, R.layout.item_config_adapter_item
                        ) {
                            override fun convert(holder: ViewHolder, b: SubCostReporVo.WaitReportItemListBean, position: Int) {
                                val itemDetailList = b.itemDetailList
                                val itemDetailItemAdapter =
                                    ItemDetailItemAdapter(mContext)
                                itemDetailItemAdapter.addElements(itemDetailList)
                                val item_listview = holder.getView<MyListView>(R.id.item_listview)
                                item_listview.adapter = (itemDetailItemAdapter)
                                // Rendering writes each pending item's travelRecordId onto the day
                                // bean, so the value left over is the one from the last item
                                // drawn; submit later reads this value.
                                bean.travelRecordId = b.travelRecordId
                            }
                        }
                    } else {
                        item_lv.adapter = null
                    }
                    //上报费用项
                    val item_lv2 = holder.getView<DG_ListView>(R.id.item_lv2)
                    // Reported items are only shown and made editable once at least one has been
                    // added through the popup.
                    if (!bean.dynamicBeanList.isNullOrEmpty()) {
                        item_lv2.adapter = object : CommonAdapter<DynamicBean>(
                            holder.convertView.context, bean.dynamicBeanList,
                            R.layout.item_config_adapter_item2
                        ) {
                            override fun convert(holder: ViewHolder, b: DynamicBean, position: Int) {

                                holder.setText(updatelibrary.R.id.title_tv, b.itemName)
                                holder.setText(R.id.vlues_et, b.itemValue)
                                // Only the first entry of resultList is previewed; the image view
                                // is hidden when there is none.
                                if (!b.resultList.isNullOrEmpty()) {
                                    holder.getView<View>(R.id.certificate_iamge).visible()
                                    GlideUtils.loadImageViewLoading(
                                        holder.getView<ImageView>(R.id.certificate_iamge), b.resultList[0].originUrl
                                    )

                                } else {
                                    holder.getView<View>(R.id.certificate_iamge).gone()
                                }
                            }
                        }
                        // Tapping a reported item opens the popup prefilled with that item;
                        // position is the day row, dposition the item inside that day.
                        item_lv2.onItemClickListener =
                            AdapterView.OnItemClickListener { _, _, dposition, _ ->
                                mCostReportPopup = CostReportCenterPopup(this@SubCostReportActivity) { itemName, itemId, itemValue, resultList, serviceResultList, type ->
                                    if (type == 1) {
                                        // Type 1 saves the edited values in place; any other type
                                        // removes the item, so after a removal the later items
                                        // shift down by one index.
                                        adapter!!.datas[position].dynamicBeanList[dposition].id = itemId
                                        adapter!!.datas[position].dynamicBeanList[dposition].itemName = itemName
                                        adapter!!.datas[position].dynamicBeanList[dposition].itemValue = itemValue
                                        // Only slot 0 of the attachment lists is used. When an
                                        // attachment exists, its URL is replaced, or the list is
                                        // cleared if the popup returned none. When there was no
                                        // attachment, whatever came back is added.
                                        if (!adapter!!.datas[position].dynamicBeanList[dposition].resultList.isNullOrEmpty()) {
                                            if (resultList.isNotEmpty())
                                                adapter!!.datas[position].dynamicBeanList[dposition].resultList[0].setOriginUrl(
                                                    resultList[0].originUrl
                                                ) else
                                                adapter!!.datas[position].dynamicBeanList[dposition].resultList.clear()
                                        } else {
                                            adapter!!.datas[position].dynamicBeanList[dposition].resultList.addAll(resultList)
                                        }
                                        // The uploaded-file list follows the same slot-0 rule. Its
                                        // serviceUrl is what submit sends as itemFileId.
                                        if (!adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList.isNullOrEmpty()) {
                                            if (serviceResultList.isNotEmpty())
                                                adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList[0].serviceUrl =
                                                    serviceResultList[0].serviceUrl
                                            else
                                                adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList.clear()
                                        } else {
                                            adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList.addAll(
                                                serviceResultList
                                            )
                                        }
                                    } else
                                        adapter!!.datas[position].dynamicBeanList.removeAt(dposition)

                                    adapter!!.notifyDataSetChanged()
                                }
                                // The popup fields are set before show(), so the popup opens
                                // already showing the item's current image, uploaded file, name,
                                // value and id.
                                if (!adapter!!.datas[position].dynamicBeanList[dposition].resultList.isNullOrEmpty()) {
                                    mCostReportPopup!!.nineGridBean = adapter!!.datas[position].dynamicBeanList[dposition].resultList[0]
                                }
                                if (!adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList.isNullOrEmpty()) {
                                    mCostReportPopup!!.serviceUrlVo = adapter!!.datas[position].dynamicBeanList[dposition].serviceResultList[0]
                                }
                                mCostReportPopup!!.itemName = adapter!!.datas[position].dynamicBeanList[dposition].itemName
                                mCostReportPopup!!.itemValue = adapter!!.datas[position].dynamicBeanList[dposition].itemValue
                                mCostReportPopup!!.id_2 = bean.dynamicBeanList[dposition].id
                                XPopup.Builder(this@SubCostReportActivity)
                                    .hasStatusBarShadow(true)
                                    .dismissOnBackPressed(true)
                                    .autoFocusEditText(false)
                                    .enableDrag(false)
                                    .asCustom(mCostReportPopup)
                                    .show()
                            }
                    } else {
                        item_lv2.adapter = null
                    }
                }
            }
        findViewById<DG_ListView>(R.id.config_lv).adapter = adapter
        // Builds the request body from costconfiglist, which holds at most the one selected day,
        // because selectMap is cleared on every tag click.
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener(View.OnClickListener {
            val reportFeeDto = ReportFeeDto()
            reportFeeDto.taskId = taskId
            reportFeeDto.setOrderId(orderId)
            val travelRecordSchedVOList: MutableList<ReportFeeDto.DriverFeeReportDtosBean> =
                ArrayList<ReportFeeDto.DriverFeeReportDtosBean>()
            reportFeeDto.setTravelRecordSchedVOList(travelRecordSchedVOList)
            // Each day becomes one DriverFeeReportDtosBean, keyed by the travelRecordId that the
            // adapter last wrote onto the bean.
            for (bean in costconfiglist
            ) {
                val driverFeeReportDtosBean =
                    ReportFeeDto.DriverFeeReportDtosBean()
                driverFeeReportDtosBean.setTravelRecordId(bean.travelRecordId)
                travelRecordSchedVOList.add(driverFeeReportDtosBean)
                val feeVOList = bean.dynamicBeanList
                if (!feeVOList.isNullOrEmpty()) {
                    val feeItemDetailVOList = ArrayList<ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean>()
                    driverFeeReportDtosBean.setFeeItemDetailVOList(feeItemDetailVOList)
                    // Only the first uploaded file of each reported item is sent; items without an
                    // upload go out with no itemFileId.
                    for (i in bean.dynamicBeanList.indices) {
                        val dynamicBean = bean.dynamicBeanList[i]
                        val feeItemDetailVO =
                            ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean()
                        feeItemDetailVO.itemId = dynamicBean.id
                        feeItemDetailVO.itemValue = dynamicBean.itemValue
                        // serviceResultList, not resultList, supplies the file id; resultList only
                        // feeds the on-screen preview.
                        if (!dynamicBean.serviceResultList.isNullOrEmpty()) {
                            feeItemDetailVO.itemFileId = dynamicBean.serviceResultList[0].serviceUrl
                        }
                        feeItemDetailVOList.add(feeItemDetailVO)
                    }
                }


                //处理待上报信息,合并到待上报里面
                val waitReportFeeItemDtos: MutableList<ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean> =
                    ArrayList<ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean>()
                val list = bean.waitReportItemList
                // Flattens every pending item's details into fee entries, turning the id and value
                // into strings with toString().
                if (!list.isNullOrEmpty()) {
                    for (woBean in list) {
                        val item = woBean.itemDetailList
                        for (itemDetailItem in item) {
                            val driverFeeReportDtosBean1 =
                                ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean()
                            driverFeeReportDtosBean1.itemId = itemDetailItem.itemId.toString()
                            driverFeeReportDtosBean1.itemValue = itemDetailItem.itemValue.toString()
                            waitReportFeeItemDtos.add(driverFeeReportDtosBean1)
                        }
                    }
                }
                // The pending entries are appended to every day entry built so far, not just to
                // the current one. With days A and B, A's entry gets A's pending items, then B's
                // pending items are appended to both A and B.
                val driverFeeReportDtosBeans = reportFeeDto.travelRecordSchedVOList
                if (!driverFeeReportDtosBeans.isNullOrEmpty()) {
                    for (bean1 in reportFeeDto.travelRecordSchedVOList
                    ) {
                        if (waitReportFeeItemDtos.isNotEmpty()) {
                            if (bean1.feeItemDetailVOList.isNullOrEmpty()) bean1.feeItemDetailVOList = ArrayList()
                            bean1.feeItemDetailVOList.addAll(waitReportFeeItemDtos)
                        }
                    }
                }
            }
            // The JSON is logged in full before it is posted.
            val json = GsonUtil.toJson(reportFeeDto)
            LogUtil.e(json)
            reportFeeByDriver(json)
        })
    }

    /**
     * Posts the fee report with a loading dialog; on success it shows a toast and closes the
     * screen.
     */
    private fun reportFeeByDriver(json: String) {
        val tag = "reportFeeByDriver"
        var postStaus = false
        /*创建等待框*/
        val mLoadingDialog =
            DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")!!
        // Dismissing the dialog cancels requests with this tag only while postStaus is true, which
        // is from onStart until after onFinish has called dismiss.
        mLoadingDialog.setOnDismissListener { _ ->
            if (postStaus) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, tag)
            }
        }
        OkgoNet.getInstance()
            .post(
                "http://203.0.113.10:8080/car/message/feereport/driver/reportTravel",
                json, tag, object : HoCallback<Any>() {
                    // postStaus is set before the dialog appears, so a back-press dismiss during
                    // the request cancels it.
                    override fun onStart() {
                        super.onStart()
                        postStaus = true
                        mLoadingDialog.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mLoadingDialog.dismiss()
                        postStaus = false
                    }

                    // The response body is not read; any success simply ends the activity.
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("上报费用成功")
                        finish()
                    }

                    override fun onErrorResponse(err: String) {}
                })
    }

    //获取当前关联任务后台数据
    private fun getData(taskId: String) {
        // Refills the shared map, which initConfig's "select cost item" guard relies on, and
        // serializes it right away, so a later clear() cannot change this body.
        map.clear()
        map["taskId"] = taskId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/feereport/driver/queryEffTravelReportList",
            json, object : HoCallback<List<SubCostReporVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<SubCostReporVo>>
                ) {
                    val SubCostReporVoList = response.body
                    showData(SubCostReporVoList)
                }

                // On failure the days section is hidden, just as when the server returns no days.
                override fun onErrorResponse(err: String) {
                    findViewById<LinearLayout>(R.id.data_layout).gone()
                    findViewById<View>(R.id.task_line).gone()
                }
            })
    }

    private fun queryFeeItemIncludedList(taskId: String, orderId: String) {
        // Runs right after getData and replaces map with taskId plus orderId. Because getData
        // already serialized its own body, the two requests still carry separate bodies.
        map.clear()
        map["taskId"] = taskId
        map["orderId"] = orderId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/feereport/driver/queryFeeItemInCustList",
            json, object : HoCallback<List<ComfigVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<ComfigVo>>) {
                    val ComfigVos = response.body
                    // An empty or missing response leaves the earlier names in place. Names are
                    // cleared but comfigsMap is not, so ids from an earlier task stay in the map
                    // under their names.
                    if (!ComfigVos.isNullOrEmpty()) {
                        comfigs.clear()
                        for (vo in ComfigVos
                        ) {
                            comfigs.add(vo.itemName)
                            comfigsMap[vo.itemName] = vo.itemId.toString()
                        }
                    }
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    //显示天数
    private fun showData(listBeans: List<SubCostReporVo>?) {
        // Redraws the day tags and rebuilds datasMap from the response. Tags start deselected, and
        // costconfiglist keeps its old content until a tag is tapped.
        if (!listBeans.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.data_layout).visible()
            findViewById<View>(R.id.task_line).visible()
            //流式布局
            findViewById<QMUIFloatLayout>(R.id.dayLayout).setMaxLines(Int.MAX_VALUE)
            findViewById<QMUIFloatLayout>(R.id.dayLayout).removeAllViews()
            for (listBean in listBeans) {

                val configBean = CostConfigBean()
                configBean.waitReportItemList = listBean.waitReportItemList
                // The day's travelRecordId starts as that of the last pending item, or null when
                // there are none; rendering the row later overwrites it.
                configBean.travelRecordId = listBean.waitReportItemList?.lastOrNull()?.travelRecordId
                datasMap[listBean.date] = configBean

                val views = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
                val tvSpecTag: TextView = views.findViewById(R.id.tv_attr_tag)
                tvSpecTag.text = listBean.date
                tvSpecTag.tag = listBean.date
                // The tag's date is read from the view tag rather than from the loop variable, so
                // each listener uses the date of the tag that was tapped.
                tvSpecTag.setOnClickListener { view ->
                    val date: String = view.tag as String
                    for (i in 0 until findViewById<QMUIFloatLayout>(R.id.dayLayout).childCount) {
                        val textView = findViewById<QMUIFloatLayout>(R.id.dayLayout).getChildAt(i)
                            .findViewById<View>(R.id.tv_attr_tag) as TextView
                        textView.isSelected = false
                    }
                    // The loop above has just deselected this tag, so toggling always leaves it
                    // selected; a second tap on the same day keeps it selected rather than
                    // clearing the choice.
                    tvSpecTag.isSelected = !tvSpecTag.isSelected
                    selectMap.clear()
                    selectMap[date] = datasMap[date]
                    seConfigAdapter()
                }
                findViewById<QMUIFloatLayout>(R.id.dayLayout).addView(views)
            }
            // Tags are added with unlimited lines, then folded to two. The expand arrow is only
            // shown for more than three days, for example four dates show it and three hide it.
            findViewById<QMUIFloatLayout>(R.id.dayLayout).maxLines = 2
            //隐藏下拉
            if (listBeans.size <= 3) {
                findViewById<ImageView>(R.id.arr_iamge).gone()
            } else {
                findViewById<ImageView>(R.id.arr_iamge).visible()
            }
        } else {
            findViewById<LinearLayout>(R.id.data_layout).gone()
            findViewById<View>(R.id.task_line).gone()
        }
    }

    //天数改变重新加载配置
    fun seConfigAdapter() {
        // Empty selection clears the list and hides the confirm button. Otherwise the selected
        // day's bean gets its date and is put into costconfiglist.
        if (selectMap.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.arr_config_iamge).gone()
            costconfiglist.clear()
            adapter!!.notifyDataSetChanged()
            findViewById<Button>(R.id.onClick_confirm_btn).gone()
            return
        }
        costconfiglist.clear()
        // mapKeys and mapValues are used only for their side effects in the lambdas; the maps they
        // return are thrown away.
        selectMap.mapKeys {
            val key = it.key
            it.value?.let { costBean ->
                costBean.date = key
                costconfiglist.add(costBean)
            }
        }
        //按行程日期匹配签字图片
        if (!costconfiglist.isNullOrEmpty()) {
            // Collects signature URLs by travelDate from all pending items; when dates repeat, the
            // last one wins.
            signFileUrlMap.clear()
            for (bean in costconfiglist) {
                if (bean != null) {
                    val list = bean.waitReportItemList
                    if (!list.isNullOrEmpty())
                        for (bean1 in list) {
                            signFileUrlMap[bean1.travelDate] = bean1.signFileUrl
                        }
                }
            }
            // Gives each bean the signature whose travelDate equals its date; a bean with no match
            // keeps its previous signFileUrl.
            signFileUrlMap.mapValues { entry ->
                for (bean in costconfiglist) {
                    if (bean.date == entry.key) {
                        bean.setSignFileUrl(entry.value)
                    }
                }
                entry.value
            }
        }
        findViewById<Button>(R.id.onClick_confirm_btn).visible()
        adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the picked task only when resultCode is 232, which CostReportTasksActivity is
        // expected to return with taskId, taskName and orderId.
        if (resultCode == 232) {
            taskId = data!!.getStringExtra("taskId")
            val taskName = data.getStringExtra("taskName")
            orderId = data.getStringExtra("orderId")
            (findViewById<View>(R.id.title_order_et) as TextView).text = taskName
            // Both lookups need a non-null taskId; orderId is force-unwrapped, so a result without
            // orderId throws here.
            taskId?.let {
                getData(it)
                queryFeeItemIncludedList(this.taskId!!, orderId!!)
            }
        }

    }

    /**
     * The cached day beans are dropped before the base class tears the screen down.
     */
    override fun onDestroy() {
        datasMap.clear()
        selectMap.clear()
        super.onDestroy()
    }

    /**
     * 删除
     */
    private fun deleteOne(time: String) {
        // Removes every bean whose date equals time, using the iterator so that removing while
        // iterating does not throw.
        val iterator = costconfiglist.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (time == next.date) {
                iterator.remove()
            }
        }
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        // Creates the picker instance from the ZhihuImagePicker interface through RxImagePicker;
        // the field is lateinit, so this must run before any use of it.
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Draws a pending item's detail lines; each row shows the item name, and its value followed
     * directly by its unit.
     */
    internal inner class ItemDetailItemAdapter(mContext: Context) :
        AbsBaseAdapter<SubCostReporVo.ItemDetailItem, ItemDetailItemAdapter.ViewHolder>(mContext, R.layout.et_item2) {
        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val title__tv: TextView = view.findViewById(R.id.title__tv)
            val context_tv: TextView = view.findViewById(R.id.context_tv)
        }

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun convertView(bean: SubCostReporVo.ItemDetailItem, position: Int, holder: ViewHolder) {
            holder.title__tv.setText(bean.itemName)
            // The value and unit are joined with no separator, so a value of 12 with unit "km"
            // shows as "12km".
            holder.context_tv.setText(bean.itemValue.toString() + bean.itemUnit)
        }
    }
}
