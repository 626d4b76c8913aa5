/*
 * Shows a paged list of scheduling expense fee records and returns the one the user taps to the
 * calling screen. Every load goes through getData, which posts the current mPage and fills the
 * shared mList that the adapter displays. A pull down resets mPage to 1, so the list is replaced,
 * and a pull up increments it, so results are appended. The last pull gesture is kept in
 * mPullAction so that onFinish can stop that gesture's indicator. Tapping a row puts its repoId,
 * driver and carLicense in the result Intent under result code 323 and closes the screen.
 */
package zxm.android.driver.company.bill.select

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.SelectScheduleOrderAdapter
import zxm.android.driver.company.bill.bean.ScheExpendFeeRepoVo
import zxm.android.driver.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CollectionUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

/*
* 选择调度订单费用
* */
class SelectScheduleOrderActivity : SyBaseActivity() {
    private var mAdapter: SelectScheduleOrderAdapter? = null
    private var mLoadingDialog: Dialog? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    var state = 0
    var carId: String? = ""
    private var mPage = 1
    private var PAGE_SIZE = 100
    var keyword = ""
    var startTime = ""
    private val mList: MutableList<ScheExpendFeeRepoVo> =
        ArrayList()
    var mkeyworkd = ""
    var mstartDate = ""

    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    public override fun initConfig() {
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this@SelectScheduleOrderActivity)
            finish()
        }
        carId = intent.getStringExtra("carId")
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        (findViewById<View>(R.id.mRefreshLayout) as QMUIPullLayout).setActionListener { pullAction ->
            // 2: 顶部下拉刷新, 8: 底部上拉加载
            if (pullAction.pullEdge == 2) {
                mkeyworkd = ""
                mstartDate = ""
                onRefreshData()
            } else if (pullAction.pullEdge == 8) {
                onLoadMore()
            }
            // Kept so that onFinish can call finishActionRun on this gesture when the request
            // ends.
            mPullAction = pullAction
        }
        // The adapter wraps mList itself, so getData changes mList in place and then only needs to
        // notify the adapter.
        mAdapter = SelectScheduleOrderAdapter(mList)

        //选择费单
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val repoId = mList[position].repoId
            val driver = mList[position].driver
            val carLicense = mList[position].carLicense
            val intent = Intent(this@SelectScheduleOrderActivity, SchedulerZhichuActivity::class.java)
            intent.putExtra("repoId", repoId)
            intent.putExtra("driver", driver)
            intent.putExtra("carLicense", carLicense)
            setResult(323, intent)
            finish()
        }
        val recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = mAdapter
        // The first load is not started by a pull, so mPullAction is still null and onFinish skips
        // finishActionRun.
        onRefreshData()
    }

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    private fun onLoadMore() {
        // The counter moves before the request is sent. For example, after the first load mPage
        // goes from 1 to 2, and page 2's rows are appended.
        mPage++
        getData()
    }

    private fun getData() {
        // Only pageNum is sent, so the server decides the page size.
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/queryScheExpendFeeRepoList", GsonUtil.toJson(mapOf("pageNum" to mPage)),
            object : HoCallback<List<ScheExpendFeeRepoVo>?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<ScheExpendFeeRepoVo>?>) {
                    val list = response.body
                    // Only page 1 clears the list, which is what lets a refresh replace the rows
                    // while later pages add to them.
                    if (mPage == 1) {
                        mList.clear()
                    }
                    val collection: Collection<ScheExpendFeeRepoVo>? = list
                    // Rows are added only when the body is non-null and passes
                    // CollectionUtils.checkNull.
                    if (collection != null && CollectionUtils.checkNull(collection)) {
                        mList.addAll(collection)
                    }
                    // When the server reports zero records, a no-data layout is inflated against
                    // the RecyclerView and set as the adapter's empty view.
                    if (response.total == 0) {
                        val emptyView: View = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            findViewById<View>(R.id.recyclerView) as RecyclerView?
                        )
                        mAdapter!!.setEmptyView(emptyView)
                        // Setting a listener makes the empty view clickable, so taps on it are
                        // consumed even though the listener does nothing.
                        emptyView.setOnClickListener { v: View? -> }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Looking up the layout and finishing the action is guarded, so an exception
                    // is only printed and does not escape the callback.
                    try {
                        if (mPullAction != null) {
                            (findViewById<View>(R.id.mRefreshLayout) as QMUIPullLayout).finishActionRun(
                                mPullAction!!
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_order
    }
}
