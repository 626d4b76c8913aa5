/*
 * Lets the user choose one of eight expense categories from a list of labels and, on confirm,
 * opens the activity that handles that category. The inner adapter renders each label and records
 * a tap in selectMap, which the confirm handler then reads. Labels are matched by exact string, so
 * a label added to the list without a matching branch opens nothing.
 */
package zxm.android.driver.company.bill.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.driver.R
import zxm.android.driver.company.bill.spending.tab.DepreciationActivity
import zxm.android.driver.company.bill.spending.tab.InsuranceActivity
import zxm.android.driver.company.bill.spending.tab.MaintenanceActivity
import zxm.android.driver.company.bill.spending.tab.OrderZhichuActivity
import zxm.android.driver.company.bill.spending.tab.OutRentActivity
import zxm.android.driver.company.bill.spending.tab.RepairActivity
import zxm.android.driver.company.bill.spending.tab.SchedulerZhichuActivity
import zxm.android.driver.company.bill.spending.tab.WageActivity

@SuppressLint("ViewConstructor")
class SelectSpendingPopup(
    context: Context,
) : CenterPopupView(context) {
    var mAdapter: SelectSpendingAdapter?=null
    /**
     * Holds the chosen label as both key and value; taps keep it to at most one entry by clearing
     * it first.
     */
    var selectMap= HashMap<String,String>()
    override fun onCreate() {
        super.onCreate()
        // The order here sets display order; each string must equal one of the branches in the
        // confirm handler.
        val list: MutableList<String> = ArrayList()
        list.add("调度支出")
        list.add("工资")
        list.add("保险")
        list.add("保养")
        list.add("折旧")
        list.add("维修")
        list.add("外租")
        list.add("其他支出")
        mAdapter= SelectSpendingAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener { dismiss()  }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // Nothing has been tapped yet, so a toast is shown and the popup stays open.
            if(selectMap.isNullOrEmpty()){
                ToastUtils.show("请选择支出类型")
                return@setOnClickListener
            }
            // mapKeys is used only to visit each key, and the map it returns is discarded. With
            // the single entry that taps leave, exactly one activity is started.
            selectMap.mapKeys {
                if(it.key=="调度支出"){
                   val intent=Intent(context,SchedulerZhichuActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="工资"){
                    val intent=Intent(context,WageActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="保险"){
                    val intent=Intent(context,InsuranceActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="保养"){
                    val intent=Intent(context,MaintenanceActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="折旧"){
                    val intent=Intent(context,DepreciationActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="维修"){
                    val intent=Intent(context,RepairActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="外租"){
                    val intent=Intent(context,OutRentActivity::class.java)
                    context.startActivity(intent)
                }else if(it.key=="其他支出"){
                    val intent=Intent(context,OrderZhichuActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // Reached only after a category was chosen, because the empty case returned earlier.
            dismiss()
          }
    }
    /**
     * Declared inner so it can read and change the popup's selectMap.
     */
    inner class SelectSpendingAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_spending,data){
        /**
         * Each bind compares the label with selectMap to set the selected background. A tap
         * replaces the selection and rebinds every row, so the highlight moves from the old label
         * to the new one.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: String) {
            val mTv=holder.getView<TextView>(R.id.roleName_tv)
            holder.setText(R.id.roleName_tv,item)
            if(selectMap.containsKey(item)){
                mTv.setBackgroundResource(R.mipmap.ic_select_c)
                mTv.isSelected=true
            }else{
                mTv.setBackgroundResource(R.drawable.shape_un_role_select)
                mTv.isSelected=false
            }
            mTv.setOnClickListener {
                selectMap.clear()
                selectMap[item]=item
                notifyDataSetChanged()
            }
        }
    }
    override fun getImplLayoutId(): Int = R.layout.popu_select_spending
}
