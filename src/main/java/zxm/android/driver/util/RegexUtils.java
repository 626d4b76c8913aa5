/*
 * Validates phone numbers and licence plates with precompiled patterns. Input is trimmed first,
 * and null is always rejected.
 */
package zxm.android.driver.util;

import java.util.regex.Pattern;

/**
 * 正则校验：手机号、车牌号
 */
public class RegexUtils {
    /** 大陆手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 普通车牌（7 位）与新能源车牌（8 位） */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "(([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳])|([DF][A-HJ-NP-Z0-9][0-9]{4})|([0-9]{5}[DF]))$");

    /**
     * Worked example: "13812345678" matches, while "12812345678" fails because the second digit
     * must be 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isCarnumberNO(String carNumber) {
        // Upper-casing first lets lower-case letters pass. Seven-character plates such as
        // "粤B12345" match the first group. Eight-character ones match the D or F groups, as in
        // "粤BD12345".
        return carNumber != null && CAR_NUMBER.matcher(carNumber.trim().toUpperCase()).matches();
    }

    /** 粤港澳两地车牌的内地号牌：粤 Z 开头 */
    public static boolean isGDCarnumberNO(String carNumber) {
        // The plate must pass the full check first, so a string merely starting with "粤Z" is not
        // enough.
        return isCarnumberNO(carNumber) && carNumber.trim().toUpperCase().startsWith("粤Z");
    }
}
