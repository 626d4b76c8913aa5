/*
 * Cuts input that starts with 0 and whose second character is not a decimal point down to a single
 * 0, so whole numbers cannot carry leading zeros.
 */
package zxm.android.driver.company.cardispatch

import android.text.Editable
import android.text.TextWatcher

class LeadingZeroTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val inputStr = editable.toString()
        if(!inputStr.startsWith("0")){
            return
        }

        // A lone "0", or "0" followed by blanks that trim away, is left as typed.
        if(inputStr.trim().length<=1){
            return
        }
        // 以0开头且第二位不是小数点时，只保留一个0
        val subStr = inputStr.substring(1, 2)
        // "05" becomes "0" and "007" becomes "0", while "0.5" is kept; the whole buffer is
        // replaced, not just the leading zero.
        if (subStr != ".") {
            editable.replace(0, editable.length, "0")
        }


    }
}
