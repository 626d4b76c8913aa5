/*
 * Shows a bottom sheet of ItemTypeVo rows that the user can multi-select, then hands the picks to
 * Call on confirm. selectMap is the shared state: RoleAdapter reads it to draw each row as
 * selected or not, and a row tap toggles that row's entry before a full redraw. Confirm shows a
 * toast and stays open when the map is empty; otherwise it passes selectMap to mCall and
 * dismisses. selectMap is never cleared here, so picks carry over if the same popup is shown
 * again.
 */
package zxm.android.driver.company.car

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.vo.ItemTypeVo

/***
 *   下单角色弹框
 */
@SuppressLint("ViewConstructor")
class CarConfigurationPopup(
    var mData: List<ItemTypeVo>,
    val mCall: Call,
    context: Context
) : BottomPopupView(context) {

    /**
     * Keys are itemId as text and values are itemName. For example, tapping an item with itemId 3
     * adds "3", and tapping it again removes it.
     */
    var selectMap = HashMap<String, String>()

    val mRoleAdapter = RoleAdapter(mData)


    override fun onCreate() {
        super.onCreate()
        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        cancelTv.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            if (selectMap.isEmpty()) {
                ToastUtils.show("请选择角色")
                return@setOnClickListener
            }
            // The receiver gets this same map object, not a copy.
            mCall.call(selectMap)
            dismiss()
        }
        initView()
    }

    private fun initView() {  //角色列表
        findViewById<RecyclerView>(R.id.roleRv).let {
            it.adapter = mRoleAdapter
        }
    }

    override fun onShow() {
        //角色列表
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_staff_item
    }


    inner class RoleAdapter(data: List<ItemTypeVo>?) :
        BaseQuickAdapter<ItemTypeVo, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: ItemTypeVo) {
            val mRole = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv,item.itemName)
            if (selectMap.containsKey(item.itemId.toString())) {
                mRole.setBackgroundResource(R.mipmap.ic_select_c)
                mRole.isSelected = true
            } else {
                mRole.setBackgroundResource(R.drawable.shape_un_role_select)
                mRole.isSelected = false
            }
            mRole.setOnClickListener {
                if (selectMap.containsKey(item.itemId.toString())) {
                    selectMap.remove(item.itemId.toString())
                } else
                    selectMap[item.itemId.toString()] = item.itemName
                // Redraws every row so convert reapplies the backgrounds from the updated map.
                notifyDataSetChanged()

            }

        }

    }

    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }
}
