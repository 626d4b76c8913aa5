/*
 * Converts between date strings, Calendar and Date values, and readable Chinese labels, using the
 * default time zone and locale. A date string in year-month-day order is split on its separator,
 * and the month is shifted between 1-based text and 0-based Calendar fields. Relative-day labels
 * come from comparing midnights in whole days. Second counts are broken into day, hour, minute and
 * second parts by repeated integer division. Parsing with SimpleDateFormat throws ParseException
 * to the caller, except in yMd2Desc, which returns an empty string.
 */
package zxm.util;

import android.content.Context;

import com.zxm.myandroidutil.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import zxm.config.BaseApplication;

public class TimeUtil {
    /**
     * One day is 86,400,000 ms; the constant is long so that the day arithmetic below is done in
     * long.
     */
    public static final long MILLIS_OF_A_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Only the part before the first space goes to yMd2Desc. The rest, including that space, is
     * appended unchanged, so "Y-M-D hh:mm" becomes "label hh:mm".
     */
    public static String dateToDesc(String date, boolean year) {
        String time = "";
        int index;
        if ((index = date.indexOf(" ")) != -1) {
            time = date.substring(index);
            date = date.substring(0, index);
        }
        return yMd2Desc(date, year) + time;
    }

    /**
     * The year flag does not control the year: when it is true, the weekday in parentheses is
     * appended. A year prefix is added only when the date is not in the current year.
     */
    public static String yMd2Desc(String date, boolean year) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Midnight of the current local day. The goal below is also built at midnight, so the
            // difference, rounded to absorb daylight-saving shifts, is a whole number of days.
            long today = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                    .get
                            (Calendar.DATE)
            ).getTimeInMillis();

            // At least three dash-separated integers are required. A missing field or a non-number
            // throws, and the catch below turns that into "".
            String[] data = date.split("-");
            GregorianCalendar goal = new GregorianCalendar(Integer.parseInt(data[0]), Integer.parseInt(data[1]) - 1,
                    Integer.parseInt(data[2]));
            long time = goal.getTimeInMillis();
            // Example: a goal two days before today gives 172,800,000 / 86,400,000 = 2.0, so the
            // label is the one for two days ago. A 23-hour day gives 0.958, which rounds to 1 day.
            long timeLapse = Math.round((today - time) / (double) MILLIS_OF_A_DAY) * MILLIS_OF_A_DAY;

            String desc;
            if (timeLapse == 2 * MILLIS_OF_A_DAY) {
                desc = "前天";
            } else if (timeLapse == MILLIS_OF_A_DAY) {
                desc = "昨天";
            } else if (today == time) {
                desc = "今天";
            } else if (timeLapse == -MILLIS_OF_A_DAY) {
                desc = "明天";
            } else if (timeLapse == -2 * MILLIS_OF_A_DAY) {
                desc = "后天";
            } else {
                // MONTH is 0-based. The + 1 is added as an int before the string join, so a MONTH
                // value of 2 prints as 3 followed by the month character.
                desc = goal.get(Calendar.MONTH) + 1 + "月" + goal.get(Calendar.DATE) + "日";
                if (calendar.get(Calendar.YEAR) != goal.get(Calendar.YEAR)) {
                    desc = goal.get(Calendar.YEAR) + "年" + desc;
                }
            }

            if (year) {
                desc += "(" + getWeek(goal) + ")";
            }
            return desc;
        } catch (Exception e) {
            LogX.e(e);
            return "";
        }
    }

    /**
     * Maps DAY_OF_WEEK to a one-character numeral. Any other value leaves week empty, so the
     * result is just the week prefix.
     */
    public static String getWeek(Calendar calendar) {
        String week = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "日";
                break;
            case Calendar.MONDAY:
                week = "一";
                break;
            case Calendar.TUESDAY:
                week = "二";
                break;
            case Calendar.WEDNESDAY:
                week = "三";
                break;
            case Calendar.THURSDAY:
                week = "四";
                break;
            case Calendar.FRIDAY:
                week = "五";
                break;
            case Calendar.SATURDAY:
                week = "六";
                break;
        }
        return "周" + week;
    }

    /**
     * 将以秒为单位的时间按照xx时xx分xx秒的格式输出
     */
    public static String s2hms(long second, String format) {
        // Example: 3725 s gives 1 hour with 125 s left, then 2 minutes and 5 s, which prints
        // "01:02:05" with the default format. Hours are not wrapped at 24, so 90000 s prints as
        // "25:00:00". The format must take three long arguments.
        long i = second / 3600;
        second -= i * 3600;
        long j = second / 60;
        second -= j * 60;
        return String.format(format, i, j, second);
    }

    public static String s2hms(long second) {
        return s2hms(second, "%02d:%02d:%02d");
    }

    /**
     * Parts that are zero are left out. 3600 gives hours only, 90 gives "1分30秒", and 120 gives
     * "2分钟", the long minute word used when no seconds follow. Seconds are printed only when they
     * are nonzero or when everything is zero, so 0 gives "0秒".
     */
    public static String s2hmsWisely(long second) {
        long i = second / 3600;
        second -= i * 3600;
        long j = second / 60;
        second -= j * 60;
        return (i > 0 ? (i + "小时") : "") +
                (j > 0 ? (j + (second == 0 ? "分钟" : "分")) : "") +
                ((second > 0 || i == 0 && j == 0) ? (second + "秒") : "");
    }

    /**
     * Example: 90061 s is 1 day, 1 hour, 1 minute and 1 second, which prints "01天01小时01分01秒" with
     * the default format.
     */
    public static String s2dhms(long second, String format) {
        long i = second / (24 * 3600);
        second -= i * (24 * 3600);
        long j = second / 3600;
        second -= j * 3600;
        long k = second / 60;
        second -= k * 60;
        return String.format(format, i, j, k, second);
    }

    public static String s2dhms(long second) {
        return s2dhms(second, "%02d天%02d小时%02d分%02d秒");
    }

    /**
     * Returns only the largest nonzero unit, truncated, with a suffix from string resources. For
     * example, 7199 s gives 1 plus the hour suffix, and 59 s gives 59 plus the second suffix. It
     * needs the BaseApplication instance to be available.
     */
    public static String s2dhmsRoughly(long second) {
        Context c = BaseApplication.getInstance();
        long i = second / (24 * 3600);
        if (i <= 0) {
            second -= i * (24 * 3600);
            long j = second / 3600;
            if (j <= 0) {
                second -= j * 3600;
                long k = second / 60;
                if (k <= 0) {
                    second -= k * 60;
                    return second + c.getString(R.string.second);
                } else {
                    return k + c.getString(R.string.minute2);
                }
            } else {
                return j + c.getString(R.string.hour2);
            }
        } else {
            return i + c.getString(R.string.day2);
        }
    }

    /**
     * Returns time1 minus time2 in milliseconds, so the result is positive when time1 is later.
     * Both strings are parsed with the same pattern.
     */
    public static long compareTime(String field, String time1, String time2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(field);
        return compareTime(sdf.parse(time1), sdf.parse(time2));
    }

    /**
     * Same as above, except each string is parsed with its own pattern.
     */
    public static long compareTime(String field1, String time1, String field2, String time2) throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat(field1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(field2);
        return compareTime(sdf1.parse(time1), sdf2.parse(time2));
    }

    public static long compareTime(Date time1, Date time2) {
        return time1.getTime() - time2.getTime();
    }

    /**
     * Compares the parsed time with the current time; a positive result means the parsed time is
     * in the future.
     */
    public static long compareTime(String field, String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(field);
        return compareTime(sdf.parse(time), new Date());
    }

    public static String formatDate(String date) {
        return formatDate(date, "-", 3);
    }

    public static String formatDate(String date, int level) {
        return formatDate(date, "-", level);
    }

    /**
     * splitChar is used as a regular expression by String.split, so "." is escaped to split on a
     * literal dot. The output always joins with "-", whatever the input separator was. Level 1
     * returns the year, level 2 returns year-month, and any other level returns the full date plus
     * the time part. At least three fields are needed even for level 1, because the padding reads
     * fields 1 and 2.
     */
    public static String formatDate(String date, String splitChar, int level) {
        if (".".equals(splitChar)) {
            splitChar = "\\.";
        }
        String time = "";
        String[] datetime;
        int index;
        if ((index = date.indexOf(" ")) == -1) {
            datetime = date.split(splitChar);
        } else {
            datetime = date.substring(0, index).split(splitChar);
            time = date.substring(index);
        }
        if (datetime[1].length() < 2) {
            datetime[1] = "0" + datetime[1];
        }
        if (datetime[2].length() < 2) {
            datetime[2] = "0" + datetime[2];
        }
        if (level == 1) {
            return datetime[0];
        } else if (level == 2) {
            return datetime[0] + "-" + datetime[1];
        } else {
            return datetime[0] + "-" + datetime[1] + "-" + datetime[2] + time;
        }
    }

    public static Calendar getCalendarByTime(String field, String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(field);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(time));
        return calendar;
    }

    /**
     * Example: "9时" becomes "9:", which is shorter than 3 characters, so it becomes "09:". "5分"
     * becomes "5", then "05", giving "09:05".
     */
    public static String formatTime(String hour, String minute) {
        hour = hour.replace("时", ":");
        if (hour.length() < 3) {
            hour = "0" + hour;
        }
        minute = minute.replace("分", "");
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        return hour + minute;
    }

    /**
     * 获得加上指定分钟后的时间
     */
    public static String getGapDate(String time, int minutes) throws ParseException {
        // Adds minutes × 60,000 ms to the parsed time and reformats it with the same pattern.
        // Negative minutes move the time earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = sdf.parse(time);
        date.setTime(date.getTime() + minutes * 60 * 1000L);
        return sdf.format(date);
    }

    public static String getTimeNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getDateOfToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    public static int getYearOfToday() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The month is 0-based, as in Calendar, so January returns 0.
     */
    public static int getMonthOfToday() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDayOfToday() {
        return Calendar.getInstance().get(Calendar.DATE);
    }
}
