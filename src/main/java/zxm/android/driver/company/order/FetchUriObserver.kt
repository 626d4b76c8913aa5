/*
 * Receives image-picker results for AddOrderActivity and turns each picked image into an upload.
 * onNext resolves the result URI to a local file path, compresses it through LubanUtils, and
 * passes the result to activity.imageuploads. Subscription, error and completion callbacks do
 * nothing.
 */
package zxm.android.driver.company.order

import android.os.Environment
import android.widget.Toast
import com.qingmei2.rximagepicker.entity.Result
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import zxm.android.driver.util.FileSizeUtil
import zxm.android.driver.util.LubanUtils

internal class FetchUriObserver(private val activity: AddOrderActivity) : Observer<Result> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(result: Result) {
        try {
            val localPath: String
            // A path shorter than ten characters makes substring throw, and the catch below
            // tells the user, so nothing is uploaded.
            if (FileSizeUtil.checkPng(result.uri.path)) { //去掉路径前10个字符，拼接到外部存储的 Pictures 目录下
                val uri = result.uri
                localPath =
                    Environment.getExternalStorageDirectory().path + "/Pictures" + uri.path.toString()
                        .substring(10)
            } else {
                // For any result that checkPng rejects, the path is resolved from the URI by
                // FileSizeUtil instead of being built by hand.
                localPath = FileSizeUtil.getFilePathFromUri(activity, result.uri)
            }
            // Only a non-null file from the compression callback is uploaded. A null file is
            // dropped without telling the user.
            LubanUtils.install.launch(localPath,
                activity,
                object : LubanUtils.OnePicture {
                    override fun callbackFile(file: File?) {
                        if (file != null) {
                            activity.imageuploads(file)
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while resolving the path or starting compression ends in a short
            // toast, and nothing is uploaded.
            Toast.makeText(activity, "图片处理失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Errors from the picker stream are dropped with no message.
     */
    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
