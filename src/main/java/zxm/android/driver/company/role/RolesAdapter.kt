/*
 * Binds each role to an item_role row. Each row shows the name and remark text and an icon chosen
 * by exact match on the role name. A click on the row opens RoleDetailsActivity without passing
 * any data about the role.
 */
package zxm.android.driver.company.role

import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.staff.stafflist.QueryRoleVo

class RolesAdapter(data: MutableList<QueryRoleVo>) :
    BaseQuickAdapter<QueryRoleVo, BaseViewHolder>(R.layout.item_role, data) {
    override fun convert(helper: BaseViewHolder, item: QueryRoleVo) {
        helper.setText(R.id.roleName_tv, item.roleName)
            .setText(R.id.remark_tv, item.remark)
        // Only these five names set an image. Any other name shows no icon.
        helper.getView<ImageView>(R.id.ic_magement).setImageDrawable(null)
        // Clearing the image just above matters because rows are recycled: without it, a row for
        // an unmatched name could keep the icon of a role bound to it earlier.
        if ("管理员"==item.roleName){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_magement)
        }
        if ("调度员"==item.roleName){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_diaodu)
        }
        if ("财务"==item.roleName){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_caiwu)
        }
        if ("业务员"==item.roleName){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_yewuyuan)
        }
        if ("司机"==item.roleName){
            helper.setImageResource(R.id.ic_magement,R.mipmap.ic_siji)
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, RoleDetailsActivity::class.java)
            mContext.startActivity(intent)
        }

    }

}
