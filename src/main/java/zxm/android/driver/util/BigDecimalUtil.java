package zxm.android.driver.util;

import java.math.BigDecimal;

/**
 * 精确的数字运算
 */
public class BigDecimalUtil {
    /** a - b */
    public static BigDecimal sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }

    /** true when a is not less than b */
    public static boolean compareNo(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
    }
}
