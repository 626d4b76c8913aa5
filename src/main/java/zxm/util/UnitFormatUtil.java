/*
 * Turns metre and byte counts into strings with units. Number rounding is handed to
 * NumberFormatUtil.formatDecimal with a scale, and the Context overload uses Android's Formatter.
 */
package zxm.util;

import android.content.Context;
import android.text.format.Formatter;

public class UnitFormatUtil {
    /**
     * 将米为单位的数值转换为千米单位的字符串。
     */
    public static String m2km(int m) {
        // Example: 1500 becomes 1.5 formatted to one decimal, plus " km". 999 stays "999 m".
        if (m >= 1000) {
            int n = 1;
            return NumberFormatUtil.formatDecimal(m / 1000d, n, false) + " km";
        } else {
            return m + " m";
        }
    }

    public static String getFormatSize(long size) {
        return getFormatSize(size, 2);
    }

    /**
     * 将字节转换为其他单位大小的字符串
     */
    public static String getFormatSize(long size, int scale) {
        // Each unit is 1024 times the one before. Example: 1,572,864 bytes is 1536 KB and then 1.5
        // MB, so it prints as MB at the given scale. Negative sizes fall into the byte branch, and
        // TB is the largest unit.
        double b = size;
        double kb = b / 1024.0;
        if (kb < 1) {
            return NumberFormatUtil.formatDecimal(b, scale, false) + " B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return NumberFormatUtil.formatDecimal(kb, scale, false) + " KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return NumberFormatUtil.formatDecimal(mb, scale, false) + " MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return NumberFormatUtil.formatDecimal(gb, scale, false) + " GB";
        } else {
            return NumberFormatUtil.formatDecimal(tb, scale, false) + " TB";
        }
    }

    public static String getFormatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
