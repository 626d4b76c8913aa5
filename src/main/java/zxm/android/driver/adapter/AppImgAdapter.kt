/*
 * Shows one image per string in the list, loading each string into the row's itemImg view through
 * GlideUtils.
 */
package zxm.android.driver.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.util.GlideUtils

class AppImgAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtils.load(item, holder.getView<ImageView>(R.id.itemImg))
    }
}
