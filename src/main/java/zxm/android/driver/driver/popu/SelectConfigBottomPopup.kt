/*
 * Bottom sheet for picking one fee item from a list of strings shown in a RecyclerView. selectMap
 * holds the chosen item as both key and value, and the adapter reads it to highlight that row.
 * Confirm is refused until something is chosen, then the map is handed to mCall. The adapter is
 * built in init and gets mData again on each show.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class SelectConfigBottomPopup(
    var mData: List<String>,
    val mCall: Call, context: Context
) : BottomPopupView(context) {

    /**
     * Assigned in the init block so it exists before onCreate attaches it to the list.
     */
    val mRoleAdapter: RoleAdapter

    /**
     * Shared with the inner adapter. It is never cleared on dismiss, so an earlier choice stays
     * highlighted if the same string is still in mData.
     */
    var selectMap: HashMap<String, String> = HashMap()
    var position = 0

    override fun onShow() {
        // Reloads mData before the base class runs its show logic.
        mRoleAdapter.setNewData(mData)
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_config_item
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
              dismiss()
            }
        })
        val position: Int = position
        findViewById<TextView>(R.id.title_tv).text = "选择费用项"
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                if (selectMap.isEmpty()) {
                    ToastUtils.show("请选择费用项")
                    return
                }

                // Hands over this same map instance, not a copy, so later taps in this popup
                // change what the caller holds.
                mCall.call(selectMap)
                dismiss()
            }
        })
        initView()
    }

    private fun initView() {
        val roleRv = findViewById<RecyclerView>(R.id.roleRv)
        roleRv.setAdapter(mRoleAdapter)
    }

    init {
        mRoleAdapter = RoleAdapter(mData)
    }

    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }

    /**
     * Declared inner so rows can read and change the outer selectMap.
     */
    inner class RoleAdapter(data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_role, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val textView = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item)
            if (selectMap.containsKey(item)) {
                textView.setBackgroundResource(R.mipmap.ic_select_c)
                textView.setSelected(true)
            } else {
                textView.setBackgroundResource(R.drawable.shape_un_role_select)
                textView.setSelected(false)
            }
            textView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                 // Clearing before putting keeps at most one entry: tapping "A" then "B" leaves
                 // only B→B, and notifyDataSetChanged rebinds every row so A loses its highlight.
                 selectMap.clear()
                    selectMap.put(item, item)
                    notifyDataSetChanged()
                }
            })
        }

    }
}
