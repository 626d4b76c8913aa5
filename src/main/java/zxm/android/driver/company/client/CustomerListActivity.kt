/*
 * Shows the customer list in an indexed recycler view, loads it from the server and lets the user
 * search, add, pick or open a customer. initConfig wires the title bar, the add button, the search
 * box, the adapter's click handling, pull-to-refresh and a refresh broadcast receiver. The search
 * box shows or hides SearchFragment, which overlays the list. The shared flag mIsRefreshData
 * starts true and is raised again by the receiver; onResume consumes it, so each refresh signal
 * causes one reload. getDatas turns the server records into UserEntity rows, gives them to the
 * adapter, and then gives the same list to the search fragment.
 */
package zxm.android.driver.company.client

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import kotlinx.android.synthetic.main.activity_customer_list.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.msgmanage.adapter.ContactAdapter
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.req.client.ReqQueryClientList
import zxm.android.driver.model.vo.ClientListVO
import zxm.android.driver.util.ARouterUtil
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.view.indexablerv.EntityWrapper
import zxm.android.driver.view.indexablerv.IndexableAdapter
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class CustomerListActivity : SyBaseActivity() {

    private var mAdapter: ContactAdapter? = null
    var mLoadingDialog: Dialog? = null
    private var mSearchFragment: SearchFragment? = null

    /**
     * Starts true so the first onResume loads data; the receiver only raises the flag, so the
     * reload waits until the activity is resumed again.
     */
    private var mIsRefreshData = true
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
        }
    }

    private var mPage = 1
    private val PAGE_SIZE = 1000


    /**
     * While search results are showing, back clears the query and hides the fragment, and the
     * press is consumed so the activity stays open. This relies on mSearchFragment having been
     * found in initConfig.
     */
    override fun onBackPressed() {
        // 返回关闭搜索框
        if (!mSearchFragment!!.isHidden) {
            search.setText("")
            supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
            return
        }
        super.onBackPressed()
    }


    override fun initConfig() {
        // 白底黑字
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()

        // The fragment comes from the layout, and every later !! on mSearchFragment assumes this
        // lookup succeeded.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchFragment?
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })

        onClick_add.setOnClickListener {
            val mIntent = Intent(this@CustomerListActivity, AddClientActivity::class.java)
            startActivity(mIntent)
        }

        // Hidden at start so the full list is visible until the user types.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
        // 根据搜索框输入显示或隐藏搜索结果
        search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (str.trim { it <= ' ' }.isNotEmpty()) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                    }
                }

                if (!TextUtils.isEmpty(str)) {
                    mSearchFragment!!.bindQueryText(str)
                }
            }
        })

        // Defaults to 1 when the extra is missing, and only type 1 keeps the add button. Type 2 is
        // pick mode, which returns a result. Any other value opens the detail screen on click.
        val type: Int = intent.getIntExtra("type", 1)
        mSearchFragment?.setType(type)
        if (type != 1) {
            onClick_add.visibility = View.GONE
        }

        indexableLayout.layoutManager = LinearLayoutManager(this)

        mAdapter = ContactAdapter(this)
        indexableLayout.setAdapter(mAdapter)

        indexableLayout.setOverlayStyle_MaterialDesign(Color.RED)


        mAdapter!!.setOnItemContentClickListener { view, originalPosition, currentPosition, entity ->
            if (originalPosition >= 0) {
                if (type == 2) {
                    val mIntent = Intent(this@CustomerListActivity, AddOrderActivity::class.java)
                    mIntent.putExtra("customWayId", entity?.customWayId)
                    mIntent.putExtra("cusWayName", entity?.nick)
                    mIntent.putExtra("contactName", entity?.contactName)
                    mIntent.putExtra("contactTel", entity?.contactTel)
                    // In pick mode the chosen customer's way id, name and contact go back to the
                    // caller with RequestCode.PICK_CLIENT as the result code, and the activity
                    // then closes.
                    setResult(RequestCode.PICK_CLIENT, mIntent)
                    finish()

                } else {
                    // Outside pick mode, the detail screen is opened through ARouterUtil with the
                    // way id and customer id.
                    val param = Bundle()
                    param.putString("clientWayId", entity?.customWayId)
                    param.putString("custId", entity?.custId)
                    ARouterUtil.startActivity(ClientDetailActivity::class.java, param)
                }
            }
        }

        mAdapter!!.setOnItemTitleClickListener { view, currentPosition, indexTitle ->
        }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")
        pullRefresh.setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {

            }

            override fun onMoveRefreshView(offset: Int) {

            }

            // A pull-down reloads the list, and the spinner is stopped in the callback's onFinish.
            override fun onRefresh() {
                getDatas()
            }
        })

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.CustomerListActivity_Action_Refresh))
    }

    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_customer_list
    }

    override fun onResume() {
        super.onResume()
        mSearchFragment!!.isHidden
        // The flag is cleared right after loading, so returning from another screen does not fetch
        // again unless a refresh broadcast arrived in between.
        if (mIsRefreshData) {
            getDatas()
            mIsRefreshData = false
        }
    }

    /**
     * On success, each ClientListVO becomes a UserEntity built from custName plus the stringified
     * custId and customWayId, with the contact name and phone copied over.
     */
    private fun getDatas() {
        GsonUtil.toJson(ReqQueryClientList("", "", PAGE_SIZE, mPage))
        OkgoNet.instance.post("http://203.0.113.1:8080/car/message/custom/queryCustomList", "{}", object : HoCallback<List<ClientListVO>>() {
            override fun onFinish() {
                super.onFinish()
                pullRefresh.finishRefresh()
            }

            // A failed request leaves the current list as it was.
            override fun onErrorResponse(err: String) {
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<ClientListVO>>) {
                val datas: List<ClientListVO>? = response.body
                if (null != datas && datas.isNotEmpty()) {
                    val list = ArrayList<UserEntity>()
                    list.clear()
                    for (clientListVO in datas) {
                        val mUserEntity = UserEntity(clientListVO.custName, clientListVO.custId.toString(), clientListVO.customWayId.toString())
                        mUserEntity.contactName = clientListVO.contactName
                        mUserEntity.contactTel = clientListVO.contactTel
                        list.add(mUserEntity)
                    }

                    mAdapter!!.setDatas(list)
                    // This overload's callback hands the same list to the search fragment only
                    // after the adapter has finished building its index, so search matches the
                    // indexed rows.
                    mAdapter!!.setDatas(list, object : IndexableAdapter.IndexCallback<UserEntity> {
                        override fun onFinished(datas: List<EntityWrapper<UserEntity>>) {
                            mSearchFragment!!.bindDatas(list)
                        }
                    })
                } else {
                    // An empty or null body clears the rows already shown, so a server with no
                    // customers leaves an empty list. This happens only when
                    // CollectionUtils.checkNull accepts the adapter's current list.
                    if (CollectionUtils.checkNull(mAdapter!!.getmDatas())) {
                        mAdapter!!.getmDatas().clear()
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }


}
