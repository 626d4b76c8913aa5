/*
 * Lays out VIP price cards with an 8dp left margin and lets the user pick exactly one. The map
 * holds the chosen position, each bind styles its card as selected or plain from that, and a click
 * replaces the choice and redraws every card.
 */
package zxm.android.driver.company.me.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.lucode.hackware.magicindicator.buildins.UIUtil

import zxm.android.driver.R

class VipCostAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_vip_cost, data) {

    /**
     * Keys are selected adapter positions and values are never read. Because each click clears the
     * map before adding, it holds at most one entry.
     */
    val map: MutableMap<Int, String> = HashMap()

    @SuppressLint("SetTextI18n")
    protected override fun convert(
        holder: BaseViewHolder,
        bean: String,
    ) {
        val layoutParams =
            holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is recomputed on every bind, so recycled views always keep 8dp whatever they
        // held before.
        layoutParams.leftMargin = UIUtil.dip2px(mContext, 8)
        holder.itemView.layoutParams = layoutParams
        val linearLayout = holder.getView<LinearLayout>(R.id.layout_kg)
        // Selection is tracked by position rather than by item. If the user taps card 2, the map
        // becomes {2:""}, and on redraw only card 2 gets the orange background and the brown and
        // orange text.
        if (map.containsKey(holder.bindingAdapterPosition)) {
            linearLayout.setBackgroundResource(R.drawable.shape_solid_ffffff_corner10_org)
            (holder.getView(R.id.title_tv) as TextView).setTextColor(Color.parseColor("#6F4F23"))
            (holder.getView(R.id.discountPrice_tv) as TextView).setTextColor(Color.parseColor("#EC6A2C"))
            (holder.getView(R.id.originalPrice_tv) as TextView).setTextColor(Color.parseColor("#999999"))
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_solid_ffffff_corner10)
            (holder.getView(R.id.title_tv) as TextView).setTextColor(Color.parseColor("#333333"))
            (holder.getView(R.id.discountPrice_tv) as TextView).setTextColor(Color.parseColor("#333333"))
            (holder.getView(R.id.originalPrice_tv) as TextView).setTextColor(Color.parseColor("#999999"))
        }
        // Single selection: remember only the clicked position
        linearLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                map.clear()
                // The position is read at click time, not captured at bind time, so it stays
                // correct if rows have shifted since binding.
                map.put(holder.bindingAdapterPosition, "")
                // A full refresh is needed so the previously selected card is rebound with the
                // plain style too.
                notifyDataSetChanged()
            }
        })
    }
}
