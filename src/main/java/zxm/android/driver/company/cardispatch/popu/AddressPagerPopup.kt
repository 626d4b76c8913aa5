/*
 * Drives a bottom sheet where the user picks a province, then a city, then one or more areas, each
 * on its own page of a pager that cannot be swiped, with a tab strip whose three titles show the
 * current choice. A click on a province or city stores its code, resets everything below it, loads
 * the next level's children through queryRegionInfo and moves the pager on one page. Child lists
 * are fetched by parent code and kept in datasMap, so going back to a parent already loaded needs
 * no new request. Area picks go into selectmapA, and the confirm button hands the loaded area rows
 * and the area title to the Call callback.
 */
package zxm.android.driver.company.cardispatch.popu

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.orhanobut.hawk.Hawk
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.view.NoSlidingViewPager
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.android.driver.view.indexablerv.SimpleHeaderAdapter
import zxm.util.GsonUtil

/**
 * The popup keeps its state across show and dismiss, so selections and cached lists stay in place
 * when the same instance is shown again.
 */
class AddressPagerPopup : BottomPopupView {

    /**
     * Receives the result when confirm is pressed; it is set only by the constructor.
     */
    lateinit var mCall: Call
    var commonNavigator: CommonNavigator? = null
    /**
     * The area page's list, kept so that the header row can be added or removed as each area list
     * loads.
     */
    private var indexableLayout13: IndexableLayout? = null
    /**
     * Header adapter holding the single centre-district row at the top of the area list, with
     * index title "*".
     */
    private var mHotCityAdapter: SimpleHeaderAdapter<ProvinceVo>? = null
    /**
     * Pager pages in order: province, city, area. PAdapter reads them by position.
     */
    var views: ArrayList<View> = ArrayList<View>()
    /**
     * The three tab titles, for province, city and area in that order. After initMagicIndicator it
     * always holds exactly three entries, and every update does removeAt then add at the same
     * index, so index 2 is always the area title.
     */
    val mDataList: MutableList<String> = mutableListOf()
    /**
     * Chosen province, name to adCode. It is cleared before each insert, so it holds at most one
     * entry, and the province adapter uses it for its check marks.
     */
    var selectmapP: MutableMap<String, String> = HashMap()
    var selectmapC: MutableMap<String, String> = HashMap()
    var selectmapA: MutableMap<String, String> = HashMap()
    /**
     * Filled by initIndexableLayout3 with each area name whose centerDist is non-empty, mapped to
     * that centerDist.
     */
    var selectCenterDistMap: MutableMap<String, String> = HashMap()
    val cityAdapter = CityAdapter()
    val areaAdapter = AreaAdapter()
    /**
     * The adCodes of the chosen province and city; an empty string means nothing is chosen at that
     * level. initMagicIndicator reads them to refill the lists when the popup is created.
     */
    var provAdCode = ""
    var cityAdCode = ""
    /**
     * Children lists keyed by parent adCode; queryRegionInfo only uses an entry when it is
     * non-empty.
     */
    var datasMap: MutableMap<String, List<ProvinceVo>> = HashMap()

    /**
     * Rows of the area list that is loaded now; initIndexableLayout3 may put the centre-district
     * row at its front.
     */
    var areaList: MutableList<ProvinceVo> = ArrayList()

    constructor(context: Context, mCall: Call) : super(context) {
        this.mCall = mCall
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_view_pager
    }

    /**
     * Builds the pages and tabs first, because the button handlers below read mDataList, which
     * initMagicIndicator fills.
     */
    override fun onCreate() {
        super.onCreate()
        initMagicIndicator()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        // Confirm does nothing until onCreate has filled mDataList. From then on the second branch
        // runs whenever no area list has loaded, and it passes null with the current area title.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            if (areaList.isNotEmpty()) {
                // Passes the whole loaded area list, not only the picked entries, together with
                // the area tab text.
                mCall.call(areaList, mDataList[2])
                dismiss()
            } else if (mDataList.isNotEmpty()) {
                mCall.call(null, mDataList[2])
                dismiss()
            }
        }
    }

    // 省份数据对应的人性化列表
    private fun initIndexableLayout1(mIndexableLayout: IndexableLayout) {
        // Province rows are read straight from the Hawk entry "provinces_data", not fetched from
        // the server; a missing entry gives null data.
        mIndexableLayout.setLayoutManager(LinearLayoutManager(context ))
        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.RED)
        val mProvinceAdapter = ProvinceAdapter()
        mIndexableLayout.setAdapter(mProvinceAdapter)
        mProvinceAdapter.setDatas(Hawk.get<Any>("provinces_data") as List<ProvinceVo>?)
    }


    /**
     * Redraws the city and area check marks from the saved maps each time the popup opens again.
     */
    override fun onShow() {
        cityAdapter.notifyDataSetChanged()
        areaAdapter.notifyDataSetChanged()
        // When no area is picked, resets the area title to its placeholder. removeAt(2) leaves two
        // entries, so add appends at index 2 again.
        if (selectmapA.isEmpty()) {
            mDataList.removeAt(2)
            mDataList.add("选择区域")
        }
        if (commonNavigator != null) {
            commonNavigator!!.notifyDataSetChanged()
        }
        super.onShow()
    }

    /**
     * Sets up the three list pages, the pager and the tab strip, then refills the city and area
     * pages from datasMap for codes chosen earlier.
     */
    private fun initMagicIndicator() {
        // Fills the titles only on the first build, so titles kept from an earlier session are not
        // overwritten.
        if (mDataList.isEmpty()) {
            mDataList.add("选择省份")
            mDataList.add("选择城市")
            mDataList.add("选择区域")
        }
        // All three pages inflate the same layout; they differ only in adapter, and the area page
        // also gets the centre-district header.
        var view = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        var mIndexableLayout = view.findViewById<IndexableLayout>(R.id.index_ssq)
        initIndexableLayout1(mIndexableLayout)


        var view1 = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        var mIndexableLayout1 = view1.findViewById<IndexableLayout>(R.id.index_ssq)
        mIndexableLayout1.setLayoutManager(LinearLayoutManager(context))
        mIndexableLayout1.setOverlayStyle_MaterialDesign(Color.RED)
        mIndexableLayout1.setAdapter(cityAdapter)


        var view2 = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        indexableLayout13 = view2.findViewById<IndexableLayout>(R.id.index_ssq)
        indexableLayout13!!.setLayoutManager(LinearLayoutManager(context))
        indexableLayout13!!.setOverlayStyle_MaterialDesign(Color.RED)
        indexableLayout13!!.setAdapter(areaAdapter)
        // Starting header row for the area page; initIndexableLayout3 later removes or re-adds the
        // header depending on the loaded areas.
        var list = ArrayList<ProvinceVo>()
        var province0 = ProvinceVo()
        province0.name = "中心市区"
        province0.adCode = "-789"
        list.add(province0)

        mHotCityAdapter = SimpleHeaderAdapter<ProvinceVo>(areaAdapter, "*", "", list)

        indexableLayout13!!.addHeaderAdapter(mHotCityAdapter)

        views.add(view)
        views.add(view1)
        views.add(view2)

        findViewById<NoSlidingViewPager>(R.id.viewpager).adapter = PAdapter()
        // With the limit equal to the page count (3), no page is ever destroyed, so the shared
        // views in the views list are never detached and re-added.
        findViewById<NoSlidingViewPager>(R.id.viewpager).offscreenPageLimit = mDataList.size
        var magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        this.commonNavigator = CommonNavigator(context)
        commonNavigator!!.setAdjustMode(false)
        // Tab titles come from mDataList, so each change to it must be followed by
        // commonNavigator.notifyDataSetChanged() to show up.
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                // The pager cannot be swiped, so tapping a tab is the only way back to an earlier
                // level.
                simplePagerTitleView.setOnClickListener {
                    findViewById<NoSlidingViewPager>(R.id.viewpager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#1E80EF"))
                return linePagerIndicator
            }
        })
        magicIndicator.navigator = commonNavigator
        // Binds the indicator so that it follows the pager's page changes, including those the
        // adapters set in code.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<NoSlidingViewPager>(R.id.viewpager));

        // Lets a caller that filled datasMap (for example with queryRegionBeforeInfo) and set
        // provAdCode or cityAdCode before creation see the city and area pages already filled.
        if (datasMap.isNotEmpty()) {
            if (provAdCode.isNotEmpty()) {
                queryRegionInfo(provAdCode, 1)
            }
            if (cityAdCode.isNotEmpty()) {
                queryRegionInfo(cityAdCode, 2)
            }
        }
    }

    /**
     * Limits the sheet to three quarters of the window height; for example, a 2000 px window gives
     * at most 1500 px.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * 0.75f).toInt()
    }

    /**
     * Province list adapter; each row's check mark shows whether its name is the key in
     * selectmapP.
     */
    inner class ProvinceAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)
        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
            (holder as IndexVH).tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            vh.checkimage.isSelected = selectmapP.containsKey(entity.name)
            // Picking a province replaces the earlier one and clears everything below it: the city
            // code, the city and area titles, the city and area selections, and the loaded areas.
            vh.itemView.setOnClickListener {
                selectmapP.clear()
                selectmapP[entity.name] = entity.adCode
                provAdCode = entity.adCode
                cityAdCode = ""
                // Replaces in place to keep the list at three entries; a plain add would shift the
                // city and area titles.
                mDataList.removeAt(0)
                mDataList.add(0, entity.name)

                mDataList.removeAt(1)
                mDataList.add(1, "选择城市")


                mDataList.removeAt(2)
                mDataList.add(2, "选择区域")


                selectmapC.clear()
                selectmapA.clear()
                areaList.clear()


                cityAdapter.notifyDataSetChanged()
                areaAdapter.notifyDataSetChanged()
                if (commonNavigator != null) {
                    commonNavigator!!.notifyDataSetChanged()
                }
                // Loads the cities, from datasMap or the network, before moving to the city page;
                // with a network call the page fills once the reply comes back.
                queryRegionInfo(entity.adCode, 1)
                findViewById<NoSlidingViewPager>(R.id.viewpager).currentItem = 1
                // Rebinds the province rows so that the check mark moves to the new choice.
                notifyDataSetChanged()
            }
        }

        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge)
        }
    }


    // 城市数据对应的人性化列表
    fun initIndexableLayout2(list: List<ProvinceVo>) {
        // Replaces the city rows; the checked row comes from selectmapC, which the province click
        // has already cleared.
        cityAdapter.setDatas(list)
    }

    // 区域数据对应的人性化列表
    fun initIndexableLayout3(list: List<ProvinceVo>) {
        // An empty list clears the loaded areas but leaves the adapter's earlier data and the
        // header as they are.
        if(list.isEmpty()){
            areaList.clear()
            areaAdapter.notifyDataSetChanged()
            return
        }
        areaList.clear()
        areaList.addAll(list)
        selectCenterDistMap.clear()

        // Counts the areas with a non-empty centerDist; any such area makes the centre-district
        // header appear.
        var centerDist = 0
        for(cit: ProvinceVo in areaList){
            if(!TextUtils.isEmpty(cit.centerDist)){
                centerDist++
                selectCenterDistMap[cit.name] = cit.centerDist
            }
        }
        // 有属于中心城区的区域时，在区域列表头部补一个“中心市区”选项
        if(centerDist>0 && "中心市区"!=list[0].name){
            var temp = ProvinceVo()
            temp.name = "中心市区"
            temp.adCode = "-789"
            temp.centerDist = "-789"
            areaList.add(0,temp)
        }

        // The adapter gets the list as passed in, while areaList may also hold the added
        // centre-district row at index 0.
        areaAdapter.setDatas(list)
        // Removes the header before adding it again, so it appears only once after repeated loads.
        if (centerDist > 0) {
            indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
            indexableLayout13!!.addHeaderAdapter(mHotCityAdapter)
        } else {
            indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
        }
    }

    /**
     * City list adapter; a check mark shows when the row's name is in selectmapC.
     */
    inner class CityAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)
        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
            (holder as IndexVH).tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            vh.checkimage.isSelected = selectmapC.containsKey(entity.name)
            // Picking a city replaces the earlier one, resets the area title and area selection,
            // then loads the areas and moves to the area page.
            vh.itemView.setOnClickListener {
                selectmapC.clear()
                selectmapC[entity.name] = entity.adCode
                cityAdCode = entity.adCode
                mDataList.removeAt(1)
                mDataList.add(1, entity.name)

                mDataList.removeAt(2)
                mDataList.add(2, "选择区域")

                selectmapA.clear()
                areaAdapter.notifyDataSetChanged()
                if (commonNavigator != null) {
                    commonNavigator!!.notifyDataSetChanged()
                }
                // Type 2 makes queryRegionInfo fill the area page instead of the city page.
                queryRegionInfo(entity.adCode, 2)
                findViewById<NoSlidingViewPager>(R.id.viewpager).currentItem = 2
                notifyDataSetChanged()
            }
        }

        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge)
        }
    }

    /**
     * Type 1 fills the city page and any other value fills the area page; a missing or empty cache
     * entry triggers a network load via checkCache.
     */
    fun queryRegionInfo(adCode: String, type: Int) {
        if (datasMap[adCode] == null || datasMap[adCode]!!.isEmpty()) {
            checkCache(adCode, type)
        } else {
            if (type == 1) {
                initIndexableLayout2(datasMap[adCode]!!)
            } else {
                initIndexableLayout3(datasMap[adCode]!!)
            }
        }
    }

    /**
     * Only a non-empty body is cached. An empty body for the area page clears the area list and
     * drops the header. An error empties the page that the request was meant to fill.
     */
    private fun checkCache(adCode: String, type: Int) {
        var params: HashMap<String, String> = HashMap<String, String>()
        params["parentCode"] = adCode
        var jsObj = GsonUtil.toJson(params)
        // Posts the parent code as a JSON body and gets back the list of child regions.
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/data/queryRegionInfo", jsObj,
            object : HoCallback<List<ProvinceVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<ProvinceVo>>) {
                    // The callback uses the adCode and type it was called with, so a late reply
                    // still fills the page of the request that started it.
                    if (CollectionUtils.checkNull(response.body)) {
                        datasMap[adCode] = response.body as MutableList<ProvinceVo>
                        if (type == 1) {
                            initIndexableLayout2(response.body as MutableList<ProvinceVo>)
                        } else {
                            initIndexableLayout3(response.body as MutableList<ProvinceVo>)
                        }
                    }else{
                        // Only the area page is cleared on an empty body; the city page keeps what
                        // it showed before.
                        if(type==2){
                            areaList.clear()
                            indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
                            areaAdapter.setDatas(areaList)
                            areaAdapter.notifyDataSetChanged()
                        }

                    }
                }

                // On error the city page gets an empty list, and the area page is emptied and
                // loses its header.
                override fun onErrorResponse(err: String) {
                    if (type == 1) {
                        initIndexableLayout2(ArrayList())
                    } else {
                        areaList.clear()
                        indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
                        areaAdapter.setDatas(areaList)
                        areaAdapter.notifyDataSetChanged()
                    }
                }
            })
    }
    /**
     * Only fills datasMap for the parent code and changes no page, so a later queryRegionInfo for
     * that code can use the cache; errors are ignored.
     */
    fun queryRegionBeforeInfo(adCode: String, i: Int) {
        var params: HashMap<String, String> = HashMap<String, String>()
        params["parentCode"] = adCode
        var jsObj = GsonUtil.toJson(params)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/data/queryRegionInfo", jsObj,
            object : HoCallback<List<ProvinceVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<ProvinceVo>>) {
                    if (CollectionUtils.checkNull(response.body)) {
                        datasMap[adCode] = response.body as MutableList<ProvinceVo>
                    }
                }
                override fun onErrorResponse(err: String) {}
            })
    }

    /**
     * Area list adapter that allows several picks, with the centre-district row acting as a group
     * toggle.
     */
    inner class AreaAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)
        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String?) {
            (holder as IndexVH).tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            // Check marks come from selectmapA keyed by name, so two areas with the same name
            // share one state.
            vh.checkimage.isSelected = selectmapA.containsKey(entity.name)
            vh.itemView.setOnClickListener {
                // The centre-district row toggles all areas that have a non-empty centerDist,
                // together with itself.
                if("中心市区"==entity.name){
                    if(!vh.checkimage.isSelected()){
                        selectmapA.clear()
                        for (temp in areaList){
                            if(!TextUtils.isEmpty(temp.centerDist)){
                                selectmapA[temp.name] = temp.adCode
                            }
                        }
                        // The row's own entry is put in the map too, so its check mark shows as
                        // selected.
                        selectmapA[entity.name] = entity.adCode
                        if(selectmapA.isNotEmpty()){
                            // Joins the picked names with commas for the area tab. For example,
                            // picks "A" and "B" give "A,B," of length 4, which is 10 or less, so
                            // the trailing comma is dropped and the title is "A,B". A string
                            // longer than 10 keeps its first 10 characters plus "...".
                            var sb =StringBuilder()
                            selectmapA.mapKeys {
                                sb.append(it.key).append(",")
                            }
                            val tmpStr = sb.toString()
                            if (tmpStr.length > 10) {
                                mDataList.removeAt(2)
                                mDataList.add(2, tmpStr.substring(0, 10) + "...")
                            } else {
                                mDataList.removeAt(2)
                                mDataList.add(2, tmpStr.substring(0, tmpStr.length - 1))
                            }
                        }
                    }else{
                        // Unchecking the centre-district row clears every area pick, not only the
                        // centre ones.
                        selectmapA.clear()
                        mDataList.removeAt(2)
                        mDataList.add(2, "选择区域")
                    }
                }else{
                    // Unchecking a centre area also unchecks the centre-district row, since the
                    // group is no longer whole.
                    if (vh.checkimage.isSelected()) {
                        if (!TextUtils.isEmpty(entity.centerDist)) {
                            selectmapA.remove("中心市区")
                        }
                        selectmapA.remove(entity.name)
                    } else {
                        // Checking a non-centre area drops the centre-district pick, while
                        // checking a centre area keeps it.
                        if (TextUtils.isEmpty(entity.centerDist)) {
                            selectmapA.remove("中心市区")
                        }
                        selectmapA[entity.name] = entity.adCode
                    }
                    // Same title building as above: an empty selection brings back the
                    // placeholder.
                    if(selectmapA.isNotEmpty()){
                        var sb =StringBuilder()
                        selectmapA.mapKeys {
                            sb.append(it.key).append(",")
                        }
                        val tmpStr = sb.toString()
                        if (tmpStr.length > 10) {
                            mDataList.removeAt(2)
                            mDataList.add(2, tmpStr.substring(0, 10) + "...")
                        } else {
                            mDataList.removeAt(2)
                            mDataList.add(2, tmpStr.substring(0, tmpStr.length - 1))
                        }
                    }else{
                        mDataList.removeAt(2)
                        mDataList.add(2, "选择区域")
                    }
                }

                if (commonNavigator != null) {
                    commonNavigator!!.notifyDataSetChanged()
                }
                // Both branches redraw this adapter, since areaAdapter and this are the same
                // instance here; the redraw updates the check marks from selectmapA.
                if("中心市区"==entity.name){
                    areaAdapter.notifyDataSetChanged();
                    this.notifyDataSetChanged();
                }else{
                    this.notifyDataSetChanged()
                }
            }
        }



        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge);
        }
    }

    /**
     * Pager adapter that shows the three prebuilt pages from views, one per position.
     */
    inner class PAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        /**
         * Adds the stored view and returns it as the page key, which isViewFromObject then
         * compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = views[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return position.toString()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Receives the loaded area rows, or null when none loaded, and the area tab text at the time
     * confirm was pressed.
     */
    interface Call {
        fun call(areaList: List<ProvinceVo>?, add: String)
    }
}
