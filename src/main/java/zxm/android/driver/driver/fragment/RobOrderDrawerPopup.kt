/*
 * A right-side drawer popup that collects filters for grabbing orders and hands them to a
 * ConfirmCallBack as a key/value map. The filters are start and end times, start and end addresses
 * with their area codes, trip type, use-car type, car levels and along-route areas. onCreate
 * builds every control and listener. Address and cross-city picking go through
 * DriverMainActivity.startActivityForResult with request codes 858, 859 and 860, and their results
 * are written back into these views outside this class. The along-route area choice lives in
 * pagerBottomPopup.selectmapA, which AreaAdapter, setADTitle, reset and confirm all read and
 * change. That popup is created in onCreate, so loadAddress and setADTitle expect onCreate to have
 * run first.
 */
package zxm.android.driver.driver.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.draw_rob_order_layout.view.*
import org.jetbrains.anko.runOnUiThread

import zxm.android.driver.R
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.car.DictGroupVo
import zxm.android.driver.company.cardispatch.AcrossCityActivity
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.company.cardispatch.popu.AddressPagerPopup
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.company.order.adapter.UseCarAdapter
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.driver.DriverMainActivity
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.AbsBaseAdapter
import zxm.util.ScreenUtil.dp2px
import zxm.view.CustomDrawableSizeRadioButton

/**
 * mContext is cast to DriverMainActivity whenever an activity result or address data is needed, so
 * the popup must be shown from that activity.
 */
@SuppressLint("ViewConstructor")
class RobOrderDrawerPopup(mContext: Context) : DrawerPopupView(mContext) {
    var mContext: Context = mContext
    var confirmCallBack: ConfirmCallBack? = null
     var mAdCode: String? = ""

    var mUseCarAdapter: UseCarAdapter? = null
    /**
     * 用车方式
     */
    var useCarId:String = ""
    /**
     * Filled with three fixed entries by initData, and an adapter position indexes straight into
     * it.
     */
    val dictGroupVos: MutableList<DictGroupVo> = mutableListOf()
    /**
     * -1 means no trip type, 1 is own car (needs along-route areas) and 2 is order (needs a
     * cross-city choice). Only a value above 0 is sent on confirm.
     */
    var tripType: Int = -1

    /**
     * Holds the last time picked in either picker and is handed to the next CalendarBottomPopup as
     * its starting value, so start and end share it.
     */
    var oldTime = ""
    /**
     * selectmapA maps an area name to its adCode for the chosen along-route areas. mDataList holds
     * province, city and district names, in that order.
     */
    var pagerBottomPopup: AddressPagerPopup? = null
    /**
     * Shows the areas under the current district and draws selection from
     * pagerBottomPopup.selectmapA.
     */
    val mAreaAdapter: AreaAdapter = AreaAdapter(context)
    var latitude = ""
    var longitude = ""



    override fun getImplLayoutId(): Int {
        return R.layout.draw_rob_order_layout
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate() {
        super.onCreate()
        // 设置用车方式
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rb_rv.setLayoutManager(mLayoutManager)
        rb_rv.setFocusable(false);

        initData()
        if(CollectionUtils.checkNull(dictGroupVos)) {
            mUseCarAdapter = UseCarAdapter(dictGroupVos)
            // The first entry is preselected, so useCarId starts as "1" and the adapter's
            // selectMap holds that one key.
            useCarId = dictGroupVos[0].getDictId()
            mUseCarAdapter!!.selectMap[useCarId] = dictGroupVos[0].getDictValue()
            rb_rv.setAdapter(mUseCarAdapter);
            mUseCarAdapter!!.setOnItemClickListener { adapter, view, position ->
                // 清除之前选中状态
                val selectMap: MutableMap<String, String> = mUseCarAdapter!!.selectMap
                val key: String = dictGroupVos[position].getDictId()
                useCarId = key
                val value = dictGroupVos[position].getDictValue()
                // Single-select toggle. Tapping the selected item removes it and leaves useCarId
                // empty. Tapping another clears the map first, so with "1" selected, tapping "2"
                // leaves {"2"} and useCarId "2".
                if (selectMap.containsKey(key)) {
                    selectMap.remove(key)
                    useCarId = ""
                } else {
                    selectMap.clear()
                    selectMap[key] = value
                }

                mUseCarAdapter!!.notifyDataSetChanged()
            }
        }

        initcarLevelData()

        // Start time defaults to now in the device's time zone, for example "2024-05-01 09:30" in
        // that pattern. The end time starts empty.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date=Date()
        val startTime = df.format(date)
        startTime_tv.setText(startTime)
        // The start address defaults to the concatenated location parts. Its tag is not set here,
        // so confirm sends startAdCode only if the tag was set from an activity result.
        startAdd_tv.setText(LocationUtils.provider + LocationUtils.city + LocationUtils.district + LocationUtils.description)

        start_time_fl.setOnClickListener {
            showTimePopu(startTime_tv)
        }

        end_time_fl.setOnClickListener {
            showTimePopu(endTime_tv)
        }

        startAdd_fl.setOnClickListener {
            val intent = Intent(context, PoiKeywordSearchActivity::class.java)
            // The request code is also sent as the "type" extra. Existing text goes along so the
            // search screen can start from it.
            intent.putExtra("type",858)
            val address = startAdd_tv.getText().toString()
            if(address.length > 0){
                intent.putExtra("address",address)
            }
            (mContext as DriverMainActivity).startActivityForResult(intent,858)
        }

        endAdd_fl.setOnClickListener {
            val intent = Intent(context, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type",859)
            val address = endAdd_tv.getText().toString()
            if(address.length > 0){
                intent.putExtra("address",address)
            }
            (mContext as DriverMainActivity).startActivityForResult(intent,859)
        }



        // Built once. When the user picks areas, the callback shows the area list, refills the
        // adapter from areaList and refreshes the title.
        if (pagerBottomPopup == null) {
            val call = object : AddressPagerPopup.Call{
                override fun call(areaList: List<ProvinceVo>?, add: String) {
                    add_context_ll.visible()
                    initareaData(areaList)
                    setADTitle()
                }
            }
            pagerBottomPopup = AddressPagerPopup(context, call)
        }

        spq_fl.setOnClickListener {
            XPopup.Builder(context).moveUpToKeyboard(false)
                .asCustom(pagerBottomPopup).show()
        }

        // If the activity has no cached address data yet, it is asked to fetch it; otherwise the
        // area list is filled at once through loadAddress.
        val addressData = DriverMainActivity.addressData
        if(addressData == null || addressData.isEmpty()){
            (mContext as DriverMainActivity).doAddressData()
        }else{
            loadAddress()
        }


        // Both sub-sections stay hidden until a trip type is chosen.
        kuaCity_layout.gone()
        qglayout.gone()
        //自有车
        rb_own.setOnClickListener {
            // Tag "1" marks the checked button. Tapping it again unchecks it, hides its section
            // and clears tripType to -1.
            if(rb_own.tag as String == "1"){
                qglayout.gone()
                val drawable: Drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
                drawable.setBounds(
                    0,
                    0,
                    dp2px(
                        context,
                        18f
                    ),
                    dp2px(
                        context,
                        18f
                    )
                )
                rb_own.setCompoundDrawables(drawable, null, null, null)
                rb_own.tag = ""
                tripType = -1
            }else{
                // updateCheck keeps own-car and order mutually exclusive by swapping their icons
                // and tags.
                updateCheck(true ,rb_own ,rb_order)
                kuaCity_layout.gone()
                qglayout.visible()
                tripType = 1
            }
        }
        rb_order.setOnClickListener {
            if(rb_order.tag as String == "1"){
                kuaCity_layout.gone()
                val drawable: Drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
                drawable.setBounds(
                    0,
                    0,
                    dp2px(
                        context,
                        18f
                    ),
                    dp2px(
                        context,
                        18f
                    )
                )

                rb_order.setCompoundDrawables(drawable, null, null, null)
                rb_order.tag =""
                tripType = -1
            }else{
                updateCheck(false ,rb_own ,rb_order)
                kuaCity_layout.visible()
                qglayout.gone()
                tripType = 2
            }
        }

         //跨城
        kuaCity_layout.setOnClickListener {
            val activity = mContext as DriverMainActivity
            val intent = Intent(activity, AcrossCityActivity::class.java)
            // Prefers the start address's area code from its tag and falls back to the device's
            // current adCode.
            intent.putExtra("mCityCode", (startAdd_tv.tag ?: LocationUtils.adCode).toString())
            activity.startActivityForResult(intent, 860)
        }

        //重置
        reset_tv.setOnClickListener {

            // Reset clears every filter without dismissing the drawer.
            mUseCarAdapter?.selectMap?.clear()
            useCarId = ""
            mUseCarAdapter?.notifyDataSetChanged()


            startTime_tv.text = ""
            endTime_tv.text = ""
            startAdd_tv.text = ""
            endAdd_tv.text = ""
            endAdd_tv.tag = null

            //自有车
            qglayout.gone()
            val drawable: Drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
            drawable.setBounds(
                0,
                0,
                dp2px(
                    context,
                    18f
                ),
                dp2px(
                    context,
                    18f
                )
            )
            rb_own.setCompoundDrawables(drawable, null, null, null)
            rb_own.tag = ""
            tripType = -1


            kuaCity_layout.gone()
            val drawable1: Drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
            drawable1.setBounds(
                0,
                0,
                dp2px(
                    context,
                    18f
                ),
                dp2px(
                    context,
                    18f
                )
            )
            rb_order.setCompoundDrawables(drawable1,null, null, null)
            rb_order.tag =""
            tripType = -1


            // Clearing selectmapA and redrawing the adapter unselects every area chip. setADTitle
            // then shows the placeholder text.
            pagerBottomPopup?.selectmapA?.clear()
            mAreaAdapter.notifyDataSetChanged()
            setADTitle()
            title_kuacheng_et.text = ""



            //车辆等级
            val count: Int = carLevelLayout.getChildCount()
            // Starts at 0 so the "all" chip is cleared too.
            for (i in 0 until count) {
                val tag: TextView = carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                tag.isSelected = false
            }
            // Null tells the caller that all filters were cleared.
            confirmCallBack?.onConfirm(null)
        }

        //确认
        confirm_tv.setOnClickListener { v ->
            val map = HashMap<String, Any>()
            // Copied to a local val so the null check smart-casts it inside the lambda.
            val confirmCallBack = confirmCallBack
            if (confirmCallBack != null) {
                val startDate = startTime_tv.getText().toString()
                // Only non-empty fields are added, so the caller gets absent keys rather than
                // empty strings.
                if(startDate.length > 0){
                    map.put("startDate",startDate)
                }
                val endDate = endTime_tv.getText().toString()
                if(endDate.length > 0){
                    map.put("endDate",endDate)
                }
                val startAddress = startAdd_tv.getText().toString()
                if(startAddress.length > 0){
                    map.put("startAddress",startAddress)
                    // An area code is sent only together with its address text. A tag left on an
                    // emptied field is ignored.
                    val address = startAdd_tv.tag
                    if(address != null){
                        map.put("startAdCode",address.toString())
                    }
                }
                val endAddress = endAdd_tv.text.toString()
                if (endAddress.isNotEmpty()) {
                    map["endAddress"] = endAddress
                    endAdd_tv.tag?.let { map["endAdCode"] = it.toString() }
                }
                if(tripType > 0){
                    map.put("tripType",tripType)
                    if(tripType == 1){
                        // Own-car mode needs at least one area. Returning early keeps the drawer
                        // open and skips the callback so the user can fix it.
                        if (pagerBottomPopup?.selectmapA == null || pagerBottomPopup?.selectmapA?.isEmpty() == true) {
                            ToastUtils.show("请选择顺路区域")
                            return@setOnClickListener
                        } else {
                            if (pagerBottomPopup?.selectmapA?.isNotEmpty() == true) {
                                val adTCodeList = mutableListOf<String>()
                                map["adTCodeList"] = adTCodeList
                                // Iterates over a copy of the map. Values equal to "-789" are left
                                // out of adTCodeList, so the list can end up empty even though the
                                // map was not.
                                pagerBottomPopup?.selectmapA?.toMutableMap()?.forEach { (_, t) ->
                                    if ("-789" != t) {
                                        adTCodeList.add(t)
                                    }
                                }
                            }

                        }
                    }
                    //跨城
                    if(tripType == 2){
                        // Cross-city mode needs the city field to have text. Again the drawer
                        // stays open.
                        if( title_kuacheng_et.getText().toString().length == 0){
                            ToastUtils.show("请选择跨城城市")
                            return@setOnClickListener
                        }
                    }
                }

                if(useCarId.length > 0){
                    map.put("taskType",useCarId)
                }

                //车型
                val carLevels = mutableListOf<String>()
                val count: Int = carLevelLayout.getChildCount()
                // Starts at 1 to skip the "all" chip, whose tag is "0". With levels tagged "5" and
                // "7" selected, carLevelList is ["5","7"].
                for (i in 1 until count) {
                    val tag: TextView = carLevelLayout.getChildAt(i).findViewById<TextView>(R.id.tv_attr_tag)
                    if (tag.isSelected) carLevels.add(tag.tag.toString() + "")
                }
                if(carLevels.isNotEmpty()){
                    map.put("carLevelList",carLevels)
                }

                confirmCallBack.onConfirm(map)
            }
            // Runs even when no callback is set, but not after the validation returns above.
            dismiss()
        }

    }

    /**
     * Does nothing until DriverMainActivity.mDistVoModel exists. The work is posted to the UI
     * thread so it can be called once address data arrives. Any exception is printed and
     * swallowed.
     */
    fun loadAddress(){
        try {
            val mDistVoModel = DriverMainActivity.mDistVoModel
            mDistVoModel?.let {
                add_context_ll.visible()
                mContext.runOnUiThread {
                    pagerBottomPopup?.mDataList?.clear()
                    //用户父区域
                    pagerBottomPopup?.mDataList?.add(LocationUtils.provider)
                    pagerBottomPopup?.mDataList?.add(LocationUtils.city)
                    pagerBottomPopup?.mDataList?.add(LocationUtils.district)
                    initareaData(DriverMainActivity.addressData)
                    pagerBottomPopup?.provAdCode = mDistVoModel.provAdCode
                    pagerBottomPopup?.cityAdCode = mDistVoModel.cityAdCode
                    // The second argument gives the level: 1 for the province code, 2 for the city
                    // code.
                    pagerBottomPopup!!.queryRegionBeforeInfo(mDistVoModel.provAdCode,1)
                    pagerBottomPopup!!.queryRegionBeforeInfo(mDistVoModel.cityAdCode,2)
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * rb1IsCheck true gives rb1 the checked icon and tag "1" and rb2 the empty icon and tag "".
     * False does the reverse. Both icons are sized to 18dp.
     */
    private fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val drawableCheck: Drawable = resources.getDrawable(R.mipmap.ic_select_check)
        drawableCheck.setBounds(
            0,
            0,
            dp2px(
                context,
                18f
            ),
            dp2px(
                context,
                18f
            )
        )
        val drawableOf: Drawable = resources.getDrawable(R.drawable.ic_checkbox_3)
        drawableOf.setBounds(
            0,
            0,
            dp2px(
                context,
                18f
            ),
            dp2px(
                context,
                18f
            )
        )
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(drawableCheck, null, null, null)
            rb2.setCompoundDrawables(drawableOf, null, null, null)
            rb1.tag =("1")
            rb2.tag =("")
        } else {
            rb1.setCompoundDrawables(drawableOf, null, null, null)
            rb2.setCompoundDrawables(drawableCheck, null, null, null)
            rb2.tag =("1")
            rb1.tag =("")
        }
    }

    /**
     * The chosen text is written into whichever TextView was passed, start or end.
     */
    private fun showTimePopu(mTV: TextView) {
        XPopup.Builder(context).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true).dismissOnBackPressed(true).asCustom(
                CalendarBottomPopup(object : CalendarBottomPopup.TimeCall{
                    override fun timeCall(str: String) {
                        oldTime = str
                        mTV.text = str
                    }
                }, context, oldTime)
            ).show()
    }

    /**
     * 初始化车辆等级
     */
    private fun initcarLevelData() {
        // Levels come from Hawk storage under "car_level". With none stored, the layout is left
        // untouched.
        val data: MutableList<DictGroupVo>? = Hawk.get("car_level")
        if(data == null || data.isEmpty())return
        val dictGroupVo = DictGroupVo()
        dictGroupVo.setDictValue(" 全 部 ")
        dictGroupVo.setDictId("0")
        // A synthetic "all" entry with id "0" is inserted at index 0 of the loaded list, so
        // data.size is one more than the real level count.
        data.add(0, dictGroupVo)
        carLevelLayout.setMaxLines(Int.MAX_VALUE)
        carLevelLayout.removeAllViews()
        for (vo in data) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.special_item_sku, null)
            val tv_attr_tag: TextView = view.findViewById(R.id.tv_attr_tag)
            tv_attr_tag.text = vo.getDictValue()
            tv_attr_tag.tag = vo.getDictId()
            if ("0" == vo.getDictId()) {
                tv_attr_tag.setOnClickListener {
                    // The "all" chip toggles every chip, itself included, to the opposite of its
                    // own current state.
                    val checkAll: TextView = carLevelLayout.getChildAt(0).findViewById(R.id.tv_attr_tag)
                    if (checkAll.isSelected) {
                        for (i in 0 until carLevelLayout.childCount) {
                            val tag: TextView = carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tag.isSelected = false
                        }
                    } else {
                        for (i in 0 until carLevelLayout.childCount) {
                            val tag: TextView = carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                            tag.isSelected = true
                        }
                    }
                }
            } else {
                tv_attr_tag.setOnClickListener {
                    val tag = tv_attr_tag.tag as String
                    // Toggling a level recounts the selected real levels to keep "all" in sync.
                    tv_attr_tag.isSelected = !tv_attr_tag.isSelected
                    var suc = 0
                    for (i in 1 until carLevelLayout.childCount) {
                        val tv: TextView = carLevelLayout.getChildAt(i).findViewById(R.id.tv_attr_tag)
                        if (tv.isSelected) {
                            suc++
                        }
                    }
                    val checkAll: TextView = carLevelLayout.getChildAt(0).findViewById(R.id.tv_attr_tag)
                    // With 3 real levels, data.size is 4, so "all" turns selected only when suc
                    // reaches 3 and turns off as soon as any level is unselected.
                    checkAll.isSelected = suc == data.size - 1 //判断是否都勾上了
                }
            }
            carLevelLayout.addView(view)
        }
    }

    /**
     * Empty or null data hides the area section and empties the adapter. Otherwise the list is
     * replaced and the adapter reattached.
     */
    fun initareaData(data: List<ProvinceVo>?) {

        if(data.isNullOrEmpty()){
            add_context_ll.gone()

            mAreaAdapter.mList.clear()
            mAreaAdapter.notifyDataSetChanged()
        }else{
            add_context_ll.visible()
            if(mAreaAdapter.mList != null) {
                mAreaAdapter.mList.clear()
            }
            mAreaAdapter.addElements(data);
            areaLayout.adapter=mAreaAdapter
        }
    }

    /**
     * The title shows province plus city from mDataList once any area is selected, and placeholder
     * text otherwise.
     */
    fun setADTitle(){
        val selectmapA = pagerBottomPopup!!.selectmapA
        if(selectmapA == null || selectmapA.isEmpty()){
            address_tv.setText("请选择地址区域")
        }else{

            val city = pagerBottomPopup!!.mDataList[0] + pagerBottomPopup!!.mDataList[1]

            address_tv.setText(city)
        }
    }


    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }

    interface ConfirmCallBack {
        fun onConfirm(map: MutableMap<String, Any>?)
    }

    private fun initData() {
        dictGroupVos.clear()
        val dictGroupVo1 = DictGroupVo()
        dictGroupVo1.setDictId("1")
        dictGroupVo1.setDictValue("日租单")
        val dictGroupVo2 = DictGroupVo()
        dictGroupVo2.setDictId("2")
        dictGroupVo2.setDictValue("顺风车")
        val dictGroupVo3 = DictGroupVo()
        dictGroupVo3.setDictId("3")
        dictGroupVo3.setDictValue("套单车")
        dictGroupVos.add(dictGroupVo1)
        dictGroupVos.add(dictGroupVo2)
        dictGroupVos.add(dictGroupVo3)
    }

    inner class AreaAdapter(mContext: Context) :
        AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(mContext, R.layout.special_item_city) {
        /**
         * Selection is keyed by area name in selectmapA, so two areas with the same name share one
         * state.
         */
        override fun convertView(entity: ProvinceVo, position: Int, vh: ViewHolder) {
            vh.tvAttrTag.text = entity.name

            pagerBottomPopup?.selectmapA?.let {
                val equals =  it.containsKey(entity.name)
                vh.tvAttrTag.isSelected = equals
            }
            vh.tvAttrTag.setOnClickListener {
                val selected = vh.tvAttrTag.isSelected
                // An area with an empty centerDist is a plain toggle, and selecting it drops the
                // "中心市区" entry.
                if(TextUtils.isEmpty(entity.centerDist)){
                    if (selected) {
                        pagerBottomPopup?.selectmapA?.remove(entity.name)
                    } else {
                        pagerBottomPopup?.selectmapA!![entity.name] = entity.adCode
                        pagerBottomPopup?.selectmapA?.remove("中心市区")
                    }
                }else if("中心市区" == entity.name){
                    if (selected) {
                            pagerBottomPopup?.selectmapA!!.clear()
                    } else {
                        pagerBottomPopup?.selectmapA!!.clear()
                        mList?.forEach {
                            if(!it.centerDist.isNullOrEmpty()){
                                pagerBottomPopup?.selectmapA!![it.name] = it.adCode
                            }
                        }
                        pagerBottomPopup?.selectmapA!![entity.name] = entity.adCode
                    }
                }else{
                    // An area with a centerDist toggles alone. If only "中心市区" is left afterwards,
                    // the map is emptied.
                    if (selected) {
                        pagerBottomPopup?.selectmapA?.remove(entity.name)
                    } else {
                        pagerBottomPopup?.selectmapA!![entity.name] = entity.adCode
                    }
                    pagerBottomPopup?.selectmapA?.let {
                        //只选中了中心市区 则移除
                        if(it.size == 1){
                            if(it.containsKey("中心市区")){
                                pagerBottomPopup?.selectmapA!!.clear()
                            }
                        }
                    }
                }

                // After every tap the title and all chips are redrawn from the updated map.
                setADTitle()
                notifyDataSetChanged()
            }
        }

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }
        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val tvAttrTag: TextView = view.findViewById(R.id.tv_attr_tag)
        }
    }

}
