/*
 * Inflates item_vip once for each string, but convert binds nothing, so each row shows only the
 * layout's static content.
 */
package zxm.android.driver.company.me.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R

class VipLeverAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip, data) {

    @SuppressLint("SetTextI18n")
    protected override fun convert(
        holder: BaseViewHolder,
        bean: String,
    ) {

    }
}
