/*
 * Rounds a double half-up to a given number of decimal places, then either keeps the trailing
 * zeros or strips them before printing.
 */
package zxm.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtil {
    /**
     * 保留scale位小数(四舍五入)。fillZero为true时补足小数位，如 1.5 -> "1.50"；否则去掉末尾的0，如 1.50 -> "1.5"。
     */
    public static String formatDecimal(double number, int scale, boolean fillZero) {
        // valueOf goes through Double.toString, so 2.675 is rounded as the decimal 2.675 and
        // becomes 2.68 at scale 2.
        BigDecimal value = BigDecimal.valueOf(number).setScale(scale, RoundingMode.HALF_UP);
        if (!fillZero) {
            value = value.stripTrailingZeros();
            // stripTrailingZeros can leave a negative scale, for example 100.00 becomes 1E+2 with
            // scale -2. This resets the scale to 0.
            if (value.scale() < 0) value = value.setScale(0);
        }
        return value.toPlainString();
    }
}
