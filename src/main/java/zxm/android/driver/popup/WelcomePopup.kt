/*
 * Centred consent popup that turns the privacy-agreement and user-service-agreement titles inside
 * agreementTv's text into tappable links that open web pages. It hands the user's choice to Call.
 * Agreeing stores the Hawk key isAgree as true before onAgree() runs; declining only calls
 * onNoAgree(). This class never dismisses itself after either choice.
 */
package zxm.android.driver.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.orhanobut.hawk.Hawk

import zxm.android.driver.R

/**
 * 用户协议和隐私政策
 */
class WelcomePopup(context: Context, var mCall: Call) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()

        val agreementTv = findViewById<TextView>(R.id.agreementTv)
        // The spans are laid over the text the layout already set, so they only appear if that
        // text contains the bracketed titles. A missing title leaves that part plain.
        val text = agreementTv.text.toString()
        val ss = SpannableString(text)
        val agreementPrivacy: Int = text.indexOf("《隐私协议》", 0, false)
        if (agreementPrivacy != -1) {
            // The span covers exactly the title: 《隐私协议》 is six characters, so if it starts at
            // index 10 the span runs from 10 to 16, exclusive at both ends. Only the first
            // occurrence becomes a link.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val uri = Uri.parse("https://www.dispatch.example/html5/#/protocol/driverPrivacy")
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    // startActivity throws ActivityNotFoundException if no app can handle the view
                    // intent.
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#226aff")
                    ds.isUnderlineText = false
                }
            }, agreementPrivacy, agreementPrivacy + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        val agreementUser: Int = text.indexOf("《用户服务协议》")
        if (agreementUser != -1) {
            // Same pattern with eight characters for 《用户服务协议》, again linking only its first
            // occurrence.
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val uri = Uri.parse("https://www.dispatch.example/html5/#/protocol/driverServe")
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#226aff")
                    ds.isUnderlineText = false
                }
            }, agreementUser, agreementUser + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        agreementTv.setHintTextColor(Color.TRANSPARENT)
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        agreementTv.text = ss


        findViewById<TextView>(R.id.noAgreeTv).setOnClickListener { mCall.onNoAgree() }
        findViewById<TextView>(R.id.agreeTv).setOnClickListener {
            Hawk.put("isAgree", true)
            mCall.onAgree()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_welcome
    }

    interface Call {
        fun onAgree()
        fun onNoAgree()
    }
}
