/*
 * Passes straight to RegexUtils.isPhoneNumber, so both classes accept exactly the same numbers.
 */
package zxm.android.driver.util;

/**
 * 手机号校验
 */
public class RegularUtils {
    public static boolean isPhoneNumber(String phone) {
        return RegexUtils.isPhoneNumber(phone);
    }
}
