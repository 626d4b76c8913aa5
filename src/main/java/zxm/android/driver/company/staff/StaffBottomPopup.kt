/*
 * Shows a bottom popup where the user toggles roles from mData on and off, then confirms to hand
 * the picks to a Call. Picks live in selectMap, keyed by roleId as a string with roleName as the
 * value. The inner adapter reads the map to style each row and writes it on tap. Confirming with
 * nothing picked shows a toast and keeps the popup open, while cancel dismisses it without calling
 * back. onShow reloads mData into the adapter each time the popup appears.
 */
package zxm.android.driver.company.staff

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import zxm.android.driver.R
import zxm.android.driver.company.staff.stafflist.QueryRoleVo

@SuppressLint("ViewConstructor")
class StaffBottomPopup(var mData: List<QueryRoleVo>, val mCall: Call, context: Context) : BottomPopupView(context) {

    val mRoleAdapter = RoleAdapter(mData)

    /**
     * Nothing in this class clears the map, so picks remain when the same popup instance is shown
     * again.
     */
    var selectMap = hashMapOf<String, String>()


    override fun getImplLayoutId(): Int {
        return R.layout.popup_staff_item
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            if (selectMap.isEmpty()){
                ToastUtils.show("请选择角色")
                return@setOnClickListener
            }
            mCall.call(selectMap)

            dismiss()
        }
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.roleRv).apply {
            adapter = mRoleAdapter
        }
    }

    inner class RoleAdapter(data: List<QueryRoleVo>?)
        : BaseQuickAdapter<QueryRoleVo, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: QueryRoleVo) {
            val view = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item.roleName)

            // Both branches set the background and isSelected, so a recycled row never keeps the
            // look of its previous item.
            if (selectMap.containsKey(item.roleId.toString())) {
                view.setBackgroundResource(R.mipmap.ic_select_c)
                view.isSelected = true
            } else {
                view.setBackgroundResource(R.drawable.shape_un_role_select)
                view.isSelected = false
            }
            view.setOnClickListener {
                if (selectMap.containsKey(item.roleId.toString())) {
                    selectMap.remove(item.roleId.toString())
                } else {
                    selectMap[item.roleId.toString()] = item.roleName
                }
                // Redraws every row so the tapped one updates. For example, tapping a role with
                // roleId 3 adds the key "3" and the row turns selected; tapping it again removes
                // the key.
                notifyDataSetChanged()

            }
        }

    }

    interface Call {

        fun call(selectMap: HashMap<String, String>)

    }

    override fun onShow() {
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }

}
