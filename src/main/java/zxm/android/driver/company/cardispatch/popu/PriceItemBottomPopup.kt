/*
 * A bottom popup for picking fee items of one template type, where the picks live in the shared
 * FeeTemplateRequst.allSelectMap under tempType and so persist between openings. onCreate wires
 * the cancel and confirm buttons and loads the list from FeeTemplateRequst.dataMap. setAdapter
 * makes sure a selection map exists, seeds it with defaults once, and hands the list to the
 * adapter. The adapter draws each row from that map and toggles entries on tap. Confirm passes the
 * shared map to Call.
 */
package zxm.android.driver.company.cardispatch.popu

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
import zxm.android.driver.company.cardispatch.FeeTemplateRequst
import zxm.android.driver.company.cardispatch.vo.FeeTemplateVo

@SuppressLint("ViewConstructor")
class PriceItemBottomPopup(var title: String,var tempType: Int,val mCall: Call,context: Context, var b: Boolean) : BottomPopupView(context) {

    val mData: MutableList<FeeTemplateVo> = ArrayList()
    val templateAdapter : TemplateAdapter = TemplateAdapter(mData)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_price_item
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text= title;


        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // If no map exists for tempType yet, for example because the list was empty, confirm
            // neither calls back nor dismisses. Otherwise the live shared map is passed on, not a
            // copy.
            FeeTemplateRequst.allSelectMap[tempType]?.let {
                mCall.call(it)
                dismiss()
            }
        }
        val roleRv = findViewById<RecyclerView>(R.id.roleRv)
        roleRv.adapter = templateAdapter
        // A missing or empty list leaves the adapter empty and skips creating the selection map.
        if (FeeTemplateRequst.dataMap[tempType]?.isEmpty() == false) {
            setAdapter(FeeTemplateRequst.dataMap[tempType]!!)
        }
    }

    private fun setAdapter(list:List<FeeTemplateVo>){
        var selectMap = FeeTemplateRequst.allSelectMap[tempType]
        if (selectMap == null) {
            selectMap = HashMap()
        }
        // Storing the map back lets convert and the click handler read this same instance.
        FeeTemplateRequst.allSelectMap[tempType] = selectMap

        // Preselect the template's default items only on the first load
        if (selectMap.isEmpty() && FeeTemplateRequst.firstMap[tempType] != "load") {
            // Because of this flag, if the user clears every item, reopening keeps the map empty
            // instead of restoring the defaults.
            FeeTemplateRequst.firstMap[tempType] = "load"
            for (feeTemplateVo in list) {
                if (feeTemplateVo.isSelected == 1) {
                    selectMap[feeTemplateVo.itemId.toString()] = feeTemplateVo.itemName
                }
            }
        }
        templateAdapter.setNewData(list)
    }


    inner class TemplateAdapter(data: MutableList<FeeTemplateVo>?) : BaseQuickAdapter<FeeTemplateVo, BaseViewHolder>(R.layout.adapter_item_price, data) {
        override fun convert(helper: BaseViewHolder, item: FeeTemplateVo) {

            val roleNameTv = helper.getView<TextView>(R.id.roleName_tv)
            helper.setText(R.id.roleName_tv, item.itemName)
            val s=FeeTemplateRequst.allSelectMap[tempType]
            // Rows keep their recycled look when no map exists.
            if (s != null) {
                if (s.containsKey(item.itemId.toString())) {
                    roleNameTv.setBackgroundResource(R.mipmap.ic_select_c)
                    roleNameTv.isSelected = true
                } else {
                    roleNameTv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                    roleNameTv.isSelected = false
                }
            }
            roleNameTv.setOnClickListener(View.OnClickListener {
                if (b) {
                    // The fare item cannot be deselected
                    if ("车费" == roleNameTv.text.toString()) {
                        ToastUtils.show("车费不能取消")
                        return@OnClickListener
                    }
                    val selectMap = FeeTemplateRequst.allSelectMap[tempType]
                    if (selectMap != null) {
                        // Keys are itemId as a string, so the same id maps to one entry, and the
                        // value is itemName.
                        if (selectMap.containsKey(item.itemId.toString())) {
                            selectMap.remove(item.itemId.toString())
                        } else {
                            selectMap[item.itemId.toString()] = item.itemName
                        }
                        // Every row is redrawn because each row reads its state from the shared
                        // map.
                        notifyDataSetChanged()
                    }
                }
            })
        }

    }



    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }
}
