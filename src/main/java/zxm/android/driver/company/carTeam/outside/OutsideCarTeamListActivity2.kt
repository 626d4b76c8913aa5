/*
 * Shows fleets from the server in an indexed, grouped list, with a search fragment laid over it
 * while the search box holds text. initConfig sets up the title bar, add button, search box,
 * adapter click handlers, pull-to-refresh and a broadcast receiver. onStart then loads data when
 * mIsRefreshData is set. The receiver only sets that flag, so a broadcast causes a reload on the
 * next onStart rather than at once. getDatas fills the adapter and, once indexing ends, passes the
 * same list to the search fragment.
 */
package zxm.android.driver.company.carTeam.outside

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
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeamList
import zxm.android.driver.model.vo.OutsideCarTeamVo
import zxm.android.driver.util.ARouterUtil
import zxm.android.driver.view.indexablerv.EntityWrapper
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil


class OutsideCarTeamListActivity2 : SyBaseActivity() {

    /**
     * Defaults to 1 until read from the intent in initConfig. Only the value 1 makes item taps
     * open the detail screen and keeps the add button visible.
     */
    private var type = 1
    private var mSearchFragment: SearchOutSideFragment? = null
    var mLoadingDialog: Dialog? = null
    private var mAdapter: OutsideCarTeamContactAdapter? = null
    /**
     * Starts true so the first onStart loads. onStart clears it after each load, and the refresh
     * receiver sets it again.
     */
    private var mIsRefreshData = true
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    /**
     * While the search fragment is showing, back clears the search box and hides the fragment
     * instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            findViewById<EditText>(R.id.search).setText("")
            supportFragmentManager.beginTransaction()
                    .hide(mSearchFragment!!)
                    .commit()
            return
        }
        super.onBackPressed()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()

        // Later code dereferences this with !!, so the layout must contain a SearchOutSideFragment
        // with this id.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchOutSideFragment?
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        findViewById<TextView>(R.id.onClick_add).setOnClickListener {
            ARouterUtil.startAddOutsideCarTeamActivity()
        }
        // The search fragment starts hidden and only appears once non-blank text is typed.
        supportFragmentManager.beginTransaction()
                .hide(mSearchFragment!!)
                .commit()


        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                var s = s.toString()
                var s2 = s
                // trim { it <= ' ' } strips spaces and control characters. Text with anything left
                // over shows the fragment, and blank text hides it.
                if (s2.subSequence(0, s2.length).toString().trim { it <= ' ' }.length > 0) {
                    //非空
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                    }
                } else {
                    //空
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction()
                                .hide(mSearchFragment!!)
                                .commit()
                    }
                }
                // This checks the untrimmed text. Whitespace-only input such as "  " hides the
                // fragment above yet still passes here and is bound as the query. Only an empty
                // box skips binding.
                if (!TextUtils.isEmpty(s2)) {
                    mSearchFragment!!.bindQueryText(s)
                }
            }
        })


        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        mAdapter = OutsideCarTeamContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        //悬浮标题栏颜色
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)

        mAdapter!!.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<OutsideCarTeamVo> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: OutsideCarTeamVo?) {
                // A negative original position is ignored, so no detail screen opens for it.
                if (originalPosition < 0) {
                    return
                }
                if (type == 1) {
                    ARouterUtil.startOutsideCarTeamDetailActivity(entity?.fleetId.toString())
                }
            }
        })

        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        // The click handler above reads type when a tap happens, so it sees this value even though
        // it was registered earlier.
        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.setType(type)
        if (type != 1) {
            findViewById<TextView>(R.id.onClick_add).visibility = View.GONE
        }
        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            override fun onRefresh() {
                getDatas()
            }
        })

        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's lifetime.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.OutsideCarTeamListActivity2))
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.outside_cartteam_indxview_list
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared as soon as the request starts, not when it succeeds. A failed load
        // is not retried on the next onStart.
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }


    private var mPage = 1
    /**
     * mPage is never changed, so one request fetches at most 1000 fleets and there is no further
     * paging.
     */
    private val PAGE_SIZE = 1000


    private fun getDatas() {
        // The query is serialized to JSON and posted. onFinish stops the pull-to-refresh spinner
        // whether the call succeeds or fails.
        var s1 = GsonUtil.toJson(ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 2))
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/fleet/queryList", s1, object : HoCallback<List<OutsideCarTeamVo>?>() {

            // Errors are ignored, so the list keeps whatever it showed before.
            override fun onErrorResponse(err: String) {
            }

            override fun onFinish() {
                super.onFinish()
                findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
            }

            override fun handleSuccess(json: String, obj: HoBaseResponse<List<OutsideCarTeamVo>?>) {
                var datas = obj.body
                // A null or empty body clears the list. The search fragment is not updated in that
                // case and keeps the earlier data.
                if (null == datas || datas.isEmpty()) {
                    mAdapter!!.setDatas(null)
                    return
                }
                mAdapter!!.setDatas(datas)
                // The callback form reports when indexing is done. Only then is the list handed to
                // the search fragment.
                mAdapter!!.setDatas(datas, object : IndexableAdapter.IndexCallback<OutsideCarTeamVo> {
                    override fun onFinished(list: List<EntityWrapper<OutsideCarTeamVo>>) {
                        mSearchFragment!!.bindDatas(datas)
                    }
                })
            }

        })
    }


}
