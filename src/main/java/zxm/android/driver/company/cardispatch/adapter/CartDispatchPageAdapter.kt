/*
 * Builds one row per OwnTaskModeVo for the car dispatch popup. Each row holds two nested lists,
 * one of tasks and one of modes, plus the car name and three buttons. The popup's dataMap is state
 * shared by every row: it is read at bind time for the car name and for the Intent extras. Each
 * button closes the popup after it acts. A null or empty datas gives zero rows.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.DispatchModeActivity
import zxm.android.driver.company.cardispatch.PlushCarTaskActivity
import zxm.android.driver.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.driver.company.cardispatch.vo.OwnTaskModeVo

class CartDispatchPageAdapter(var mpopu: CarDispathcCenterPopup,var datas:MutableList<OwnTaskModeVo>?): RecyclerView.Adapter<CartDispatchPageAdapter.MyViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItemCount already returns 0 in this case, so this guard only keeps the !! below from
        // throwing if bind is still reached.
        if (datas.isNullOrEmpty()){
            return
        }
        val vo = datas!![position]
        // Holders are recycled, so the nested adapter must be cleared here; otherwise a reused row
        // would keep the previous item's tasks.
        if (vo.taskSimpleInfoList.isNullOrEmpty()){
            holder.taskRv.adapter = null
        }else{
            // Tells the nested RecyclerView that its own size does not depend on the adapter's
            // contents, which saves re-measuring the layout when the list changes.
            holder.taskRv.setHasFixedSize(true)
            holder.taskRv.adapter = TaskAdapter(mpopu,vo.taskSimpleInfoList)
        }
        // Same recycling rule as the task list, applied to the mode list.
        if (vo.carModeSimpleInfoList.isNullOrEmpty()){
            holder.modeRv.adapter = null
        }else{
            holder.modeRv.setHasFixedSize(true)
            holder.modeRv.adapter = TaskModeAdapter(mpopu,vo.carModeSimpleInfoList)
        }
        // The safe cast gives null when the key is missing or is not a String, and a TextView
        // shows null as empty text.
        holder.car_name_tv.text = mpopu.dataMap["seriesName"] as? String
        holder.cancel_tv.setOnClickListener {
            mpopu.dismiss()
        }
        // Opens DispatchModeActivity for the car in dataMap, then dismisses the popup.
        holder.mode_tv.setOnClickListener {
            val intent = Intent(holder.mode_tv.context,DispatchModeActivity::class.java)
            intent.putExtra("carId",mpopu.dataMap["carId"] as? String)
            holder.mode_tv.context.startActivity(intent)
            mpopu.dismiss()
        }
        // Passes the car, driver and route fields from dataMap, plus the static
        // CardispatchActivity.isOwm flag, to PlushCarTaskActivity.
        holder.add_task_tv.setOnClickListener {
            val intent = Intent(holder.mode_tv.context,PlushCarTaskActivity::class.java)
            intent.putExtra("carId",mpopu.dataMap["carId"] as? String)
            intent.putExtra("driverId",mpopu.dataMap["driverId"] as? String)
            intent.putExtra("driver",mpopu.dataMap["driver"] as? String)
            intent.putExtra("isOwm",CardispatchActivity.isOwm)
            intent.putExtra("seriesName",mpopu.dataMap["seriesName"] as? String)

            intent.putExtra("driverId",mpopu.dataMap["driverId"] as? String)
            intent.putExtra("driverId", mpopu.dataMap["driverId"] as? String)
            intent.putExtra("wayId", mpopu.dataMap["wayId"] as? String)
            intent.putExtra("wayName", mpopu.dataMap["wayName"] as? String)
            holder.add_task_tv.context.startActivity(intent)
            mpopu.dismiss()
        }


    }

    /**
     * A null or empty list counts as zero rows, so onBindViewHolder is never asked for a position.
     */
    override fun getItemCount(): Int {
        return  if (datas.isNullOrEmpty()) 0 else {
            datas!!.size
        }
    }


    /**
     * Looks up all six views once, when the holder is created, so binding does not search the view
     * tree again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val taskRv :RecyclerView = itemView.findViewById(R.id.taskRv)
        val modeRv :RecyclerView = itemView.findViewById(R.id.modeRv)
        val add_task_tv : TextView = itemView.findViewById(R.id.add_task_tv)
        val mode_tv : TextView = itemView.findViewById(R.id.mode_tv)
        val cancel_tv : TextView = itemView.findViewById(R.id.cancel_tv)
        val car_name_tv : TextView = itemView.findViewById(R.id.car_name_tv)


    }

}
