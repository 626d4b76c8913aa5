/*
 * A BaseAdapter that lists busy/available time slots with the item_car_dispatch_time2 row layout,
 * showing each slot as "HH:mm-HH:mm". The shared formatters df and ftf turn the stored "yyyy-MM-dd
 * HH:mm" start and end strings into clock times.
 */
package zxm.android.driver.company.cardispatch.vb

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.vo.OwnCarVo

class MyAdapter2(context: Context?, var mList: List<OwnCarVo.BusyAvailResultsBean>) : BaseAdapter() {
    private val mInflater: LayoutInflater  = LayoutInflater.from(context)

    val pattern = "yyyy-MM-dd HH:mm"
    @SuppressLint("SimpleDateFormat")val df = SimpleDateFormat(pattern)

    val pattern2 = "HH:mm"
    @SuppressLint("SimpleDateFormat")val ftf = SimpleDateFormat(pattern2)

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {


        // Every call inflates a fresh row without a parent, because the convertView parameter is
        // shadowed here and never reused.
        val convertView = mInflater.inflate(R.layout.item_car_dispatch_time2, null)
        val time = convertView.findViewById<TextView>(R.id.tv_name)
        val root_ll = convertView.findViewById<LinearLayout>(R.id.root_ll)

        val itemBean = mList[position]
        try {
            // For example, an end of 17:45 after a start of 14:00 shows "14:00-17:45", with the
            // dates left out. A null or badly formatted value throws inside the try block, is
            // printed, and leaves the row's default text in place.
            val d1 = df.parse(itemBean.startDate)
            val startDateStr = ftf.format((d1))

            val d2 = df.parse(itemBean.endDate)
            val endDateStr = ftf.format((d2))
            time.text = "$startDateStr-$endDateStr"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return convertView
    }
}
