/*
 * Screen that lists affiliated car teams in an indexed list, filled by one POST request, with a
 * search fragment laid over it while the search box holds text. The layout's search fragment is
 * found and hidden in initConfig, and the search box's watcher shows or hides it after that.
 * mIsRefreshData starts true, so the first onStart loads the list. A broadcast on the
 * BroadcastFlag action sets the flag again, which makes the next onStart reload. The mode comes
 * from the "type" extra: only mode 1 keeps the add button and opens a team's detail screen on tap.
 */
package zxm.android.driver.company.carTeam.affiliated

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
import zxm.android.driver.company.carTeam.affiliated.adapter.AffiatedCarTeamContactAdapter
import zxm.android.driver.company.carTeam.affiliated.adapter.SearchAffiliatedFragment
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeamList
import zxm.android.driver.model.vo.AffiliatedCarTeamVo
import zxm.android.driver.util.ARouterUtil
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class AffiliatedCarTeamListActivity2 : SyBaseActivity() {

    /**
     * Assigned in initConfig from the layout and dereferenced with !! everywhere after that, so
     * the layout must contain a SearchAffiliatedFragment with the id search_fragment.
     */
    private var mSearchFragment: SearchAffiliatedFragment? = null
    private var mAdapter: AffiatedCarTeamContactAdapter? = null
    var mLoadingDialog: Dialog? = null
    /**
     * Defaults to 1 and is overwritten from the intent extra near the end of initConfig; the click
     * listener reads it only at click time, so it sees the value from the intent.
     */
    private var type = 1
    /**
     * Starts true so the first onStart fetches; the receiver only raises the flag, and the fetch
     * waits until the screen is started again.
     */
    private var mIsRefreshData = true

    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }


    override fun onBackPressed() {
        // While the search overlay is visible, Back closes it instead of leaving the screen.
        // Clearing the text also fires the watcher's hide branch, and the explicit hide covers the
        // case where the watcher has already hidden it.
        if (!mSearchFragment!!.isHidden) {
            findViewById<EditText>(R.id.search).setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        } else {
            super.onBackPressed()
        }
    }


    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        mSearchFragment =
            supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchAffiliatedFragment?

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }

        })

        findViewById<TextView>(R.id.onClick_add).setOnClickListener {
                ARouterUtil.startAddAffiliatedCarTeamActivity()
        }

        // The overlay starts hidden so the full list is what shows first.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                // Whitespace-only input counts as empty and hides the overlay.
                val hasQueryText: Boolean = value.trim { it <= ' ' }.isNotEmpty()
                if (hasQueryText) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                    }
                }
                // This check uses the untrimmed text, so a query made only of spaces is still
                // passed to the fragment even though the overlay stays hidden.
                if (!TextUtils.isEmpty(s)) {
                    mSearchFragment!!.bindQueryText(value)
                }
            }
        })

        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )

        mAdapter = AffiatedCarTeamContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(
            Color.RED
        )

        mAdapter!!.setOnItemContentClickListener(object :
            IndexableAdapter.OnItemContentClickListener<AffiliatedCarTeamVo> {
            override fun onItemClick(
                v: View?,
                originalPosition: Int,
                currentPosition: Int,
                entity: AffiliatedCarTeamVo?
            ) {
                when {
                    // Only non-negative original positions open a detail screen, and only in mode
                    // 1.
                    originalPosition >= 0 -> {
                        if (type == 1) {
                            ARouterUtil.startAffiliatedCarTeamDetailActivity(entity?.fleetId.toString())
                        }
                    }
                }
            }
        })

        mAdapter!!.setOnItemTitleClickListener { v, currentPosition, indexTitle -> }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        // Runs after the listeners are set up; setType passes the same mode to the search
        // fragment.
        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.setType(type)
        if (type != 1) {
            findViewById<TextView>(R.id.onClick_add).visibility = View.GONE

        }

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener{
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            override fun onRefresh() {
                getDatas()
            }

        })
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks.
        val intentFilter = IntentFilter(BroadcastFlag.AffiliatedCarTeamListActivity2)
        registerReceiver(mRefreshReceiver, intentFilter)
    }

    override fun getLayout(): Int {
        return R.layout.activity_affiliatedcart_team_indxview_list
    }


    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }

    /**
     * Always 1, so each fetch asks for one page of up to 1000 teams. Pull-to-refresh and onStart
     * both replace the whole list rather than appending to it.
     */
    private var mPage = 1
    private val PAGE_SIZE = 1000
    private fun getDatas() {
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/fleet/queryList",
            GsonUtil.toJson(ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 1)),
            object : HoCallback<List<AffiliatedCarTeamVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<AffiliatedCarTeamVo>>) {
                    val beanList = response.body
                    // A non-empty result replaces the adapter's data, and the search fragment gets
                    // the same list once setDatas calls back. A null or empty result clears the
                    // adapter but leaves the fragment's list as it was.
                    if (!beanList.isNullOrEmpty()) {
                        mAdapter!!.datas = beanList
                        mAdapter!!.setDatas(
                                beanList
                            ) { datas ->
                                mSearchFragment!!.bindDatas(beanList)
                            }
                    } else {
                        mAdapter!!.setDatas(null)
                    }
                }

                // onFinish runs on success and on failure, so the pull-refresh indicator is
                // stopped either way.
                override fun onFinish() {
                    super.onFinish()
                    findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
                }

                override fun onErrorResponse(err: String) {

                }
            })
    }
}
