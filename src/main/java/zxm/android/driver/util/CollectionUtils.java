/*
 * Null-safe collection helpers: a has-content check, and a copy of a String list into an array
 * that yields null for a null or empty list.
 */
package zxm.android.driver.util;

import java.util.Collection;
import java.util.List;

/**
 * 集合判空及集合转数组工具类
 */
public class CollectionUtils {

    /**
     * True only when the collection is non-null and holds at least one element, so it works as a
     * has-content test.
     */
    public static boolean checkNull(Collection list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 集合转换为数组
     *
     * @param list 需要转换的数据数组
     */
    public static String[] list2Array(List<String> list) {
        String[] strArr = null;
        if (list != null && list.size() != 0) {
            strArr = new String[list.size()];
            list.toArray(strArr);
        } else {
            return null;
        }
        return strArr;
    }
}
