/*
 * Binds each group member's wayName and contactTel into item_car_group_mumber, and makes the whole
 * row open the member details screen.
 */
package zxm.android.driver.company.me.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.me.bean.QueryGroupMemsVo
import zxm.android.driver.company.me.tab.MemberDetailsActivity

class GroupMemberAdapter(data: List<QueryGroupMemsVo>) : BaseQuickAdapter<QueryGroupMemsVo, BaseViewHolder>(
    R.layout.item_car_group_mumber,
    data
) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseViewHolder,
        bean: QueryGroupMemsVo
    ) {
        holder.setText(R.id.groupName_tv, bean.wayName)
            .setText(R.id.contactTel_tv, bean.contactTel)
        // A fresh listener is set on every bind, so a recycled row never keeps the previous item's
        // click handler.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The intent is started from the adapter's mContext and carries no extras.
                val intent = Intent(mContext, MemberDetailsActivity::class.java)
                mContext.startActivity(intent)
            }
        })
    }
}
