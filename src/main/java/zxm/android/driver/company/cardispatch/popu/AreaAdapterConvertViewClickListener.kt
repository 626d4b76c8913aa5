/*
 * Keeps the district selection map in the popup's pagerBottomPopup in step with taps on area tags,
 * then refreshes the popup title and redraws the list. Entries with an empty centerDist are
 * toggled one at a time. Tapping "中心市区" either clears the map or fills it with every entry that
 * has a centerDist. Other entries with a centerDist are toggled, and afterwards the map is emptied
 * if "中心市区" is all that is left.
 */
package zxm.android.driver.company.cardispatch.popu

import android.text.TextUtils
import android.view.View

import zxm.android.driver.company.cardispatch.bean.ProvinceVo

internal class AreaAdapterConvertViewClickListener(private val adapter: SearchDrawerPopup.AreaAdapter, private val holder: SearchDrawerPopup.AreaAdapter.ViewHolder, private val entity: ProvinceVo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The tag's state is read before the map changes, so it chooses between removing and
        // adding.
        val isSelected = holder.tvAttrTag.isSelected

        if (TextUtils.isEmpty(entity.centerDist)) {
            if (isSelected) {
                // 取消
                adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
            } else {
                // 选择
                adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
                // Picking an entry with no centerDist drops the "中心市区" group entry, so the two are
                // never selected together.
                adapter.popup.pagerBottomPopup?.selectmapA?.remove("中心市区")
            }
        } else {
            // "中心市区" acts as the group entry for every item that has a centerDist.
            if ("中心市区" == entity.name) {
                if (isSelected) {
                    // 取消
                    adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
                } else {
                    // 选择：中心市区连同其下所有区域
                    adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
                    val mList = adapter.mList
                    if (mList != null) {
                        for (saveBean in mList) {
                            if (!saveBean.centerDist.isNullOrEmpty()) {
                                adapter.popup.pagerBottomPopup?.selectmapA!!.put(saveBean.name, saveBean.adCode)
                            }
                        }
                    }
                    adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
                }
            } else {
                if (isSelected) {
                    // 取消
                    adapter.popup.pagerBottomPopup?.selectmapA?.remove(entity.name)
                } else {
                    // 选择
                    adapter.popup.pagerBottomPopup?.selectmapA!!.put(entity.name, entity.adCode)
                }
                // For example, if the map holds {中心市区, A} and A is deselected, only "中心市区"
                // remains, so the map is cleared.
                if (adapter.popup.pagerBottomPopup?.selectmapA?.size == 1 && adapter.popup.pagerBottomPopup?.selectmapA!!.containsKey("中心市区")) {
                    adapter.popup.pagerBottomPopup?.selectmapA!!.clear()
                }
            }

        }
        // The title is refreshed from the map only after all the map changes above.
        adapter.popup.setADTitle()
        adapter.notifyDataSetChanged()
    }
}
