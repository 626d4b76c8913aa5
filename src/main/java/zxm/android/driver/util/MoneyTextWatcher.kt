/*
 * Constrains an EditText to amount-style input. After each edit it truncates decimals to the
 * configured number of digits, turns a lone point into "0.", cuts a leading zero that is followed
 * by a digit, and turns a lone zero into "1". Corrections are written back with setText, and the
 * cursor is moved to the end. afterTextChanged then notifies the optional NumCall.
 */
package zxm.android.driver.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class MoneyTextWatcher : TextWatcher {

    private var editText: EditText? = null

    private var numCall: NumCall? = null

    interface NumCall {
        fun numcallback()
    }

    constructor(et: EditText) {
        this.editText = et
    }

    constructor(et: EditText, numCall: NumCall) {
        this.editText = et
        this.numCall = numCall
    }

    /**
     * Maximum number of digits kept after the decimal point. It is 1 unless setDigits changes it,
     * and setDigits returns this so the call can be chained onto construction.
     */
    private var digits = 1

    fun setDigits(d: Int): MoneyTextWatcher {
        digits = d
        return this
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var s = s

        // Cut off decimals beyond the allowed number of digits
        if (s.toString().contains(".")) {

            // Counts the characters after the point. With digits 1 and "12.345", 6 - 1 - 2 = 3
            // exceeds 1, so the text is cut to subSequence(0, 4), giving "12.3".
            if (s.length - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1)
                editText!!.setText(s)
                editText!!.setSelection(s.length)
            }
        }

        // A lone "." becomes "0."
        val to = s.toString().trim { it <= ' ' }.substring(0)
        if (to == ".") {
            s = "0$s"
            editText!!.setText(s)
            editText!!.setSelection(2)
        }

        // A leading zero not followed by "." is reduced to the zero alone
        if (s.toString().startsWith("0")) {

            if (s.toString().trim { it <= ' ' }.length > 1) {
                // This is the character after the leading zero. For "05" it is "5", so the text
                // becomes "0" and the method returns early; "0.5" is left unchanged.
                val trim = s.toString().substring(1, 2)
                if (trim != ".") {
                    editText!!.setText(s.subSequence(0, 1))
                    editText!!.setSelection(1)
                    return
                }
            }
        }
        // A lone remaining zero is replaced with "1"
        if (s.toString().startsWith("0")) {
            if (s.toString().trim { it <= ' ' }.length == 1) {
                editText!!.setText("1")
                editText!!.setSelection(1)
            }
        }


    }

    override fun afterTextChanged(editable: Editable) {
        // Runs after every change, whether or not a correction was made above. It does nothing
        // when the one-argument constructor was used.
        numCall?.numcallback()
    }
}
