/*
 * Bottom sheet that captures a hand-drawn signature and hands it back as an image file. Cancel
 * wipes the drawing instead of closing. Confirm first requests the rw10Permission set through
 * XXPermissions. Only if all are granted and the SignatureView has been touched does it save the
 * drawing to a file and pass it to Call.call() before dismissing. Save errors show a toast and
 * leave the sheet open.
 */
package zxm.android.driver.popup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.widget.TextView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

import java.io.File
import java.io.IOException

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.view.SignatureView

@SuppressLint("ViewConstructor")
class SignatureBottomPopup(val mCall: Call, context: Context) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            findViewById<SignatureView>(R.id.mSignatureView).clear()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // The popup's context must be a SyBaseActivity, otherwise this cast throws a
            // ClassCastException when confirm is tapped.
            XXPermissions.with(context as SyBaseActivity)
                .permission(PERMISSIONS.rw10Permission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all 表示是否所有权限都授予了
                        if (all) {
                            if (findViewById<SignatureView>(R.id.mSignatureView).getTouched()) {
                                try {
                                    // The target is always sign.png at the root of external
                                    // storage, so every signature is written to the same path.
                                    val path = Environment.getExternalStorageDirectory()
                                        .absolutePath + "/sign.png"
                                    val file: File = findViewById<SignatureView>(R.id.mSignatureView).save(path, true, 10)
                                    mCall.call(file)
                                    dismiss()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    ToastUtils.show("签名失败")
                                }
                            } else {
                                ToastUtils.show("请先签名")
                            }

                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                    }

                })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_signature_bottom
    }

    interface Call {
        fun call(file: File)
    }
}
