/*
 * Plain RecyclerView adapter that inflates one item_vip view for each entry in datas and binds
 * nothing to it.
 */
package zxm.android.driver.company.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zxm.android.driver.R

class VipPageAdapter(var datas: List<String>?) :
    RecyclerView.Adapter<VipPageAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //创建的item的时候调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the view itself, while parent
         * still supplies the layout params.
         */
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_vip, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null or empty list gives 0 items. datas is a var, but replacing it takes effect only
        // after the adapter is notified.
        return if (datas == null || datas!!.isEmpty()) 0 else datas!!.size
    }

    //绑定数据的时候调用
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    }
}
