/*
 * Receives push-service callbacks and writes each one to the debug log through Logger, without
 * acting on it. The callbacks cover registration, tag, account and attribute changes, incoming
 * text messages, and notifications being shown or clicked. Each callback is independent and reads
 * no state kept between calls. The code and result objects are put into the log line through
 * string templates, so a null argument prints as "null" rather than failing.
 */
package zxm.android.driver

import android.content.Context

import com.orhanobut.logger.Logger
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

class AppPushReceiver : XGPushBaseReceiver() {
    private var pushNum = 0
    /**
     * Registration success and failure are handled the same way. Only the numeric code and the
     * result object in the log tell them apart.
     */
    override fun onRegisterResult(context: Context?, code: Int, result: XGPushRegisterResult?) {
        Logger.d(">>>>>>>>>>>>>>>>>onRegisterResult code: $code XGPushRegisterResult:$result")
    }

    override fun onUnregisterResult(context: Context?, code: Int) {
        Logger.d(">>>>>>>>>>>>>>>>>onUnregisterResult code: $code")
    }

    override fun onSetTagResult(context: Context?, code: Int, tag: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onSetTagResult code: $code $tag")
    }

    override fun onDeleteTagResult(context: Context?, code: Int, tag: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onDeleteTagResult code: $code $tag")
    }

    override fun onSetAccountResult(context: Context?, code: Int, account: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onSetAccountResult code: $code $account")
    }

    override fun onDeleteAccountResult(context: Context?, code: Int, account: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onDeleteAccountResult code: $code $account")
    }

    override fun onSetAttributeResult(context: Context?, code: Int, attribute: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onSetAttributeResult code: $code $attribute")
    }

    /**
     * Only the code and tags reach the log. The extra argument is dropped.
     */
    override fun onQueryTagsResult(context: Context?, code: Int, tags: String?, extra: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onQueryTagsResult code: $code $tags")
    }

    override fun onDeleteAttributeResult(context: Context?, code: Int, attribute: String?) {
        Logger.d(">>>>>>>>>>>>>>>>>onDeleteAttributeResult code: $code $attribute")
    }

    /**
     * The whole message object is logged through its string form, so what appears depends on that
     * class's toString.
     */
    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
        Logger.d(">>>>>>>>>>>>>>>>>onTextMessage code: $message")
    }

    /**
     * Context and result are declared non-null here, unlike in the other callbacks, so Kotlin
     * checks them on entry and a null argument would throw.
     */
    override fun onNotificationClickedResult(context: Context, result: XGPushClickedResult) {
        Logger.d(">>>>>>>>>>>>>>>>>onNotificationClickedResult code: $result")
    }

    override fun onNotificationShowedResult(context: Context, result: XGPushShowedResult) {
        Logger.d(">>>>>>>>>>>>>>>>>onNotificationShowedResult code: $result")
    }
}
