/*
 * Counts down on a TextView, blocking clicks while it runs and restoring a fixed label with clicks
 * allowed when it ends.
 */
package zxm.android.driver.util

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTimerUtil(
    private val mTextView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        mTextView.setClickable(false)
        // Integer division truncates, so 4,999 ms left shows 4.
        mTextView.text = (millisUntilFinished / 1000).toString() + "秒"
    }

    override fun onFinish() {
        mTextView.text = "获取验证码"
        mTextView.setClickable(true)

    }
}
