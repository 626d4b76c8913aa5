/*
 * Shows one fee report's details on a screen. The report id comes from the launching intent and is
 * posted to the server as JSON, and the response fills the header fields and a list of tasks. The
 * list uses a MultiTypeAdapter that binds the task class to ReportDetailsViewBinder. That adapter
 * holds the same items object the callback later refills, so clearing, adding and notifying
 * updates what is shown. No request is made when the id is missing.
 */
package zxm.android.driver.driver.costreport

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.bean.ReportDetailsVo
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.ContactUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class ReportDetailsActivity : SyBaseActivity() {

    var repoId: String? = null
    /**
     * Request body map. Only the repoId key is put, so each call overwrites it and the body sent
     * holds just that entry.
     */
    val map: MutableMap<String, Any?> = HashMap()

    private val items = ArrayList<ReportDetailsVo.FeeReportTaskVOListBean>()
    private var adapter = MultiTypeAdapter()
    var mViewBinder: ReportDetailsViewBinder? = null

    override fun getLayout(): Int {
        return R.layout.activity_report_details
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        val mTitleBar = findViewById<TitleBar>(R.id.titleBar)
        mTitleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@ReportDetailsActivity)
                finish()
            }

            override fun onRightClick(v: View?) {}
            override fun onTitleClick(v: View?) {}
        })
        setLeftIconSize(mTitleBar)

        // Without a non-empty repoId extra nothing is requested, and the list stays empty.
        repoId = intent.getStringExtra("repoId")
        if(!repoId.isNullOrEmpty()){
            queryFeeReportDetail()
        }

        mViewBinder = ReportDetailsViewBinder(this)
        // Registering the binder for FeeReportTaskVOListBean lets the adapter render every element
        // of items, all of which are of that class.
        adapter.register(ReportDetailsVo.FeeReportTaskVOListBean::class.java, mViewBinder!!)
        adapter.items = items
        val recyclerView =
            findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = adapter
    }

    private fun queryFeeReportDetail(){
        map.put("repoId",repoId)
        val toJson = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/feereport/all/queryFeeReportDetail", toJson,
            object : HoCallback<ReportDetailsVo?>() {

                override fun onErrorResponse(err: String) {
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<ReportDetailsVo?>
                ) {
                    // A null body leaves every field and the list unchanged.
                    response.body?.let {
                        findViewById<EditText>(R.id.custWayName_et).setText(it.custWayName)
                        findViewById<EditText>(R.id.approveUserName_et).setText(it.approveUserName)
                        findViewById<EditText>(R.id.approveUserTel_et).setText(it.approveUserTel)

                        findViewById<ImageView>(R.id.ic_phone_image).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The listener captures this response, so the number dialled is
                                // the approver phone from the reply that set it.
                                ContactUtil.dial(this@ReportDetailsActivity, it.approveUserTel)
                            }
                        })

                        if (it.approveReason.isNullOrEmpty()){
                            findViewById<ConstraintLayout>(R.id.approveReason_cl).gone()
                        }else{
                            findViewById<ConstraintLayout>(R.id.approveReason_cl).visible()
                        }
                        findViewById<EditText>(R.id.approveReason_et).setText(it.approveReason)
                        // Clearing first means a null or empty task list shows an empty list
                        // rather than the previous tasks.
                        items.clear()
                        if(!it.feeReportTaskVOList.isNullOrEmpty()) {
                            items.addAll(it.feeReportTaskVOList)
                        }
                        // The adapter holds this same list, so a full refresh is enough to redraw
                        // after the contents change.
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
