/*
 * The path is computed again on each read, from the current external storage root.
 */
package zxm.android.driver.config

import android.os.Environment

object Constant {
    /** 签名图片：SignatureBottomPopup 保存到这里，提交后删除 */
    val sigPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/sign.png"
}
