/*
 * Date helpers that work on formatted strings. They return the current date as yyyy-MM-dd, compare
 * two strings directly, and count whole days between two yyyy-MM-dd HH:mm timestamps using
 * Joda-Time.
 */
package zxm.android.driver.util

import android.annotation.SuppressLint
import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.Days

object TimeUtils {

    @JvmStatic
    val currentTime: String
        get() {
            val date = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            return simpleDateFormat.format(date)
        }

    fun compareTo(currentime: String, ordertime: String?): Int {

        // This is a lexicographic comparison, so it matches chronological order only when both
        // strings use the same zero-padded format. A null ordertime throws.
        return currentime.compareTo(ordertime!!)

    }

    @SuppressLint("SimpleDateFormat")
    fun calculateDay(mStartTime: String, mEndTime: String): String {
        var num = 0

        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                val date1 = format.parse(mStartTime)
                val date2 = format.parse(mEndTime)
                val d1 = DateTime(date1)
                val d2 = DateTime(date2)
                // daysBetween counts whole days only. A start at 10:00 and an end at 09:00 the
                // next day gives 0, which is then raised to 1. An end before the start gives a
                // negative count.
                val d: Days = Days.daysBetween(d1, d2)
                num = d.getDays()
                if (num == 0) {
                    num = 1
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }


        }

        // Returns "0" when either input is empty or fails to parse.
        return num.toString() + ""
    }
}
