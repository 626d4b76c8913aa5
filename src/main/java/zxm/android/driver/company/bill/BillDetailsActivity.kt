/*
 * Shows a list of bill detail records fetched from the server for the state and custWayId passed
 * in the launching intent, with a select-all toggle. The adapter keeps the selection as a map
 * keyed by row index. Its callback updates the select-all icon, and clicking that icon fills or
 * clears the same map. The intent extras must be read before getData runs, because getData copies
 * them into the request body.
 */
package zxm.android.driver.company.bill

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.BillDeataisAdapter
import zxm.android.driver.company.bill.bean.BillDetailsModel
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil

class BillDetailsActivity : SyBaseActivity() {

    val mList = mutableListOf<BillDetailsModel>()
    /**
     * The adapter holds a reference to mList, so changing mList and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    val adapter = BillDeataisAdapter(mList, 0)
    var state: String? = ""
    var custWayId: String? = ""
    val map = mutableMapOf<String, Any?>()

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.adapter = adapter

        }
        adapter.setSelectCall(object : BillDeataisAdapter.SelectCall {
            override fun callMap(map: MutableMap<Int, String>) {
                // Everything counts as selected only when the number of selected keys equals the
                // number of rows. For example, 3 rows with 3 keys sets the icon to selected and
                // the tag to "1", while 2 keys resets it to "0".
                if (map.isNotEmpty() && map.size == mList.size) {
                    findViewById<ImageView>(R.id.all_select_image).setImageResource(R.mipmap.ic_pay_select)
                    findViewById<ImageView>(R.id.all_select_image).tag = "1"
                } else {
                    findViewById<ImageView>(R.id.all_select_image).setImageResource(R.mipmap.ic_pay_unselect)
                    findViewById<ImageView>(R.id.all_select_image).tag = "0"
                }
            }

        })
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
            }

        })
     // The tag holds the select-all state: "0" = none selected, "1" = all selected
     findViewById<ImageView>(R.id.all_select_image).setOnClickListener(object :
         android.view.View.OnClickListener {
         override fun onClick(v: android.view.View?) {
             if ("0" == findViewById<ImageView>(R.id.all_select_image).tag as String) {
                 // Every row index from 0 to size - 1 is stored with an empty string value. Only
                 // the keys mark a row as selected.
                 for (index in 0..mList.size - 1) {
                     val orderModel = mList.get(index)
                     adapter.map.put(index, "")
                 }
                 findViewById<ImageView>(R.id.all_select_image).setImageResource(R.mipmap.ic_pay_select)
                 findViewById<ImageView>(R.id.all_select_image).tag = "1"
             } else {
                 adapter.map.clear()
                 findViewById<ImageView>(R.id.all_select_image).setImageResource(R.mipmap.ic_pay_unselect)
                 findViewById<ImageView>(R.id.all_select_image).tag = "0"
             }
             // Redraws every row so that each one reads the updated selection map.
             adapter.notifyDataSetChanged()
         }

     })
        // These values are read here before getData is called, because getData sends them to the
        // server.
        state = intent.getStringExtra("state")
        custWayId = intent.getStringExtra("custWayId")
        getData()


    }

    override fun getLayout(): Int {
        return R.layout.activity_revenue_details
    }

    private fun getData() {
        // The map is cleared first so that each request sends only the current state and
        // custWayId.
        map.clear()
        map.put("state",state)
        map.put("custWayId",custWayId)
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/revenue/queryCustBillList",json,object :
            HoCallback<List<BillDetailsModel>>(){
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(json: String, response: HoBaseResponse<List<BillDetailsModel>>) {
                val bodyList = response.body
                // A null or empty body leaves the list already on screen unchanged instead of
                // clearing it.
                if (bodyList != null && bodyList.isNotEmpty()) {
                    mList.clear()
                    mList.addAll(bodyList)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onErrorResponse(err: String) {

            }

        })
    }
}
