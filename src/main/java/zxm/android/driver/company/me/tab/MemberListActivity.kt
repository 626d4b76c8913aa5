/*
 * Shows the members of one group in a pull-to-refresh list, and lets the user invite members or
 * leave the group from a title-bar menu. initConfig wires up the title bar, the adapter and the
 * pull listener, then reads groupId and groupName from the launching intent and loads page 1. All
 * loading goes through getData: onRefreshData and onLoadMore first set mPage and then call it.
 * mList is the single list the adapter shows, and it is cleared only when a page-1 reply arrives.
 * Picking the invite entry opens CarGropMembersIndexActivity for a result, and onActivityResult
 * then posts the chosen members through joinGroup.
 */
package zxm.android.driver.company.me.tab

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import kotlinx.android.synthetic.main.activity_member_list.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.adapter.GroupMemberAdapter
import zxm.android.driver.company.me.bean.QueryGroupMemsVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.LogUtil
import zxm.util.CollectionUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ResourceUtil

class MemberListActivity : SyBaseActivity() {


    /**
     * Created in initConfig over mList, so results reach the screen by changing mList and then
     * notifying this adapter.
     */
    private var mAdapter: GroupMemberAdapter? = null
    /**
     * Holds the last pull action reported by mRefreshLayout, so that a load's onFinish can end
     * that pull. It stays null until the user first pulls, which includes the load started by
     * initConfig.
     */
    var mPullAction: QMUIPullLayout.PullAction? = null
    private val mList = mutableListOf<QueryGroupMemsVo>()
    /**
     * The page number sent as pageNum; 1 means a refresh that replaces mList, and larger values
     * append to it.
     */
    private var mPage = 1
    var groupId: String? = ""
    var groupName: String? = ""
    /**
     * Records which menu branch launched CarGropMembersIndexActivity: 1 or 2 as set in the menu
     * callback, and -1 before any. onActivityResult acts only on 2.
     */
    var  btnflag= -1
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Labels for the title-bar dropdown; the callback compares the tapped label's text, so a
        // label changed here must also be changed in the matching comparison.
        val list = arrayListOf("邀请入圈", "退出圈子")

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@MemberListActivity)
                finish()
            }

            override fun onRightClick(v: View?) {
                // Pops a list anchored under the right title icon, and each tap passes the tapped
                // label's index and text to the lambda.
                XPopup.Builder(this@MemberListActivity).hasShadowBg(false)
                    .offsetX(100).popupPosition(PopupPosition.Bottom)
                    .atView(titleBar.rightView).asAttachList(

                        CollectionUtil.list2Array(list), intArrayOf()
                    ) { i: Int, s: String ->

                        if ("删除成员" == s) {
                            btnflag = 1
                            // Both branches launch the same screen with request code 910; only
                            // btnflag tells them apart when the result comes back.
                            val intent=Intent( this@MemberListActivity,CarGropMembersIndexActivity::class.java)
                            intent.putExtra("groupId",groupId)
                            intent.putExtra("groupName",groupName)
                            startActivityForResult(
                                intent,
                                910
                            )
                        } else if ("邀请入圈" == s) {
                            btnflag = 2
                            val intent=Intent( this@MemberListActivity,CarGropMembersIndexActivity::class.java)
                            intent.putExtra("groupId",groupId)
                            intent.putExtra("groupName",groupName)
                            startActivityForResult(
                                intent,910
                            )
                        } else{
                            // Any label not matched above, which here is the exit entry, leaves
                            // the group; nothing is sent while groupId is null.
                            groupId?.let { exitGroup(it) }
                        }

                    }.show()
            }

            override fun onTitleClick(v: View?) {
            }

        })

        mAdapter = GroupMemberAdapter(mList)
        recyclerView.adapter=mAdapter
        mRefreshLayout.setActionListener { action ->
            //判断动作的方向
            if (action.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                //下拉刷新
                onRefreshData()
            } else if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                //上拉加载
                onLoadMore()
            }
            // Stored so that the load's onFinish can call finishActionRun on this action.
            mPullAction = action
        }

        // Read after the menu and list are set up but before the first load, which puts groupId in
        // its request body. If the extra is missing, groupName is null and the title reads
        // "null的圈子".
        groupId = intent.getStringExtra("groupId")
        groupName = intent.getStringExtra("groupName")
        titleBar.setTitle(groupName + "的圈子")
        titleBar.setRightIcon(R.mipmap.ic_memu)
        onRefreshData()
    }


    override fun onActivityResult(requestCode: Int,  resultCode: Int,  data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Matched on resultCode 910, not requestCode, so the launched screen has to set 910 as its
        // result code for anything to happen.
        if (resultCode == 910) {

           // membersId is a comma-separated id string; it is joined only when btnflag is 2, and
           // otherwise it is just logged.
           var  membersId = data?.getStringExtra("membersId")
            LogUtil.e(membersId)
           if(2==btnflag){
               if (membersId != null) {
                   joinGroup(membersId)
               }
           }
        }

    }
    /**
     * 刷新数据
     */
    private fun onRefreshData() {
        mPage=1
        getData()
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        // Advanced before the request; onErrorResponse steps it back so that the failed page can
        // be requested again.
        ++mPage
        getData()
    }

    /**
     * 获取数据
     */
    private fun getData(){
        val map =HashMap<String,Any?>()
        // Example: after two load-mores mPage is 3, so the body holds pageNum 3 with pageSize 10.
        map["pageNum"]= mPage
        map["pageSize"]=10
        map["groupId"]= groupId
        val json=GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/group/queryGroupMemList",json,object :HoCallback<List<QueryGroupMemsVo>>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryGroupMemsVo>>) {

                // The body may be null.
                val list=response.body
                // A page-1 reply replaces the list, while later pages are appended to it.
                if (mPage == 1) {
                    //表示是刷新
                    mList.clear()
                }
                // Items are added only when the body is non-null and passes
                // CollectionUtils.checkNull.
                if(list != null && CollectionUtils.checkNull(list)){
                    mList.addAll(list)
                }

                // When the server reports total 0, a no-data layout is attached as the adapter's
                // empty view; its click listener does nothing.
                if(response.total==0){

                    //显示空布局
                    val  view= ResourceUtil.inflate(
                        R.layout.block_no_data, recyclerView
                    )
                    mAdapter!!.emptyView=view
                    view.setOnClickListener {
                    }
                }
                // Notifies every time, because mList may have been cleared even when no items were
                // added.
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                // The call is wrapped so that an exception while ending the stored pull is only
                // printed and does not leave this callback.
                try {
                    if (null != mPullAction) {
                        mRefreshLayout.finishActionRun(mPullAction!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onErrorResponse(err: String) {
                // Example: a load-more that moved mPage from 2 to 3 and then failed puts it back
                // to 2; page 1 is never decremented.
                if (mPage > 1) {
                    --mPage
                }
                ToastUtils.show(err)
            }

        })
    }

    /**
     *删除成员
     */
    private fun delMember(groupId :String ){

        val map =HashMap<String,Any>()
        // The id is sent under the key wayId.
        map["wayId"]=groupId

        val json=GsonUtil.toJson(map)

        // The dialog is shown in onStart and dismissed in onFinish of this request; the same
        // pattern is used in joinGroup and exitGroup.
        val mLoadingDialog: Dialog? = DialogUtil.createAVLoadingDialog(this,"提交中...","请稍后")
        OkgoNet.getInstance().post("delMember",json,object :HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
               ToastUtils.show("删除成功")
                // Reloads the current mPage rather than page 1, and since mList is cleared only
                // for a page-1 reply, the list is not reset unless mPage is 1.
                getData()
            }

            override fun onFinish() {
                super.onFinish()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.dismiss()
                }
            }

            override fun onStart() {
                super.onStart()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.show()
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }
    private fun joinGroup(membersId :String ) {
        val map =HashMap<String,Any?>()
        map["groupId"]=groupId
        // Example: "a,b" becomes the JSON array ["a","b"] under wayIds, and an empty string
        // becomes [""].
        map["wayIds"]=membersId.split(",")
        val json=GsonUtil.toJson(map)

        val mLoadingDialog: Dialog? = DialogUtil.createAVLoadingDialog(this,"提交中...","请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/group/joinGroup",json,object :HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("加入成功")
                // Reloads from page 1, so mList is cleared first.
                onRefreshData()
            }

            override fun onFinish() {
                super.onFinish()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.dismiss()
                }
            }

            override fun onStart() {
                super.onStart()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.show()
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })

    }

     fun exitGroup(groupId :String ) {
        val map =HashMap<String,Any>()
        map["groupId"]=groupId
        val json=GsonUtil.toJson(map)

        val mLoadingDialog: Dialog? = DialogUtil.createAVLoadingDialog(this,"提交中...","请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/group/exitGroup",json,object :HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("退出成功")

                // A successful exit closes this screen, while failures only show the error text as
                // a toast.
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.dismiss()
                }
            }

            override fun onStart() {
                super.onStart()
                if(null!=mLoadingDialog){
                    mLoadingDialog?.show()
                }
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }
        })

    }

    override fun getLayout(): Int
        = R.layout.activity_member_list
}
