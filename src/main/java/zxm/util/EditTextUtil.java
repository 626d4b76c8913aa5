/*
 * Turns typed letters into capitals by adding an AllCaps filter after whatever filters the
 * EditText already has.
 */
package zxm.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

public class EditTextUtil {
    /** 输入的字母自动转为大写，保留已有的过滤器 */
    public static void toUpperCase(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // copyOf keeps the current filters in order and adds one empty slot at the end. Calling
        // the method twice adds a second AllCaps filter.
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilters);
    }
}
