/*
 * Lets the user type a place keyword, asks the AMap input-tips service for matching suggestions in
 * the current city, and returns the chosen suggestion to the calling screen as an activity result.
 * Edits in the search field are debounced and passed to doSearchQuery, which starts an
 * asynchronous Inputtips request; its callback onGetInputtips refills the tips list that the
 * adapter displays. The caller's "type" extra decides the result code and which fields (name,
 * adcode, coordinates) are sent back. An "address" extra pre-fills the field and starts a search
 * at once.
 */
package zxm.android.driver.company

import android.content.Intent
import android.text.TextUtils

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.poikeywordsearch_activity.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.DispatchModeActivity
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.login.SyRegisterActivity
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.company.order.adapter.SearchAddressAdapter
import zxm.android.driver.driver.DriverMainActivity
import zxm.util.KeyboardUtil
import zxm.util.LogX

class PoiKeywordSearchActivity : SyBaseActivity(), Inputtips.InputtipsListener,PoiSearch.OnPoiSearchListener {
    override fun onPoiSearched(poiResult: PoiResult, rCode: Int) {}
    override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {}

    /**
     * The adapter holds this same list instance, so results are replaced in place and then
     * announced with notifyDataSetChanged. Click positions also index into this list.
     */
    private val tips= mutableListOf<Tip>()
    private val adapter = SearchAddressAdapter(tips)
    /**
     * Captured in onSubscribe so that onDestroy can stop the text-change stream.
     */
    private var searchDisposable: Disposable? = null

    override fun getLayout(): Int {
        return R.layout.poikeywordsearch_activity
    }


    override fun initConfig() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false,0.2f).init()
        immersionBar.statusBarDarkFont(true,0.2f).statusBarView(top_view).init()
        // skip(1) drops the value RxBinding emits on subscribe. debounce waits until typing pauses
        // for 500 ms, so typing "abc" quickly yields a single query for "abc". observeOn brings
        // the emission back to the main thread, because the request and the adapter update run
        // from here.
        RxTextView.textChanges(search).skip(1).debounce(500 , TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onNext(string: CharSequence) {
                    LogX.e("发送给服务器的字符 = $string")
                    // Empty text, such as after the clear button, sends no request, so the
                    // previous suggestions stay on screen.
                    if (!TextUtils.isEmpty(string.toString())){
                        doSearchQuery(string.toString())
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) { searchDisposable = d }})
        ic_clear.setOnClickListener {
            search.setText("")
        }
        addressRv.adapter = adapter
        // Read once, and used by every click. Types 1 to 4 map to result codes 30004 to 30007 and
        // return only the name. Type 5 adds the adcode. Types 6, 111 and 856 to 859 also add
        // latitude and longitude as strings. These use the type itself as the result code. Any
        // other type sets no result and leaves the screen open.
        val type = intent.getIntExtra("type", 0)
        // position is an index into tips, which is the list the adapter shows. The Intent's target
        // class is not started: setResult only delivers the extras to whichever activity started
        // this one for a result.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (type==1){
                val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                intent.putExtra("address", tips[position].name)
                setResult(30004,intent)
                finish()
            }
            if (type==2){
                val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                intent.putExtra("address", tips[position].name)
                setResult(30005,intent)
                finish()
            }
            if (type==3){
                val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                intent.putExtra("address", tips[position].name)
                setResult(30006,intent)
                finish()
            }
            if (type==4){
                val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                intent.putExtra("address", tips[position].name)
                setResult(30007,intent)
                finish()
            }

            if (type==5){
                val intent = Intent(this@PoiKeywordSearchActivity, DispatchModeActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                setResult(5,intent)
                finish()
            }
            if (type==6){
                val intent = Intent(this@PoiKeywordSearchActivity, CardispatchActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(6,intent)
                finish()
            }
            if (type==111){
                val intent = Intent(this@PoiKeywordSearchActivity, SyRegisterActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(111,intent)
                finish()
            }

            if (type==857){
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(857,intent)
                finish()
            }

            if (type==856){
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(856,intent)
                finish()
            }
            if (type==858){
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(858,intent)
                finish()
            }
            if (type==859){
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[position].name)
                intent.putExtra("adcode", tips[position].adcode)
                intent.putExtra("latitude", tips[position].point.latitude.toString())
                intent.putExtra("longitude", tips[position].point.longitude.toString())
                setResult(859,intent)
                finish()
            }
            // Runs on every click, including after finish() has been called in a matching branch.
            KeyboardUtil.hideKeyBoard(this)
        }

        // Besides the direct search below, setText also fires a text change, so a pre-filled
        // address is queried a second time after the 500 ms debounce.
        val address = intent.getStringExtra("address")
        if (!TextUtils.isEmpty(address)){
            search.setText(address)
            doSearchQuery(address)
        }
    }
    override fun onDestroy() {
        // Disposing stops pending debounced emissions from calling doSearchQuery after the
        // activity is gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }
    private fun placeholder(){}
    private fun doSearchQuery(keyWord: String) {
        // The keyword is scoped to LocationUtils.city, so suggestions depend on that value being
        // set before a search runs.
        val inputquery = InputtipsQuery(keyWord, LocationUtils.city)
        val inputTips = Inputtips(this, inputquery)//第一个参数表示提示来自哪里，第二个就是Inputtipsquery对象
        inputTips.setInputtipsListener(this)
        // Returns immediately. Results arrive later through onGetInputtips, because this activity
        // was registered as the listener.
        inputTips.requestInputtipsAsyn()
    }

    /**
     * The list is cleared before the code is checked, so a failed request shows an empty list
     * rather than stale results. Each response replaces the list, so whichever request answers
     * last decides what is shown.
     */
    override fun onGetInputtips(tipList: List<Tip>, rCode: Int) {
        tips.clear()
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            tips.addAll(tipList)
        }
        adapter.notifyDataSetChanged()
    }

}
