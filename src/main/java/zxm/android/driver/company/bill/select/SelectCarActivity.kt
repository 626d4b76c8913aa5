/*
 * Lets the user pick a car for an expense entry and hands the choice back to the screen that
 * opened it. On start it reads an integer type from the launching intent, registers a refresh
 * receiver and hides an embedded search fragment. Each resume while search is hidden posts the
 * type to the server and loads the returned cars into an indexed list and the search fragment.
 * Typing shows the search fragment, and clearing the text hides it. The selection is read from a
 * shared static map, and only a refresh broadcast sends the result back with code 121 and closes
 * the screen.
 */
package zxm.android.driver.company.bill.select

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.Dialog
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
import zxm.android.driver.company.bill.bean.QueryUnFillCarVo
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.DepreciationActivity
import zxm.android.driver.company.bill.spending.tab.InsuranceActivity
import zxm.android.driver.company.bill.spending.tab.MaintenanceActivity
import zxm.android.driver.company.bill.spending.tab.RepairActivity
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

class SelectCarActivity : SyBaseActivity() {
    /**
     * Copied from type at the end of initConfig, so it is set before onResume first calls
     * getDatas, which sends it as the request's expendType.
     */
    var expendType = -1
    private var type = -1

    private var mSearchFragment: SelectCarFragment? = null
    private var mAdapter: SelectCarAdapter? = null

    var mLoadingDialog: Dialog? = null

    public override fun getLayout(): Int {
        return R.layout.activity_select_car
    }

    /**
     * While search results are showing, back leaves search instead of closing the screen: it
     * clears the query, hides the fragment and refreshes the list.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            val search =
                findViewById<EditText>(R.id.search)
            search.setText("")
            supportFragmentManager
                .beginTransaction().hide(mSearchFragment!!).commit()
            mAdapter?.notifyDataSetChanged()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // selectMap lives in the companion object, so it outlives this instance. Clearing and
        // nulling it here stops the next instance from seeing old choices; initConfig creates it
        // again when it is null.
        selectMap?.clear()
        selectMap = null
        // Pairs with the registration in initConfig, so the receiver cannot fire after the
        // activity is gone.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    var mcarId = 0
    override fun initConfig() {
        val bar = findViewById<TitleBar>(R.id.titleBar)
        bar.title = "选择车辆"
        registerNotExported(
            mRefreshReceiver,
            IntentFilter(BroadcastFlag.SelectCarActivity_Action_Refresh)
        )
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SelectCarFragment?
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object: OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@SelectCarActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })
        findViewById<TextView>(R.id.onClick_add).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
        // The search fragment starts hidden so the full indexed list shows first, and onResume's
        // isHidden check lets the first load run.
        supportFragmentManager
            .beginTransaction().hide(mSearchFragment!!).commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val querySource = s.toString()
                // Blank after trimming hides search, refreshes the main list and closes the
                // keyboard. Otherwise the fragment is shown if it was hidden.
                if (querySource.trim { it <= ' ' }.isNotEmpty()) {
                    if (mSearchFragment!!.isHidden) supportFragmentManager
                        .beginTransaction().show(mSearchFragment!!).commit() // 显示
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager
                            .beginTransaction().hide(mSearchFragment!!).commit() // 隐藏
                        mAdapter?.notifyDataSetChanged()
                        KeyboardUtil.hideKeyBoard(this@SelectCarActivity)
                    }
                }
                // This check uses the untrimmed text. With a query of two spaces, the fragment is
                // hidden above but still receives "  " as its query text.
                if (!TextUtils.isEmpty(querySource)) mSearchFragment!!.bindQueryText(querySource)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Creates the shared map again after an earlier instance's onDestroy set it to null.
        if (selectMap == null) {
            selectMap = HashMap()
        }
        val context: Context = this
        mAdapter = SelectCarAdapter(context)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(context))
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)


        mAdapter!!.setOnItemContentClickListener(object: IndexableAdapter.OnItemContentClickListener<QueryUnFillCarVo> {
                override fun onItemClick(
                    v: View, originalPosition: Int, currentPosition: Int, entity: QueryUnFillCarVo?
                ) {
                    if (originalPosition >= 0) {
                        if (entity != null) {
                            mcarId = entity.carId
                        }
                    }
                }
            })

        mAdapter!!.setOnItemTitleClickListener(object: IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        // Defaults to -1 when the launcher passes no type, and -1 matches no branch in the refresh
        // receiver.
        type = intent.getIntExtra("type", -1)
        mSearchFragment!!.setType(type)
        val addCar = findViewById<TextView>(R.id.onClick_add)
        addCar.visibility = View.GONE
        expendType = type
    }


    /**
     * Runs on every return to the screen. The list is reloaded only while search is hidden, so
     * returning during a search keeps that search's results as they are.
     */
    override fun onResume() {
        super.onResume()
        if (mSearchFragment!!.isHidden) { // 隐藏 就获取数据
            getDatas()
        }
    }


    /**
     * Posts {"expendType": expendType} as JSON. A null body on success leaves the list unchanged,
     * and on error the server message is shown as a toast.
     */
    private fun getDatas() {
        val map = HashMap<String, Any>()
        map["expendType"] = expendType
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/account/expend/queryUnFillCarList",
            json,
            object: HoCallback<List<QueryUnFillCarVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<QueryUnFillCarVo>>
                ) {
                    val list = response.body
                    if (list != null) {
                        showDatas(list)
                    }
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            }
        )
    }


    /**
     * The second setDatas call takes a callback, and the search fragment receives the same list
     * only after the adapter's IndexCallback reports that indexing has finished.
     */
    private fun showDatas(list: List<QueryUnFillCarVo>) {
        mAdapter!!.setDatas(list)

        mAdapter!!.setDatas(list, object: IndexableAdapter.IndexCallback<QueryUnFillCarVo> {
            override fun onFinished(result: List<EntityWrapper<QueryUnFillCarVo>>?) {
                mSearchFragment!!.bindDatas(list)
            }
        })
    }

    var mSeriesId = 0
    var mSeriesName: String = ""

    companion object {
        /**
         * Keyed by carId with the car's series name as value, and shared across instances through
         * the companion object.
         */
        var selectMap: MutableMap<Int, String>? = HashMap<Int, String>()
    }

    /**
     * Triggered by BroadcastFlag.SelectCarActivity_Action_Refresh. It carries an optional "price"
     * extra, which only type 5 passes on.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val inputPrice = intent.getStringExtra("price")

            var carId = 0
            var seriesName:String = ""
            // An empty or null map shows a toast and returns, so the screen stays open without
            // setting a result.
            if(selectMap!=null && !selectMap!!.isEmpty()){
                val entrys: Map<Int, String>? = selectMap
                // Every entry overwrites carId and seriesName, so the pair kept is whichever entry
                // a HashMap iterates last. With one entry, that entry is used.
                for ((key, value) in entrys!!) {
                    carId = key
                    seriesName = value
                }
            }else{
                ToastUtils.show("请选择车辆")
                return
            }


            // Types 3, 4, 6 and 7 return carId and seriesName, and type 5 also returns price. Each
            // branch uses result code 121, and the caller reads the extras from the returned
            // intent.
            if (type == 3){//保险
                val i = Intent(this@SelectCarActivity, InsuranceActivity::class.java)
                i.putExtra("carId",carId)
                i.putExtra("seriesName",seriesName)
                setResult(121, i)
            }

            if (type == 4){//维保
                val i = Intent(this@SelectCarActivity, MaintenanceActivity::class.java)
                i.putExtra("carId",carId)
                i.putExtra("seriesName",seriesName)
                setResult(121, i)
            }

            if (type == 5){//折旧
                val i = Intent(this@SelectCarActivity, DepreciationActivity::class.java)
                i.putExtra("carId",carId)
                i.putExtra("price",inputPrice)
                i.putExtra("seriesName",seriesName)
                setResult(121, i)
            }

            if (type == 6 || type == 7){//维修
                val i = Intent(this@SelectCarActivity, RepairActivity::class.java)
                i.putExtra("carId",carId)
                i.putExtra("seriesName",seriesName)
                setResult(121, i)
            }
            // Runs for any type once the map is non-empty. A type outside 3 to 7 closes the screen
            // without calling setResult.
            finish() // 关闭页面
        }
    }
}
