/*
 * Shows one row per CarDispatchVo.DayData, with the day label and a nested RecyclerView that lists
 * that day's time intervals through CarDispatchTimeAdapter.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.CarDispatchVo

class CarDispatchDayAdapter (data: MutableList<CarDispatchVo.DayData>?): BaseQuickAdapter<CarDispatchVo.DayData, BaseViewHolder>(
    R.layout.item_car_dispatch_day,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.DayData) {
        helper.setText(R.id.car_day_tv,item.day)
        // Setting a listener, even an empty one, makes root_ll clickable. The forwarded touches
        // below then make its onTouchEvent return true, so the nested list's own onTouchEvent is
        // skipped.
        helper.getView<LinearLayout>(R.id.root_ll).setOnClickListener {

        }
        val recyclerView = helper.getView<RecyclerView>(R.id.timeRv)
        recyclerView.setHasFixedSize(true)
        // Forward touches on the nested list to the row container
        recyclerView.setOnTouchListener { v, event ->
            helper.getView<LinearLayout>(R.id.root_ll).onTouchEvent(event)

        }
        // A fresh adapter is built on every bind, so a recycled row always shows the intervals of
        // the day it now holds.
        val adapter = CarDispatchTimeAdapter(item.timeDataList)
        recyclerView.adapter = adapter
    }
}
