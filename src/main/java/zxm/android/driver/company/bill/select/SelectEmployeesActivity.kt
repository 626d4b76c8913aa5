/*
 * Lets the user pick an employee from an indexed list of payees loaded for one month, with a
 * search fragment laid over the list whenever the search box holds non-blank text. initConfig
 * wires the title bar, the search watcher and the adapter, and reads the "type" and "month"
 * extras. onResume then loads the list through getDatas, and showDatas gives the same list to both
 * the adapter and the search fragment. The choice is read from the shared static selectMap when a
 * non-exported broadcast arrives; that handler returns the id and name when type is 2, then
 * finishes.
 */
package zxm.android.driver.company.bill.select

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.bean.ExpendqueryRevenueVo
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.WageActivity
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.view.indexablerv.EntityWrapper
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

//面向企业里的账单或薪资里的选择员工，获取员工数据，可以依赖这里的逻辑
class SelectEmployeesActivity : SyBaseActivity() {

    private var mSearchFragment: SelectEmployeesFragment? = null
    private var mAdapter: SelectEmployeesAdapter? = null

    /**
     * selectMap is static, so every instance and any other class reads and writes the same map,
     * keyed by id with the name as value; onDestroy sets it to null, and initConfig creates it
     * again.
     */
    companion object {
        //须id
        var selectMap: MutableMap<String, String>? = null;

        init {
            selectMap = HashMap()
        }
    }

    /**
     * -1 when the "type" extra is missing; only 2 makes the broadcast handler return a result.
     */
    private var type: Int = -1
    var muserId: String = "";

    var month: String? = "";

    var expendType: Int = -1;

    var mLoadingDialog: Dialog? = null;

    var mSeriesId: Int = 0;
    var mSeriesName: String = "";

    override fun getLayout() = R.layout.activity_select_employees

    /**
     * Back first closes an open search overlay, emptying the box and refreshing the list so it
     * shows current state; only with the overlay hidden does it leave the screen.
     */
    override fun onBackPressed() {
        if (!this.mSearchFragment!!.isHidden) {
            findViewById<EditText>(R.id.search).setText("")
            supportFragmentManager.beginTransaction()
                    .hide(this.mSearchFragment!!)
                    .commit()
            mAdapter?.notifyDataSetChanged()
            return
        }
        super.onBackPressed()
    }

    /**
     * Clearing and nulling the shared map means the next launch starts with no selection; the
     * receiver registered in initConfig is released here.
     */
    override fun onDestroy() {
        selectMap?.clear()
        selectMap = null;
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With nothing selected the screen stays open and only a toast is shown.
            if (selectMap.isNullOrEmpty()) {
                ToastUtils.show("请选择员工")
            } else {
                var id = ""
                var name = ""
                // The loop keeps the last entry the map yields, so with one entry that entry is
                // returned; with several, the pick follows the map's iteration order.
                for ((k, v) in selectMap!!) {
                    id = k
                    name = v
                }

                if (type == 2) {//选择员工跳到的薪资
                    val intent = Intent(
                            this@SelectEmployeesActivity,
                            WageActivity::class.java
                    )
                    intent.putExtra("userId", id)
                    intent.putExtra("userName", name)
                    // Result code 121 with "userId" and "userName" extras goes to the caller;
                    // WageActivity only names the intent's target here.
                    setResult(121, intent)
                }
                // Any type finishes once a selection exists; types other than 2 finish without
                // setting a result.
                finish()
            }
        }
    }

    override fun initConfig() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("选择员工")
        // Paired with the unregister in onDestroy; the filter action comes from BroadcastFlag.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.SelectEmployeesActivity_Action_Refresh))
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Later code uses this with !!, so the layout must contain a SelectEmployeesFragment under
        // search_fragment.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SelectEmployeesFragment?
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                KeyboardUtil.hideKeyBoard(this@SelectEmployeesActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(view: View?) {
            }

        })

        findViewById<TextView>(R.id.onClick_add).setOnClickListener {}

        // The overlay starts hidden so the full list is visible first.
        supportFragmentManager.beginTransaction()
                .hide(this.mSearchFragment!!)
                .commit();
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                // 去除头尾空白后判断是否有输入
                if (string.trim { it <= ' ' }.length > 0) {
                    if (this@SelectEmployeesActivity.mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction()
                                .show(this@SelectEmployeesActivity.mSearchFragment!!)
                                .commit()
                    }
                } else {
                    if (!this@SelectEmployeesActivity.mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction()
                                .hide(this@SelectEmployeesActivity.mSearchFragment!!)
                                .commit()
                        mAdapter?.notifyDataSetChanged()
                        KeyboardUtil.hideKeyBoard(this@SelectEmployeesActivity)
                    }
                }
                // The raw text is still passed on, so "  " reaches bindQueryText even though the
                // overlay was just hidden.
                if (!TextUtils.isEmpty(string)) {
                    this@SelectEmployeesActivity.mSearchFragment!!.bindQueryText(string)
                }
            }

        })
        // Recreates the map after an earlier instance's onDestroy set it to null.
        if (null == selectMap) {
            selectMap = HashMap()
        }
        mAdapter = SelectEmployeesAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)
        mAdapter!!.setOnItemContentClickListener(object :
                IndexableAdapter.OnItemContentClickListener<ExpendqueryRevenueVo> {

            override fun onItemClick(
                    v: View?,
                    originalPosition: Int,
                    currentPosition: Int,
                    entity: ExpendqueryRevenueVo?,
            ) {
                // Negative positions and null entities are ignored; a valid click only stores the
                // entity's userId.
                if (originalPosition >= 0 && entity != null) { // 点击事件
                    muserId = entity.userId.toString()
                }
            }
        })
        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        // The fragment receives the same type, so it can apply the same selection rules as the
        // list.
        type = intent.getIntExtra("type", -1)
        this.mSearchFragment!!.setType(type)
        var onClick_add = findViewById<TextView>(R.id.onClick_add)
        // The add button is hidden here, and its click handler set above does nothing.
        onClick_add.visibility = View.GONE

        expendType = type;
        month = intent.getStringExtra("month")

    }

    override fun onResume() {
        super.onResume()
        // The list reloads on each resume, but not while the overlay is open, so search results
        // stay as they were.
        if (this.mSearchFragment!!.isHidden) {
            getDatas()
        }
    }

    private fun getDatas() {
        // The request body is JSON holding only the month taken from the intent extra.
        var map: MutableMap<String, String?> = HashMap()
        map.put("month", month)
        var json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
                .post<List<ExpendqueryRevenueVo>>("http://203.0.113.10:8080/car/account/expend/queryToPayUserList", json, object : HoCallback<List<ExpendqueryRevenueVo>>() {
                    override fun handleSuccess(
                            json: String,
                            response: HoBaseResponse<List<ExpendqueryRevenueVo>>,
                    ) {
                        var backData = response.body
                        // A null body leaves the previously shown list as it was; an error is
                        // shown as a toast.
                        if (null != backData) {
                            showDatas(backData)
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }
                })

    }

    private fun showDatas(list: List<ExpendqueryRevenueVo>) {
        mAdapter!!.setDatas(list)
        // The second call carries a callback, so the search fragment receives the list only after
        // the adapter has finished processing it.
        mAdapter!!.setDatas(list, object :
                IndexableAdapter.IndexCallback<ExpendqueryRevenueVo?> {
            override fun onFinished(datas: MutableList<EntityWrapper<ExpendqueryRevenueVo?>>?) { // 数据处理完成后回调
                mSearchFragment!!.bindDatas(list)
            }
        })
    }
}
