/*
 * Rewrites the field text after each edit into a number with at most integerDigits digits before
 * the point and decimalDigits after it. A leading point gets a 0, extra zeros at the front are
 * dropped, extra points are removed, and overlong parts are cut from the right. The text is
 * written back only when the result differs, with the watcher detached meanwhile.
 */
package zxm.android.driver.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Limits a number field to the given digits before and after the decimal point.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        String fixed = s;
        if (fixed.startsWith(".")) {
            // Worked example: ".5" becomes "0.5", so the integer part is never empty when a point
            // is present.
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        String intPart = dot < 0 ? fixed : fixed.substring(0, dot);
        // Points after the first one are dropped. With 4 and 2 digits, "00123.456.7" gives "00123"
        // and "4567", which end up as "123.45".
        String decPart = dot < 0 ? null : fixed.substring(dot + 1).replace(".", "");
        // Leading zeros go, but one digit always stays, so "0" and "0.5" are kept while "007"
        // becomes "7".
        while (intPart.length() > 1 && intPart.startsWith("0")) {
            intPart = intPart.substring(1);
        }
        if (intPart.length() > integerDigits) {
            intPart = intPart.substring(0, integerDigits);
        }
        if (decPart != null && decPart.length() > decimalDigits) {
            decPart = decPart.substring(0, decimalDigits);
        }
        // With decimalDigits 0, a typed point is removed, so "12." becomes "12". With a positive
        // limit, "12." stays so the user can go on typing decimals.
        fixed = decPart == null || decimalDigits <= 0 ? intPart : intPart + "." + decPart;
        if (!fixed.equals(s)) {
            // Detaching first stops replace from calling afterTextChanged again on the text this
            // method just wrote.
            editText.removeTextChangedListener(this);
            editable.replace(0, editable.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }
}
