/*
 * Provides the filter drawer for the car dispatch board. It builds rows of tappable tag chips from
 * cached dictionaries in Hawk and from static lists on CardispatchActivity, and it stores each
 * chip's choice in View.isSelected. When 完成 is tapped, it reads the chosen chips and date labels
 * into a map and passes that map to ConfirmCallBack. CardispatchActivity.isOwm decides which
 * fields count. When it is 1, the own-fleet fields are used: an availability window behind a
 * switch, and series chips. Any other value uses the order fields: areas picked through
 * AddressPagerPopup, or an address picked in PoiKeywordSearchActivity. The host calls setUI and
 * setDataUi to show the matching sections and to prefill the dates.
 */
package zxm.android.driver.company.cardispatch.popu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.draw_filter2_layout.view.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.car.DictGroupVo
import zxm.android.driver.company.cardispatch.CarBrandActivity2
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.company.cardispatch.vo.ItemTypeVo
import zxm.android.driver.company.cardispatch.vo.OwnSeriesVo
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.AbsBaseAdapter
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * description :  车辆调度搜索弹框.
 */
@SuppressLint("ViewConstructor")
class SearchDrawerPopup(val mActivity: SyBaseActivity) : DrawerPopupView(mActivity) {

    /**
     * Gets the filter map from both 完成 and 重置. While it is null, 完成 only dismisses the drawer, and
     * reset does not report its cleared state.
     */
    var confirmCallBack: ConfirmCallBack? = null

    /**
     * initView must run after super.onCreate, because the synthetic view references resolve
     * against the layout from getImplLayoutId, which exists only after that call.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * The order mode of 完成 reads these coordinates when address search (qryType "2") is active,
     * and reset clears them. No code in this class sets them to a non-empty value.
     */
    var latitude = ""
    var longitude = ""

    /**
     * 初始化控件
     */
    private fun initView() {
        //按目的地-选择地址
        findViewById<View>(R.id.find_address_fl).setOnClickListener {
            // Request code 6 and the type extra 6 go through mActivity, so the picked place
            // returns to the activity's onActivityResult and not to this popup. The current
            // address text, if any, prefills the search.
            val intent = Intent(context, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 6)
            var address = find_address_tv.text.toString()
            if (address.isNotEmpty()) {
                intent.putExtra("address", address)
            }
            mActivity.startActivityForResult(intent, 6)
        }
        //时间选择
        startTime_tv.setOnClickListener { v -> showTimePopu(v as TextView) }
        // All four date labels share showTimePopu, which writes the picked day back into whichever
        // label was tapped.
        endTime_tv.setOnClickListener { v -> showTimePopu(v as TextView) }
        order_startTime_tv.setOnClickListener { v -> showTimePopu(v as TextView) }
        order_endTime_tv.setOnClickListener { v -> showTimePopu(v as TextView) }
        // 重置
        findViewById<View>(R.id.reset_tv).setOnClickListener {
            // In own mode this map carries only isShowOwn = false. In order mode it stays empty,
            // so the callback gets no filter keys at all.
            val map = HashMap<String, Any>()
            if (CardispatchActivity.isOwm == 1) {
                startTime_tv.text = ""
                endTime_tv.text = ""
                switchview.toggle(true)
                visible(time_layout)
                map["isShowOwn"] = false
                (0 until carSeriesLayout.childCount).forEach { k ->
                    val textAdd = carSeriesLayout.getChildAt(k).findViewById<TextView>(R.id.tv_attr_tag)
                    textAdd.isSelected = false
                }
            } else {
                latitude = ""
                longitude = ""
                //派单清空
                order_startTime_tv.text = ""
                order_endTime_tv.text = ""
                find_address_tv.text = ""
                find_address_tv.tag = ""
                updateCheck(true, rb_own, rb_order)
                // The area chips take their highlight from selectmapA in AreaAdapter.convertView.
                // Clearing the map here and then calling notifyDataSetChanged at 98 redraws every
                // area chip as unselected.
                pagerBottomPopup?.let {
                    it.selectmapA?.clear()
                }
                gone(find_address_fl)
                visible(ssq_layout)
                adapter.notifyDataSetChanged()
            }
            (0 until brandLayout.childCount).forEach { i ->
                val textAdd = brandLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            (0 until carLevelLayout.childCount).forEach { i ->
                val textAdd = carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            (0 until colorLayout.childCount).forEach { i ->
                val textAdd = colorLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            (0 until seatLayout.childCount).forEach { i ->
                val textAdd = seatLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            (0 until car_models_fl.childCount).forEach { i ->
                val textAdd = car_models_fl.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            (0 until configurationLayout.childCount).forEach { i ->
                val textAdd = configurationLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                textAdd.isSelected = false
            }
            // The loops above start at index 0, so they also clear each group's 全部 chip. The
            // cleared map is sent at once so the host can reload without filters. The scroll
            // resets so the drawer opens at the top next time.
            confirmCallBack?.onConfirm(map)
            scrollView.smoothScrollTo(0, 0)
            dismiss()
        }
        // 完成
        findViewById<View>(R.id.confirm_tv).setOnClickListener {
            // Each validation failure below returns from the listener before dismiss, so the
            // drawer stays open with a toast. Values are added only when present, so an untouched
            // form gives a map with just the mode keys.
            val map = HashMap<String, Any>()
            if (confirmCallBack != null) {
                if (CardispatchActivity.isOwm == 1) {
                    // Both dates are required only while the switch is on. When it is off,
                    // isShowOwn is false and any dates in the labels are ignored.
                    map["isShowOwn"] = switchview.isChecked
                    if (switchview.isChecked) {
                        val startDate = startTime_tv.text.trim()
                        val endDate = endTime_tv.text.trim()
                        if (startDate.isEmpty()) {
                            ToastUtils.show("请选择开始时间")
                            return@setOnClickListener
                        }
                        if (endDate.isEmpty()) {
                            ToastUtils.show("请选择结束时间")
                            return@setOnClickListener
                        }
                        map["startDate"] = startDate
                        map["endDate"] = endDate
                    }
                    // The loop starts at 1 to skip the 全部 chip at index 0. Each tag is an Int
                    // seriesId sent as text. For example, with chips [全部, A(7), B(9)] and only B
                    // selected, seriesIds is ["9"].
                    val seriesIds = ArrayList<String>()
                    (1 until carSeriesLayout.childCount).forEach { i ->
                        val textAdd = carSeriesLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                        if (textAdd.isSelected) {
                            seriesIds.add(textAdd.tag.toString())
                        }
                    }
                    if (seriesIds.isNotEmpty()) {
                        map["seriesIds"] = seriesIds
                    }
                } else {//派单参数
                    // In order mode both dates are optional, and each one is sent only if its
                    // label is not blank after trimming.
                    val startDate = order_startTime_tv.text.trim()
                    val endDate = order_endTime_tv.text.trim()
                    if (startDate.isNotEmpty()) {
                        map["startDate"] = startDate
                    }
                    if (endDate.isNotEmpty()) {
                        map["endDate"] = endDate
                    }
                    // rb_own's tag is the mode written by updateCheck: "1" means search by the
                    // selected areas, and "2" means search by the picked address. The same value
                    // is sent as qryType at 197.
                    val qryType = rb_own.tag as String
                    if ("1" == qryType) {
                        // The key for adCodeList points to the list before the list is filled.
                        // Because the map holds the list by reference, it ends up with every
                        // selectmapA value except "-789". If every value is "-789", an empty list
                        // is still sent.
                        if (!pagerBottomPopup?.selectmapA.isNullOrEmpty()) {
                            val list = ArrayList<String>()
                            map["adCodeList"] = list
                            pagerBottomPopup?.let {
                                // "-789" 的值不作为行政区编码提交
                                it.selectmapA?.mapKeys { entry ->
                                    if ("-789" != entry.value) {
                                        list.add(entry.value)
                                    }
                                }
                            }
                        }
                    } else {
                        // The tag must be a String or null, because the cast fails on any other
                        // type. A blank tag sends no adCodeList, so the search relies only on
                        // latitude and longitude, if those are set.
                        val adCode = find_address_tv.tag as String? ?: ""
                        if (adCode.isNotEmpty()) {
                            val list = ArrayList<String>()
                            list.add(adCode)
                            map["adCodeList"] = list
                        }
                        if (latitude.isNotBlank()) {
                            //按地点搜索
                            map["latitude"] = latitude
                        }
                        if (longitude.isNotBlank()) {
                            //按地点搜索
                            map["longitude"] = longitude
                        }
                    }
                    map["qryType"] = qryType
                }
                // The seat group has no 全部 chip, so the scan starts at 0. Seats allow only one
                // choice, so only the first match is sent, as a single value under seatsId and not
                // as a list.
                val seatsIds = ArrayList<String>()
                (0 until seatLayout.childCount).forEach { i ->
                    val textAdd = seatLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        seatsIds.add(textAdd.tag.toString())
                    }
                }
                if (seatsIds.isNotEmpty()) {
                    map["seatsId"] = seatsIds[0]
                }
                // Index 0 is the 全部 chip, whose tag is "0", so it is skipped. If all colors are
                // selected, the list holds each real dictId but not "0".
                val colorIds = ArrayList<String>()
                (1 until colorLayout.childCount).forEach { i ->
                    val textAdd = colorLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        colorIds.add(textAdd.tag.toString())
                    }
                }
                if (colorIds.isNotEmpty()) {
                    map["colorIds"] = colorIds
                }
                // Chips here come from equipment_data. Their tags are dictIds, and the 全部 chip at
                // index 0, which has no dictId, is skipped. The key name is singular, but the
                // value is a list.
                val carformIds = ArrayList<String>()
                (1 until car_models_fl.childCount).forEach { i ->
                    val textAdd = car_models_fl.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        carformIds.add(textAdd.tag.toString())
                    }
                }
                if (carformIds.isNotEmpty()) {
                    map["carformId"] = carformIds
                }
                // The tags are ItemTypeVo.itemId values as text, and the -1 from the 全部 entry is
                // skipped by starting at 1.
                val itemIds = ArrayList<String>()
                (1 until configurationLayout.childCount).forEach { i ->
                    val textAdd = configurationLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        itemIds.add(textAdd.tag.toString())
                    }
                }
                if (itemIds.isNotEmpty()) {
                    map["itemIds"] = itemIds
                }
                confirmCallBack?.onConfirm(map)
            }
            // This runs whether or not a callback was set, but it is never reached after a failed
            // date check, because those paths return earlier.
            dismiss()
        }
        // Each init call clears its layout and rebuilds the chips. An init call that finds its
        // source empty returns early and leaves the layout's existing children in place.
        initBrandData()
        initcarLevelData()
        initSeatData()
        initColorData()
        initSeriesData()
        initconfigurationData()
        initCarModelsData()
        // The address popup is created once and reused. Its callback rebuilds the area chips from
        // the chosen province list (null becomes empty) and updates the title. setADTitle depends
        // on this instance existing.
        if (pagerBottomPopup == null) {
            pagerBottomPopup = AddressPagerPopup(context, object : AddressPagerPopup.Call {
                override fun call(areaList: List<ProvinceVo>?, add: String) {
                    initareaData(areaList ?: emptyList())
                    setADTitle()
                }
            })
        }
        // moveUpToKeyboard(false) keeps the area popup from shifting when a keyboard opens.
        findViewById<View>(R.id.spq_fl).setOnClickListener {
            XPopup.Builder(context).moveUpToKeyboard(false).asCustom(pagerBottomPopup).show()
        }
        // The switch only shows or hides the date row. The label text is kept, and 完成 reads the
        // dates only while the switch is checked.
        switchview.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                visible(time_layout)
            } else {
                gone(time_layout)
            }
        }
        // The drawer opens in area mode: rb_own is marked, its tag is "1", and the area section is
        // visible.
        updateCheck(true, rb_own, rb_order)
        visible(ssq_layout)
        rb_own.setOnClickListener {
            updateCheck(true, rb_own, rb_order)
            visible(ssq_layout)
            gone(find_address_fl)
        }
        rb_order.setOnClickListener {
            updateCheck(false, rb_own, rb_order)
            gone(ssq_layout)
            visible(find_address_fl)
        }
        // InitViewRunnable is posted only when the host is a CardispatchActivity that already
        // holds mDistVoModel. With any other host, that setup is skipped.
        if (context is CardispatchActivity) {
            val activity = context as CardispatchActivity
            activity.mDistVoModel?.let {
                activity.runOnUiThread(InitViewRunnable(it, this, activity))
            }
        }
    }

    /**
     * The adapter is created with the view, so it exists before initView. initareaData and the
     * reset handler share this single instance.
     */
    val adapter = AreaAdapter(context)
    //设置行政区信息
    fun initareaData(data: List<ProvinceVo>) {
        visible(qglayout)
        adapter.mList?.clear()
        adapter.addElements(data)
        areaLayout.adapter = adapter
    }

    /**
     * 设置派单模式
     */
    private fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawable.setBounds(0, 0,
                ScreenUtil.dp2px(context, 18f), ScreenUtil.dp2px(context, 18f))
        val drawable2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawable2.setBounds(0, 0,
                ScreenUtil.dp2px(context, 18f), ScreenUtil.dp2px(context, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawable, null, null, null)
            rb2.setCompoundDrawables(drawable2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(drawable2, null, null, null)
            rb2.setCompoundDrawables(drawable, null, null, null)
            rb1.tag = "2"
        }
    }

    /**
     * 初始化品牌数据
     */
    private fun initBrandData() {
        // Builds 21 numbered entries (0..20 inclusive) plus a final 全部... chip. Every regular chip
        // shows the same label, and its numbered string is stored in the tag. The 全部... chip has
        // its own style and opens CarBrandActivity2 with request code 910 instead of toggling.
        val brands = ArrayList<String>()
        (0..20).forEach {
            brands.add("凯迪拉克$it")
        }
        brands.add("全部...")
        // Raising maxLines lets the chip group wrap to as many rows as the entries need.
        brandLayout.maxLines = Int.MAX_VALUE
        // Clearing first means a repeated onCreate rebuilds the chips instead of adding
        // duplicates.
        brandLayout.removeAllViews()
        for (brand in brands) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = "凯迪拉克"
            textAdd.tag = brand
            if ("全部..." == brand) {
                textAdd.text = "全部..."
                textAdd.setBackgroundResource(R.drawable.sku_s3)
                textAdd.setTextColor(Color.parseColor("#4E4E4E"))
                textAdd.setOnClickListener {
                    val intent = Intent(getContext(), CarBrandActivity2::class.java)
                    mActivity.startActivityForResult(intent, 910)
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                }
            }
            brandLayout.addView(item)
        }
    }

    /**
     * 初始化品牌数据之系列编号
     */
    private fun initSeriesData() {
        // The 全部 entry is inserted at index 0 of the static CardispatchActivity.ownSeriesVos list
        // itself, not a copy. The 全部 chip is found by matching the exact text "全   部", which has
        // three spaces, so its label must stay the same.
        val featureDictGroups = CardispatchActivity.ownSeriesVos
        if (featureDictGroups.isNullOrEmpty()) {
            return
        }
        val vo = OwnSeriesVo()
        vo.brandId = -1
        vo.seriesId = -1
        vo.seriesName = "全   部"
        featureDictGroups.add(0, vo)
        carSeriesLayout.maxLines = Int.MAX_VALUE
        carSeriesLayout.removeAllViews()
        for (dictgroupvo in featureDictGroups) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = dictgroupvo.seriesName
            textAdd.tag = dictgroupvo.seriesId
            if ("全   部" == dictgroupvo.seriesName) {
                // The 全部 chip flips the whole group based on its own current state. If it is
                // selected, every chip, including itself, is cleared. Otherwise every chip is
                // selected.
                textAdd.setOnClickListener {
                    val textAdd = carSeriesLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        (0 until carSeriesLayout.childCount).forEach { i ->
                            val text = carSeriesLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = false
                        }
                    }else{
                        (0 until carSeriesLayout.childCount).forEach { i ->
                            val text = carSeriesLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = true
                        }
                    }
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                    // After a toggle, the code counts the selected chips past index 0. 全部 is lit
                    // only when that count equals the number of real entries. For example, with 4
                    // entries, 3 of them real, selecting the third lights 全部, and clearing any of
                    // them turns it off.
                    val selectedCount = (1 until carSeriesLayout.childCount).count { i ->
                        carSeriesLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                    }
                    carSeriesLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            selectedCount == featureDictGroups.size - 1
                }
            }
            carSeriesLayout.addView(item)
        }
    }


    /**
     * 初始化车辆级别数据
     */
    private fun initcarLevelData() {
        // Level chips come from the Hawk key car_level, plus a 全部 entry at index 0 with dictId
        // "0". The 全部 chip is matched by the text "全部", with no spaces.
        val dictGroups = Hawk.get<MutableList<DictGroupVo>>("car_level")
        if (dictGroups.isNullOrEmpty()) {
            return
        }
        val vo = DictGroupVo()
        vo.dictValue = "全部"
        vo.dictId = "0"
        dictGroups.add(0, vo)
        carLevelLayout.maxLines = Int.MAX_VALUE
        carLevelLayout.removeAllViews()
        for (dictgroupvo in dictGroups) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = dictgroupvo.dictValue
            textAdd.tag = dictgroupvo.dictId
            if ("全部" == dictgroupvo.dictValue) {
                textAdd.setOnClickListener {
                    val textAdd = carLevelLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        (0 until carLevelLayout.childCount).forEach { i ->
                            val text = carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = false
                        }
                    }else{
                        (0 until carLevelLayout.childCount).forEach { i ->
                            val text = carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = true
                        }
                    }
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                    val selectedCount = (1 until carLevelLayout.childCount).count { i ->
                        carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                    }
                    carLevelLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            selectedCount == dictGroups.size - 1
                }
            }
            carLevelLayout.addView(item)
        }
    }

    /**
     * 初始化座位数据
     */
    private fun initSeatData() {
        // Seat chips come from the Hawk key car_num_interval, and this group has no 全部 entry, so
        // every chip is a real choice.
        val seats = Hawk.get<MutableList<DictGroupVo>>("car_num_interval")
        if (seats.isNullOrEmpty()) {
            return
        }
        seatLayout.maxLines = Int.MAX_VALUE
        seatLayout.removeAllViews()
        for (seatsvo in seats) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = seatsvo.dictValue
            textAdd.tag = seatsvo.dictId
            //座位只能单选
            textAdd.setOnClickListener {
                // The new state is computed before the group is cleared. Tapping an unselected
                // chip makes it the only one selected, and tapping the selected chip leaves none
                // selected.
                val selected = !textAdd.isSelected
                (0 until seatLayout.childCount).forEach { i ->
                    seatLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected = false
                }
                textAdd.isSelected = selected
            }
            seatLayout.addView(item)
        }
    }

    /**
     * 初始化车型数据
     */
    private fun initCarModelsData() {
        // Model chips come from the Hawk key equipment_data. The 全部 entry has no dictId, so its
        // tag is null, and 完成 skips it by index.
        val carModels = Hawk.get<MutableList<DictGroupVo>>("equipment_data")
        if (carModels.isNullOrEmpty()) {
            return
        }
        val vo = DictGroupVo()
        vo.dictValue = "全   部"
        carModels.add(0, vo)
        car_models_fl.maxLines = Int.MAX_VALUE
        car_models_fl.removeAllViews()
        for (modelvo in carModels) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = modelvo.dictValue
            textAdd.tag = modelvo.dictId
            if ("全   部" == modelvo.dictValue) {
                textAdd.setOnClickListener {
                    val textAdd = car_models_fl.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        (0 until car_models_fl.childCount).forEach { i ->
                            val text = car_models_fl.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = false
                        }
                    }else{
                        (0 until car_models_fl.childCount).forEach { i ->
                            val text = car_models_fl.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = true
                        }
                    }
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                    val selectedCount = (1 until car_models_fl.childCount).count { i ->
                        car_models_fl.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                    }
                    car_models_fl.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            selectedCount == carModels.size - 1
                }
            }
            car_models_fl.addView(item)
        }
    }

    /**
     * 初始化外观颜色数据
     */
    private fun initColorData() {
        // Color chips come from the Hawk key car_color, plus a 全部 entry with dictId "0". The
        // select-all behaviour is the same as in the other groups.
        val colors = Hawk.get<MutableList<DictGroupVo>>("car_color")
        if (colors.isNullOrEmpty()) {
            return
        }
        val vo = DictGroupVo()
        vo.dictValue = "全部"
        vo.dictId = "0"
        colors.add(0, vo)
        colorLayout.maxLines = Int.MAX_VALUE
        colorLayout.removeAllViews()
        for (colorsvo in colors) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            //设置内容
            textAdd.text = colorsvo.dictValue
            textAdd.tag = colorsvo.dictId
            if ("全部" == colorsvo.dictValue) {
                textAdd.setOnClickListener {
                    val textAdd = colorLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        (0 until colorLayout.childCount).forEach { i ->
                            val text = colorLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = false
                        }
                    }else{
                        (0 until colorLayout.childCount).forEach { i ->
                            val text = colorLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = true
                        }
                    }
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                    val selectedCount = (1 until colorLayout.childCount).count { i ->
                        colorLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                    }
                    colorLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            selectedCount == colors.size - 1
                }
            }
            colorLayout.addView(item)
        }
    }

    /**
     * 初始化配置数据
     */
    private fun initconfigurationData() {
        // Configuration chips come from the static CardispatchActivity.itemTypeVos. The 全部 entry,
        // with itemId -1, is inserted at the head of that same list.
        val featureDictGroups = CardispatchActivity.itemTypeVos
        if (featureDictGroups.isNullOrEmpty()) {
            return
        }
        val vo = ItemTypeVo()
        vo.itemId = -1
        vo.tempId = -1
        vo.itemName = "全   部"
        featureDictGroups.add(0, vo)
        configurationLayout.maxLines = Int.MAX_VALUE
        configurationLayout.removeAllViews()
        for (itypevo in featureDictGroups) {
            val item = LayoutInflater.from(getContext()).inflate(R.layout.special_item_sku, null)
            val textAdd = item.findViewById<TextView>(R.id.tv_attr_tag)
            textAdd.text = itypevo.itemName
            textAdd.tag = itypevo.itemId
            if ("全   部" == itypevo.itemName) {
                textAdd.setOnClickListener {
                    val textAdd = configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag)
                    if (textAdd.isSelected) {
                        (0 until configurationLayout.childCount).forEach { i ->
                            val text = configurationLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = false
                        }
                    }else{
                        (0 until configurationLayout.childCount).forEach { i ->
                            val text = configurationLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                            text.isSelected = true
                        }
                    }
                }
            } else {
                textAdd.setOnClickListener {
                    textAdd.isSelected = !textAdd.isSelected
                    val selectedCount = (1 until configurationLayout.childCount).count { i ->
                        configurationLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag).isSelected
                    }
                    configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            selectedCount == featureDictGroups.size - 1
                }
            }
            configurationLayout.addView(item)
        }
    }


    /**
     * The host calls this to show the sections for the current mode. isOwm 1 shows the own-fleet
     * and series sections. Any other value shows the order and brand sections.
     */
    fun setUI() {
        if (CardispatchActivity.isOwm == 1) {
            visible(owm_layout)
            gone(order_layout)
            visible(series_Layout)
            gone(brand_layout)
        } else {
            gone(owm_layout)
            visible(order_layout)
            gone(series_Layout)
            visible(brand_layout)
        }

    }

    fun setDataUi() {
        // Prefills both date pairs from the current car, the switch on (the board lists the cars free then). With
        // no car, the labels keep their text.
        val car = CardispatchActivity.car
        if (car != null) {
            startTime_tv.text = car.startDate
            endTime_tv.text = car.preEndDate
            order_startTime_tv.text = car.startDate
            order_endTime_tv.text = car.preEndDate
            switchview.isChecked = true
            visible(time_layout)
        }
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePopu(textView: TextView) {
        // Opens a draggable calendar sheet from the bottom that can be closed with back. Its
        // callback writes only into the label that was passed in.
        XPopup.Builder(getContext()).popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                    // parse throws a ParseException if the picker's text does not match yyyy-MM-dd
                    // HH:mm. The !! asserts that the parse returned a date.
                    override fun timeCall(time: String) {
                        // Shown as yyyy-MM-dd, the day part of the picked time. 完成 sends this text as
                        // startDate/endDate unchanged.
                        textView.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time)!!)
                    }
                }, getContext()))
                .show()
    }

    /**
     * This does the same as assigning confirmCallBack directly.
     */
    fun setCallBack(confirmCallBack: ConfirmCallBack){
        this.confirmCallBack = confirmCallBack
    }

    /**
     * Created in initView and kept for the life of the drawer. setADTitle dereferences it with !!,
     * so it must be called only after initView.
     */
    var pagerBottomPopup: AddressPagerPopup? = null
    fun setADTitle() {
        // With no selection, the title shows a prompt. Otherwise it joins the first two entries of
        // mDataList, so that list must hold at least two entries.
        if (pagerBottomPopup!!.selectmapA.isNullOrEmpty()) {
            findViewById<TextView>(R.id.address_tv).text = "请选择地址区域"
        }else{
            val arrayString = "${pagerBottomPopup!!.mDataList[0]}${pagerBottomPopup!!.mDataList[1]}"
            findViewById<TextView>(R.id.address_tv).text = arrayString
        }
    }


    /**
     * DrawerPopupView inflates this layout into the drawer, and every synthetic view reference in
     * this class points into it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.draw_filter2_layout
    }

    /**
     * This is an inner class so that convertView can read the outer pagerBottomPopup's selection
     * when it binds each chip.
     */
    inner class AreaAdapter(mContext: Context) : AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(mContext,
            R.layout.special_item_city) {
        /**
         * Exposes the enclosing drawer to code that holds only the adapter.
         */
        val popup get() = this@SearchDrawerPopup

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }
        /**
         * A chip is highlighted when selectmapA has the province name as a key. If the popup or
         * its map is null, isSelected is not assigned, and the row keeps whatever state it had
         * before.
         */
        override fun convertView(entity: ProvinceVo, position: Int, vh: ViewHolder) {
            vh.tvAttrTag.text = entity.name
            pagerBottomPopup?.let { it ->
            it.selectmapA?.let {
                val containsKey = it.containsKey(entity.name)
                vh.tvAttrTag.isSelected = containsKey
            }
            }
            // Each bind attaches a new listener that holds this adapter, the holder and the
            // current entity.
            vh.tvAttrTag.setOnClickListener(AreaAdapterConvertViewClickListener(this, vh, entity))

        }

        /**
         * Caches the tv_attr_tag lookup so rebinding a row does not search the view again.
         */
        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val tvAttrTag: TextView = view.findViewById(R.id.tv_attr_tag)
        }
    }

    /**
     * The map can hold: isShowOwn (Boolean); startDate, endDate, seatsId, qryType, latitude and
     * longitude (text); and seriesIds, adCodeList, colorIds, carformId and itemIds (lists of
     * text). Reset sends only isShowOwn, or nothing.
     */
    interface ConfirmCallBack {
        fun onConfirm(map: Map<String, Any>)
    }
}
