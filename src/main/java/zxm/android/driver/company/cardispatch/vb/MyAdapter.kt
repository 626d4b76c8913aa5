/*
 * A BaseAdapter that shows a list of busy/available time slots, one row each, using the
 * item_car_dispatch_time layout. Each row displays the start and end as "HH:mm-HH:mm". To get that
 * text, getView parses the stored "yyyy-MM-dd HH:mm" strings with df and reformats them with ftf.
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

class MyAdapter(context: Context?, var mList: List<OwnCarVo.BusyAvailResultsBean>) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    val pattern = "yyyy-MM-dd HH:mm"
    @SuppressLint("SimpleDateFormat")
    val df = SimpleDateFormat(pattern)

    val pattern2 = "HH:mm"
    @SuppressLint("SimpleDateFormat")
    val ftf = SimpleDateFormat(pattern2)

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

        // A new row is inflated with no parent on every call; the incoming convertView is
        // shadowed, so no row view is reused.
        val convertView = mInflater.inflate(R.layout.item_car_dispatch_time, null)
        val time = convertView.findViewById<TextView>(R.id.tv_name)
        val root_ll = convertView.findViewById<LinearLayout>(R.id.root_ll)

        val itemBean = mList[position]
        try {
            // For example, a start of 08:30 and an end of 10:00 give "08:30-10:00", and the dates
            // are dropped. If either value is null or fails to parse, the exception is caught and
            // printed, and the row keeps the layout's own text.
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
