/*
 * Shows car brands in a letter-indexed list that the user can search and pick from; after a brand
 * is picked, a series can be chosen from a panel that slides in from the right. The "type" extra
 * decides whether a pick is sent back to the caller as the result. initConfig wires up the title
 * bar, the search box with its search fragment (hidden at first), the series popup and the list
 * adapter. onResume then loads brands through getDatas, which uses the list cached in Hawk under
 * "BrandInfo" if there is one, and otherwise posts a request and caches any non-empty reply.
 * showDatas fills both the list and the search fragment and adds one "任意品牌" header row.
 */
package zxm.android.driver.company.car

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.car.own.AddCarActivity
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.vo.CarBrandVo
import zxm.android.driver.model.vo.CarBrandVo.SeriesInfoListBean
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableHeaderAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.android.driver.view.indexablerv.SimpleHeaderAdapter
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class CarBrandActivity : SyBaseActivity() {
    private var mSearchFragment: SearchCarBannerFragment? = null
    private var mAdapter: CarBannerContactAdapter? = null
    private var drawerPopupView: CarBrandSeriesPopup? = null
    private var type = 1 // 1 查看  2 选择后返回添加车辆  3 选择后返回下单

    /**
     * While the search results are showing, Back clears the search text and hides them, and the
     * press ends there. Only when the results are already hidden does the activity go back.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            // Clearing the text fires afterTextChanged with an empty keyword, which already hides
            // the fragment; the hide below runs as well.
            findViewById<EditText>(R.id.search).setText("")

            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
            return
        }
        super.onBackPressed()
    }

    override fun getLayout(): Int {
        return R.layout.activity_carbanner_indxview_list
    }


    override fun initConfig() {

        mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()

        // The fragment comes from the layout, and every later use unwraps it with !!. So the
        // layout must contain R.id.search_fragment of this type, or the first use throws.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchCarBannerFragment?

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }
        })

        findViewById<TextView>(R.id.onClick_add).setOnClickListener {

        }

        // Starts hidden so the full brand list shows first.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()

        findViewById<EditText>(R.id.search)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val keyword: String = s.toString()
                    // Whether the fragment shows depends on the trimmed keyword: "ab" shows it and
                    // "  " hides it. The query check below does not trim, so "  " is still passed
                    // to bindQueryText while the fragment is hidden.
                    if (keyword.trim({ it <= ' ' }).isNotEmpty()) {
                        if (mSearchFragment!!.isHidden) {
                            supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                        }
                    } else {
                        if (!mSearchFragment!!.isHidden) {
                            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                        }
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        mSearchFragment!!.bindQueryText(keyword)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        // One popup is made here and reused for every brand tap. Callers fill its seriesInfoList
        // before showing it.
        drawerPopupView = CarBrandSeriesPopup(this)
        drawerPopupView!!.setCallBack(object : CarBrandSeriesPopup.ConfirmCallBack {
            // mBrandId and mBrandNane are read here but set by the brand tap that opened the
            // popup.
            override fun onConfirm(seriesName: String, seriesId: Int) {
                mSeriesName = seriesName
                mSeriesId = seriesId

                var aty: Intent? = null
                if (type == 2) {
                    aty = Intent(this@CarBrandActivity, AddCarActivity::class.java)
                }
                if (type == 3) {
                    aty = Intent(this@CarBrandActivity, AddOrderActivity::class.java)
                }
                if (aty != null) {
                    aty.putExtra("brandId", mBrandId.toString() + "")
                    // A series id of 0 puts the brand name in front of the series name, so brand
                    // "X" with series "Y" sends "XY". Any other series sends its own name alone.
                    if (mSeriesId == 0) {
                        aty.putExtra("mSeriesName", mBrandNane + mSeriesName)
                    } else {
                        aty.putExtra("mSeriesName", mSeriesName)
                    }
                    // Ids travel as strings, so 12 becomes "12" and the receiver must parse it.
                    aty.putExtra("mSeriesId", mSeriesId.toString() + "")
                    // The result code is RequestCode.PICK_BRAND, not RESULT_OK, so the caller must
                    // check that code.
                    setResult(RequestCode.PICK_BRAND, aty)
                    this@CarBrandActivity.finish()
                }
            }
        })
        mAdapter = CarBannerContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)

        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<CarBrandVo> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: CarBrandVo?) {
                // A negative originalPosition marks a header row, here the "任意品牌" row added in
                // showDatas. Brand rows open the series popup instead.
                if (originalPosition >= 0) {
                    if (entity != null) {
                        mBrandId = entity.brandId
                        mBrandNane = entity.brandName
                        // The tapped brand's series are added to the list the popup already holds,
                        // then the popup opens from the right.
                        val list: MutableList<SeriesInfoListBean> = drawerPopupView?.seriesInfoList!!
                        list.addAll(entity.seriesInfoList)
                        XPopup.Builder(this@CarBrandActivity)
                            .popupPosition(PopupPosition.Right) //设置弹窗位置：右边
                            .hasStatusBarShadow(true) //启用状态栏阴影
                            .asCustom(drawerPopupView) //对于自定义可交互弹窗，必须使用asCustom方法
                            .show()
                    }
                } else {
                    // 列表头部的"任意品牌"
                    mSeriesName = entity!!.brandName
                    // The header row skips the popup: it sends its own name with brand id "0" and
                    // series id "0".
                    mSeriesId = 0
                    var aty: Intent? = null
                    if (type == 2) {
                        aty = Intent(this@CarBrandActivity, AddCarActivity::class.java)
                    }
                    if (type == 3) {
                        aty = Intent(this@CarBrandActivity, AddOrderActivity::class.java)
                    }
                    if (aty != null) {
                        aty!!.putExtra("mSeriesName", mSeriesName)
                        aty!!.putExtra("mSeriesId", "0")
                        aty!!.putExtra("brandId", "0")
                        setResult(RequestCode.PICK_BRAND, aty)
                        this@CarBrandActivity.finish()
                    }
                }
            }
        })
        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")

        // The mode is read after the listeners are set; that works because the listeners read type
        // only when they run. With the default 1, neither Intent is built, so a pick opens the
        // popup but never finishes the activity.
        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.setType(type)
        // The onClick_add view is hidden in both pick modes.
        if (type != 1) {
            val onclickd = findViewById<TextView>(R.id.onClick_add)
            onclickd.visibility = View.GONE
        }
    }

    var mLoadingDialog: Dialog? = null


    /**
     * Adds list2 to the popup's series list and opens it the same way a brand tap does. mBrandId
     * and mBrandNane are not set here, so onConfirm uses whatever an earlier tap left in them.
     */
    fun showpopu(list2: List<SeriesInfoListBean>) {
        val list: MutableList<SeriesInfoListBean> = drawerPopupView?.seriesInfoList!!
        list.addAll(list2)
        XPopup.Builder(this@CarBrandActivity)
            .popupPosition(PopupPosition.Right) //设置弹窗位置：右边
            .hasStatusBarShadow(true) //启用状态栏阴影
            .asCustom(drawerPopupView) //对于自定义可交互弹窗，必须使用asCustom方法
            .show()
    }

    /**
     * Reloads on every resume unless search results are on screen.
     */
    override fun onResume() {
        super.onResume()
        if (mSearchFragment!!.isHidden) {
            getDatas()
        }
    }


    private fun getDatas() {
        val parame = CarBrandParame()
        parame.dataFlag = 1
        val json = GsonUtil.toJson(parame)
        // 优先使用本地缓存的品牌数据
        val brandinfos = Hawk.get<List<CarBrandVo>>("BrandInfo")
        // If the cache is missing or empty, a request is made; otherwise the cached list is shown
        // and no request is made.
        if (null == brandinfos || brandinfos.isEmpty()) {
            parame.version = 0
            OkgoNet.instance.post("http://203.0.113.1:8080/car/message/data/queryBrandInfo",
                json, object : HoCallback<List<CarBrandVo>>() {
                    override fun handleSuccess(json: String, data: HoBaseResponse<List<CarBrandVo>>) {
                        val datas = data.body
                        // This branch runs only when the cache is null or empty, so
                        // brandinfos.orEmpty() is an empty list. An empty reply therefore shows an
                        // empty list and caches nothing.
                        if (datas == null || datas.isEmpty()) {
                            showDatas(brandinfos.orEmpty())
                        } else {
                            showDatas(datas)
                            // Only non-empty replies are cached, so the next load is served from
                            // Hawk without a request.
                            Hawk.put("BrandInfo", datas)
                        }
                    }

                    // On an error the list is left as it was.
                    override fun onErrorResponse(err: String) {
                    }
                })
        } else {
            // The version comes from the first cached brand.
            parame.version = brandinfos[0].version
            showDatas(brandinfos)
        }
    }

    /**
     * The current selection, shared by the list tap handler and the popup callback that builds the
     * result.
     */
    var mBrandId = 0
    var mSeriesId = 0
    var mSeriesName: String = ""
    var mBrandNane: String = ""
    private fun showDatas(datas: List<CarBrandVo>) {
        mAdapter!!.setDatas(datas)

        // The callback passes the same brand list to the search fragment, so search results draw
        // from the same data as the list.
        mAdapter!!.setDatas(datas) { mSearchFragment!!.bindDatas(datas) }
        val headerDatas = ArrayList<CarBrandVo>()
        val headVipInfo = CarBrandVo()
        headVipInfo.brandName = "任意品牌"
        headVipInfo.brandId = 0
        val list: MutableList<SeriesInfoListBean> = ArrayList()
        val bean = SeriesInfoListBean()
        bean.seriesName = "不限车系"
        bean.seriesId = 0
        list.add(bean)
        headVipInfo.seriesInfoList = list
        headerDatas.add(headVipInfo)
        // The "*" index puts the single "任意品牌" header above the lettered groups. Its one series
        // has id 0.
        // The header of an earlier load is taken off first, so a reload shows a single header.
        headerAdapter?.let { findViewById<IndexableLayout>(R.id.indexableLayout).removeHeaderAdapter(it) }
        headerAdapter = SimpleHeaderAdapter<CarBrandVo>(mAdapter, "*", "",
            headerDatas)
        findViewById<IndexableLayout>(R.id.indexableLayout).addHeaderAdapter(headerAdapter!!)
    }

    /**
     * Kept so the next showDatas can remove the old header; it stays null until the first load.
     */
    private var headerAdapter: IndexableHeaderAdapter<CarBrandVo>? = null
}
