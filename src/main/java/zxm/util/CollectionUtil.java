/*
 * Static helpers convert between String lists and arrays, merge arrays and copy a set into a list;
 * the array-returning methods give null, not an empty array, for null or empty input.
 */
package zxm.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class CollectionUtil {
    public CollectionUtil() {
    }

    public static String[] list2Array(List<String> list) {
        if (list != null && list.size() != 0) {
            String[] array = new String[list.size()];
            return list.toArray(array);
        } else {
            return null;
        }
    }

    public static List<String> array2List(String[] array) {
        // Copies into an ArrayList because Arrays.asList is fixed-size, and mergeArrays appends to
        // this result.
        return array == null ? null : new ArrayList(Arrays.asList(array));
    }

    /**
     * Null or empty arrays are skipped, so {"a"}, null, {"b","c"} gives {"a","b","c"}; if every
     * array is empty the result is null.
     */
    public static String[] mergeArrays(String[]... arrays) {
        List<String> list = null;
        if (arrays != null && arrays.length > 0) {
            for(int i = 0; i < arrays.length; ++i) {
                String[] array = arrays[i];
                if (array != null && array.length > 0) {
                    if (list == null) {
                        list = array2List(array);
                    } else {
                        list.addAll(array2List(array));
                    }
                }
            }
        }

        return list2Array(list);
    }

    public static ArrayList set2List(Set set) {
        return new ArrayList(set);
    }
}
