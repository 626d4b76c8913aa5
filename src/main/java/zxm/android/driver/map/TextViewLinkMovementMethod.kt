/*
 * Lets a TextView's ClickableSpans fire only when a touch lands on a character's drawn width, not
 * in empty space beside the text. On ACTION_DOWN and ACTION_UP it converts the touch point to a
 * text offset, rejects points right of that character, and clicks the first span there only on UP.
 * Other actions, and touches with no span, go to LinkMovementMethod.
 */
package zxm.android.driver.map

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class TextViewLinkMovementMethod : LinkMovementMethod(){
    private var sInstance: TextViewLinkMovementMethod? = null
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val action = event!!.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()

            var y = event.y.toInt()
            // Move from view to layout coordinates: with 16px left padding and no scroll, a touch
            // at x=100 becomes x=84.
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            // The nearest offset is returned even when x is past the line's end, so the right-edge
            // check below is needed.
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val left_off = layout.getPrimaryHorizontal(off).toInt()

            // If the hit character starts at 40px and measures 14px,
            // right_off is 54, so x = 60 is consumed.
            val right_off = if (off < widget.text.length) {

                left_off + widget.paint.measureText(widget.text[off].toString()).toInt()

            }else{
                // At the end of the text the width is zero, so any x beyond left_off is consumed.
                left_off
            }

            // Touches to the right of the hit character are consumed without clicking a link
            if(x > right_off){
                return true
            }
            val links = buffer!!.getSpans(off, off, ClickableSpan::class.java)
            // Both DOWN and UP are consumed when a span is hit, but onClick runs only on UP, so
            // one tap clicks once.
            if (links.size != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls to this
     * object.
     */
    fun getInstance(): TextViewLinkMovementMethod{
        if (sInstance == null) {
            sInstance = TextViewLinkMovementMethod()
        }
        return sInstance!!
    }
}
