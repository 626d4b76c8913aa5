/*
 * Loads the selectable cities for the start city from the server into AcrossCityFragment. It seeds
 * the fragment with the picks already held in DispatchModeActivity.selectMap and passes each edit
 * of the search box to the fragment. On confirm, the fragment's picks replace the shared map's
 * contents and are returned to the caller.
 */
package zxm.android.driver.company.cardispatch

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.fragment.AcrossCityFragment
import zxm.android.driver.company.cardispatch.vo.AllCityVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * 跨城城市: picks the cities a cross-city ride may go to (the extra mCityCode is the city it starts from).
 * 确定 puts the picks (name to adCode) into DispatchModeActivity.selectMap and returns them with result 860
 * as the lists adCodeName and adCodesIds.
 */
class AcrossCityActivity : SyBaseActivity() {
    private val fragment = AcrossCityFragment()

    override fun getLayout() = R.layout.activity_across_city

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()
        findViewById<android.view.View>(R.id.back_image).setOnClickListener { finish() }
        // commitNow adds the fragment at once instead of on a later pass, so it is in place before
        // the picks, listener and data below reach it.
        supportFragmentManager.beginTransaction().add(R.id.city_container, fragment).commitNow()
        // Entries with a null name are skipped, and nothing is copied when the shared map is null.
        DispatchModeActivity.selectMap?.forEach { (name, adCode) -> if (name != null) fragment.selectMap[name] = adCode }
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                fragment.bindQueryText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<android.view.View>(R.id.onClick_confirm_btn).setOnClickListener { confirm() }
        val params = HashMap<String, String?>()
        params["cityCode"] = intent.getStringExtra("mCityCode")
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/data/queryAllCity", GsonUtil.toJson(params), object : HoCallback<AllCityVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<AllCityVo>) {
                // A missing body gives the fragment an empty list.
                fragment.bindDatas(response.body?.allCityList ?: ArrayList())
            }

            // A failed request is ignored and no list is bound.
            override fun onErrorResponse(err: String) {}
        })
    }

    private fun confirm() {
        DispatchModeActivity.selectMap?.let {
            // Clearing before putAll drops cities that were unpicked on this screen instead of
            // keeping them.
            it.clear()
            it.putAll(fragment.selectMap)
        }
        val intent = Intent()
        // Names come from the map's keys and codes from its values, each in the map's iteration
        // order.
        intent.putStringArrayListExtra("adCodeName", ArrayList(fragment.selectMap.keys))
        intent.putStringArrayListExtra("adCodesIds", ArrayList(fragment.selectMap.values))
        setResult(860, intent)
        finish()
    }
}
