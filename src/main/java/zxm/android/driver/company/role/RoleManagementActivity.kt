/*
 * Loads the role list from the server and shows it in roleRv through RolesAdapter. initConfig sets
 * up the status bar and the back button, then calls getDatas, which posts a request with an empty
 * JSON object as the body. On success the callback stores the response body in queryRoleVos and
 * attaches a new adapter. Error responses are ignored, so on failure the list stays as it was.
 */
package zxm.android.driver.company.role

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_role_management.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.staff.stafflist.QueryRoleParame
import zxm.android.driver.company.staff.stafflist.QueryRoleVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CollectionUtils
import zxm.util.GsonUtil

/**
 * Describe: 角色管理
 */
class RoleManagementActivity : SyBaseActivity() {

    /**
     * Holds the latest response body; it stays null until a successful response arrives.
     */
    var queryRoleVos: List<QueryRoleVo>? = null

    override fun getLayout(): Int {
        return R.layout.activity_role_management
    }

    override fun initConfig() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f)
            .init()
        bar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {

            }

        })

        getDatas()
    }

    private fun getDatas() {
        val json = QueryRoleParame("", 1, 10)
        val jsonObject = GsonUtil.toJson(json)
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/auth/queryRoleList",
            "{}",
            object : HoCallback<List<QueryRoleVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryRoleVo>>) {
                    // The response body, which may be null, is stored as a nullable role list. The
                    // adapter is set only when CollectionUtils.checkNull passes.
                    queryRoleVos = response.body
                    if (CollectionUtils.checkNull(queryRoleVos)) {
                        // RolesAdapter takes a MutableList, hence the cast; each successful
                        // response replaces any earlier adapter with a fresh one.
                        roleRv.adapter=RolesAdapter(queryRoleVos as MutableList<QueryRoleVo>)
                    }
                }

                override fun onErrorResponse(err: String) {

                }

            }
        )
    }

}
