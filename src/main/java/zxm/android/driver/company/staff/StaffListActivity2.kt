/*
 * Shows the company's staff as an alphabet-indexed list loaded from the server, with a search
 * fragment laid over it for filtering. The "type" intent extra decides what a tap on a staff row
 * does: open the staff detail screen, hand the worker back to the wage screen, or return the
 * chosen staff's details to the caller. Typing non-blank text in the search box shows the search
 * fragment and passes it the query, while clearing the box or pressing back hides it again. The
 * list is fetched on the first resume and on pull-to-refresh, and a refresh broadcast only sets a
 * flag, so the reload waits for the next resume. One fetched list feeds both the index adapter and
 * the search fragment.
 */
package zxm.android.driver.company.staff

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
import zxm.android.driver.company.bill.spending.tab.WageActivity
import zxm.android.driver.company.staff.stafflist.SearchStaffiFragment
import zxm.android.driver.company.staff.stafflist.StaffiContactAdapter
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.user.ReqQueryUserList
import zxm.android.driver.model.vo.StaffVO
import zxm.android.driver.util.ARouterUtil
import zxm.android.driver.view.indexablerv.EntityWrapper
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.android.driver.view.indexablerv.IndexableLayout
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class StaffListActivity2 : SyBaseActivity() {

    /**
     * Found in the layout during initConfig and unwrapped with !! everywhere after, so the layout
     * must contain R.id.search_fragment before any callback here runs.
     */
    private var mSearchFragment: SearchStaffiFragment? = null
    private var mAdapter: StaffiContactAdapter? = null
    // 1: open staff detail, 3: return the worker to WageActivity, other: return the picked staff
    private var type = 1
    /**
     * Starts true so the first onResume loads the list; the refresh receiver sets it again, and
     * onResume clears it after starting a fetch.
     */
    private var mIsRefreshData = true


    /**
     * While the search fragment is visible, back empties the search box and hides the fragment
     * instead of leaving, so a second back press is needed to finish the screen.
     */
    override fun onBackPressed() {
        if (!mSearchFragment!!.isHidden) {
            (findViewById<EditText>(R.id.search)).setText("")
            supportFragmentManager
                .beginTransaction()
                .hide(mSearchFragment!!).commit()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_staff_indxview_list
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        mSearchFragment =
            supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchStaffiFragment?
        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View?) {
                    finish()
                }

                override fun onRightClick(v: View?) {
                }

                override fun onTitleClick(v: View?) {
                }

            })

        findViewById<TextView>(R.id.onClick_add).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(this@StaffListActivity2, AddStaffActivity::class.java)
                startActivity(intent)
            }
        })


        // The search fragment starts hidden and appears only once the query holds non-blank text.
        supportFragmentManager
            .beginTransaction()
            .hide(mSearchFragment!!).commit()

        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Visibility follows the trimmed text, but the query is forwarded whenever it is
            // non-empty, so "  " hides the fragment yet is still passed to bindQueryText.
            override fun afterTextChanged(s: Editable) {
                val queryString = s.toString()
                if (queryString.trim().isNotEmpty()) {
                    if (mSearchFragment!!.isHidden)
                        supportFragmentManager
                            .beginTransaction()
                            .show(mSearchFragment!!).commit()
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager
                            .beginTransaction()
                            .hide(mSearchFragment!!).commit()
                    }
                }

                if (!TextUtils.isEmpty(queryString)) {
                    mSearchFragment!!.bindQueryText(queryString)
                }
            }
        })
        // 初始化数据
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(
            LinearLayoutManager(this)
        )

        mAdapter = StaffiContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(
            Color.RED
        ) // 快速设置悬浮框颜色

        mAdapter!!.setOnItemContentClickListener(object :
            IndexableAdapter.OnItemContentClickListener<StaffVO> {
            override fun onItemClick(
                v: View?,
                originalPosition: Int,
                currentPosition: Int,
                entity: StaffVO?
            ) {
                // Only rows with a non-negative original position react to a tap.
                if (originalPosition >= 0) {

                    if (type == 1) {
                        // If entity is null here, the id passed is the text "null", because
                        // toString on a null receiver gives that string.
                        ARouterUtil.startStaffDetailActivity(entity?.userId.toString())
                    } else if (entity != null) {
                        if (type == 3) {
                            val intent1: Intent =
                                Intent(this@StaffListActivity2, WageActivity::class.java)
                            intent1.putExtra("workId", entity.userId)
                            intent1.putExtra("userName", entity.userName)
                            // Returns the worker's id and name to the caller under result code
                            // 9999 and closes the list.
                            setResult(9999, intent1)
                            finish()
                        } else {
                            // Any type other than 1 or 3 returns the picked staff's card, role,
                            // driver id, name and phone under RequestCode.PICK_DRIVER.
                            val intent = Intent(this@StaffListActivity2, StaffListActivity2::class.java)
                            intent.putExtra("cardId",entity.cardId)
                            intent.putExtra("roleId",entity.roleId)
                            intent.putExtra("driverId",entity.driverId)
                            intent.putExtra("userName",entity.userName)
                            intent.putExtra("phoneNumber",entity.phoneNumber)
                            setResult(RequestCode.PICK_DRIVER, intent)
                            finish()
                        }
                    }

                }
            }

        })
        mAdapter!!.setOnItemTitleClickListener(object : IndexableAdapter.OnItemTitleClickListener {
            override fun onItemClick(v: View?, currentPosition: Int, indexTitle: String) {
            }
        })

        this.mLoadingDialog = DialogUtil.createAVLoadingDialog(
            this@StaffListActivity2,
            "加载中",
            "加载中"
        )

        // The click listener reads type when a row is tapped, so setting it after the listener is
        // attached still takes effect; the search fragment gets the same value.
        type = intent.getIntExtra("type", 1)
        mSearchFragment!!.type = type
        if(type != 1)
        {
            // The add-staff button shows only in the default detail mode.
            findViewById<TextView>(R.id.onClick_add).visibility = View.GONE
        }

        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getDatas()
            }
        })
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.StaffListActivity2_Action_Refresh))
    }
    var mLoadingDialog: Dialog? = null



    override fun onResume() {
        super.onResume()
        mSearchFragment!!.isHidden
        // Fetching only when the flag is set stops every return from a child screen from reloading
        // the list.
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }

    }
    private var mPage: Int = 1
    /**
     * One request of up to 1000 users on page 1 fills the whole list.
     */
    private val PAGE_SIZE: Int = 1000
    private fun getDatas() {
        val link = ReqQueryUserList("", "", "", PAGE_SIZE, mPage)

        // With type 2 the query is narrowed by setRoleId(7) before it is serialized.
        if(type == 2 )
        {
            link.setRoleId(7)
        }

        val strJson: String = GsonUtil.toJson(link)
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/user/queryUserList", strJson,
            object : HoCallback<List<StaffVO>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<StaffVO>>) {
                    val body = response.body
                    // A null body returns early and leaves the current list in place.
                    if (body == null) return
                    mAdapter!!.setDatas(body)
                    mAdapter!!.setDatas(
                        body,
                        object : IndexableAdapter.IndexCallback<StaffVO> {
                            // The search fragment receives the list only after the adapter has
                            // finished indexing it.
                            override fun onFinished(datas: List<EntityWrapper<StaffVO>>?) {
                                // 数据处理完成后回调 , 可以去除数据加载中的进度条
                                mSearchFragment!!.bindDatas(body)
                            }
                        })

                }

                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    // Stops the pull-to-refresh spinner that onRefresh started.
                    findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).finishRefresh()
                }
            })
    }

    /**
     * Receiving the broadcast does not reload at once; it marks the list stale so the next
     * onResume fetches it.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }
    override fun onDestroy() {
        // Matches the registerReceiver call in initConfig.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

}
