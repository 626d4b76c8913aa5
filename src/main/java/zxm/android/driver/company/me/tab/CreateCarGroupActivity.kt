/*
 * Form that creates a car group, or edits an existing one when the starting intent carries a
 * QueryGroupVo under "mQueryGroupVo". In edit mode the name and remark fields are prefilled from
 * that object, and submitting calls updateGroup, which also sends its groupId. Otherwise
 * submitting calls createGroup. Both methods require a non-empty trimmed name, post the fields as
 * JSON, show the loading dialog while the request runs, and show a toast and close the screen on
 * success.
 */
package zxm.android.driver.company.me.tab

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.bean.QueryGroupVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * @des 创建车队
 */
class CreateCarGroupActivity : SyBaseActivity() {
    /**
     * Created in initConfig, shown in each request's onStart and dismissed in its onFinish; the
     * safe calls skip it if it was never created.
     */
    var mLoadingDialog: Dialog? = null

    override fun getLayout() = R.layout.activity_create_car_group
    var mQueryGroupVo: QueryGroupVo? = null
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(
            object : OnTitleBarListener {
                override fun onTitleClick(v: View?) {


                }

                override fun onLeftClick(v: View?) {
                    KeyboardUtil.hideKeyBoard(this@CreateCarGroupActivity)
                    finish()
                }

                override fun onRightClick(v: View?) {

                }

            }
        )
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // A present extra switches the screen into edit mode, while a missing one leaves it null
        // and the screen creates a new group.
        mQueryGroupVo = intent.getParcelableExtra("mQueryGroupVo")
        if (mQueryGroupVo != null){
            findViewById<EditText>(R.id.groupName_et).setText(mQueryGroupVo!!.groupName)
            findViewById<EditText>(R.id.ramk_et).setText(mQueryGroupVo!!.remark)
        }
        findViewById<TextView>(R.id.sub_tv).setOnClickListener {
            // The submit button's branch is the only caller of the two request methods, which
            // keeps mQueryGroupVo non-null whenever updateGroup runs.
            if (mQueryGroupVo == null){
                createGroup()
            }else{
                updateGroup()
            }
        }
    }

    /**
     * 新建车队
     */
    fun createGroup() {
        val groupName = findViewById<EditText>(R.id.groupName_et).text.toString().trim()
        val ramk = findViewById<EditText>(R.id.ramk_et).text.toString().trim()
        // Input of only spaces trims to "" and fails here, showing a toast and sending no request.
        if (groupName.isEmpty()) {
            ToastUtils.show("请输入圈子名称")
            return
        }
        val map = HashMap<String, Any>()
        map["groupName"] = groupName
        // An empty remark leaves out the remark key entirely rather than sending an empty string.
        if (ramk.isNotEmpty()) {
            map["remark"] = ramk
        }
        OkgoNet.getInstance().post(
            "http://203.0.113.1:8080/car/message/group/createGroup",
            GsonUtil.toJson(map),
            object : HoCallback<Any>() {
                // On failure nothing is done here: the screen stays open with the typed values so
                // the user can submit again.
                override fun onErrorResponse(err: String) {
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("创建成功")
                    // Closing returns to the list screen, whose onResume reloads and shows the new
                    // group.
                    finish()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }


                override fun onStart() {
                    super.onStart()
                    mLoadingDialog?.show()
                }

            }
        )
    }

    /**
     * 更新车队
     */
    fun updateGroup() {
        val groupName = findViewById<EditText>(R.id.groupName_et).text.toString().trim()
        val ramk = findViewById<EditText>(R.id.ramk_et).text.toString().trim()
        if (groupName.isEmpty()) {
            ToastUtils.show("请输入圈子名称")
            return
        }
        // Values are nullable because groupId comes from the passed QueryGroupVo.
        val map = HashMap<String, Any?>()
        map["groupName"] = groupName
        // The non-null assertion holds because the submit handler calls this method only when
        // mQueryGroupVo was set from the intent.
        map["groupId"] = mQueryGroupVo!!.groupId
        if (ramk.isNotEmpty()) {
            map["remark"] = ramk
        }
        OkgoNet.getInstance().post(
            "http://203.0.113.1:8080/car/message/group/updateGroup",
            GsonUtil.toJson(map),
            object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("编辑成功")
                    // Closing hands control back to the launching screen, which has to reload to
                    // show the edited name or remark.
                    finish()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }


                override fun onStart() {
                    super.onStart()
                    mLoadingDialog?.show()
                }

            }
        )
    }
}
