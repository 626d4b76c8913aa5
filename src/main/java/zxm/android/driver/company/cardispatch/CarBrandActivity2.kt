/*
 * Lets the user pick car brands from a searchable list and returns their ids. The brand list comes
 * from the Hawk cache under "BrandInfo" when one is there; otherwise it is fetched from the server
 * and then cached. Either way the brands get pinyin before they reach SearchCarBannerFragment2.
 * The picks live in the shared companion selectMap, which onDestroy empties.
 */
package zxm.android.driver.company.cardispatch

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.orhanobut.hawk.Hawk
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.fragment.SearchCarBannerFragment2
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.vo.CarBrandVo
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.util.GsonUtil

/**
 * 选择品牌: picks several car brands for the car board's filter; 确定 returns their ids, comma separated,
 * as brandIds with result 910.
 */
class CarBrandActivity2 : SyBaseActivity() {
    private val fragment = SearchCarBannerFragment2()

    override fun getLayout() = R.layout.activity_car_brand2

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()
        findViewById<View>(R.id.back_image).setOnClickListener { finish() }
        supportFragmentManager.beginTransaction().add(R.id.city_container, fragment).commitNow()
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                fragment.bindQueryText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<View>(R.id.onClick_confirm_btn).setOnClickListener {
            // Example: picks 5 and 12 give brandIds "5,12" or "12,5", in the HashMap's order; no
            // picks give an empty string.
            setResult(910, Intent().putExtra("brandIds", selectMap.keys.joinToString(",")))
            finish()
        }
        val brands = Hawk.get<List<CarBrandVo>>("BrandInfo")
        // A cached list skips the network request entirely; a missing or empty cache falls through
        // to it.
        if (!brands.isNullOrEmpty()) {
            // The fragment has its view only once the screen is up.
            window.decorView.post { bind(brands) }
            return
        }
        // This is reached only when no brands are cached, so version is always sent as 0.
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/data/queryBrandInfo", GsonUtil.toJson(mapOf("dataFlag" to 1, "version" to 0)),
            object : HoCallback<List<CarBrandVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandVo>>) {
                    // A null body returns before caching, so nothing is stored and the fragment
                    // stays unbound; a good list is cached before bind adds pinyin.
                    val list = response.body ?: return
                    Hawk.put("BrandInfo", list)
                    bind(list)
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    /** Gives the brands the pinyin that IndexableAdapter gives them on CarBrandActivity's path (the search reads it). */
    private fun bind(brands: List<CarBrandVo>) {
        brands.forEach { it.setFieldPinyinIndexBy(IndexableAdapter.pinyinOf(it.brandName)) }
        fragment.bindDatas(brands)
    }

    override fun onDestroy() {
        // The map lives in the companion object, so clearing it here keeps picks from carrying
        // over into the next opening of this screen.
        selectMap.clear()
        super.onDestroy()
    }

    companion object {
        /** The picked brands, brandId to brandName; SearchCarBannerFragment2 reads and writes it. */
        val selectMap: MutableMap<Int, String> = HashMap()
    }
}
