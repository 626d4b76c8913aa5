/*
 * Shows a centred popup whose ViewPager2 shows one page per task-mode object. It starts with a
 * single empty `OwnTaskModeVo` so the pager has a page right away, then asks the server for the
 * real one. The request is JSON built from the `carId` and `caltime` entries of `dataMap`. On
 * success the response body replaces the contents of the shared list, and the pager is refreshed.
 */
package zxm.android.driver.company.cardispatch.popu

import android.annotation.SuppressLint
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.adapter.CartDispatchPageAdapter
import zxm.android.driver.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil

@SuppressLint("ViewConstructor")
class CarDispathcCenterPopup(context: Context, val dataMap: Map<String, Any?>) : CenterPopupView(context) {
    /**
     * The adapter holds this same list, so `getData` changes it in place and then calls
     * `notifyDataSetChanged` so the new content appears.
     */
    var datas: MutableList<OwnTaskModeVo> = mutableListOf()

    override fun getImplLayoutId(): Int {
        return R.layout.popu_car_dispatch
    }

    override fun getMaxWidth(): Int {
        return 0
    }
    override fun onCreate() {
        super.onCreate()
        // This is a placeholder page that is shown until the request succeeds.
        var taskMode = OwnTaskModeVo()
        datas.add(taskMode)
        val viewPager2: ViewPager2 = findViewById(R.id.viewPager2)
        var pagerAdapter = CartDispatchPageAdapter(this, datas)
        viewPager2.adapter = pagerAdapter

        getData()

    }

    fun getData() {
        var map: HashMap<String, Any?> = hashMapOf()
        map["carId"] = dataMap["carId"]
        // `caltime` is sent under the key `date`; a key that is missing from `dataMap` is sent as
        // a null value.
        map["date"] = dataMap["caltime"]
        var json = GsonUtil.toJson(map)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/task/queryOwnTaskMode", json,
            object : HoCallback<OwnTaskModeVo>() {
                // An error changes nothing, so the placeholder page stays.
                override fun onErrorResponse(err: String) {

                }

                override fun handleSuccess(json: String, response: HoBaseResponse<OwnTaskModeVo>) {
                    // A null body returns early and also leaves the placeholder in place.
                    val ownTaskModeVo = response.body ?: return
                    datas.clear()
                    datas.add(ownTaskModeVo)
                    findViewById<ViewPager2>(R.id.viewPager2).adapter?.notifyDataSetChanged()
                    if (findViewById<ViewPager2>(R.id.viewPager2).adapter is CartDispatchPageAdapter) {
                        val adapter = findViewById<ViewPager2>(R.id.viewPager2).adapter as CartDispatchPageAdapter
                    }
                    // After a success the list holds one item, so the off-screen limit becomes 1.
                    findViewById<ViewPager2>(R.id.viewPager2).offscreenPageLimit = datas.size
                }

            })
    }
}
