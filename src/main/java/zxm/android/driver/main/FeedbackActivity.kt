/*
 * Runs a feedback screen where the user types a message and can attach one picture. Picking a
 * picture first asks for permissions, then opens the gallery and compresses the choice.
 * imageuploads then swaps the placeholder for the preview frame and postFile uploads the file. A
 * successful upload stores the returned path in busLicenseFileId, which the delete button clears
 * and addFeedback reads. As a result, a picture is attached only if its upload finished before
 * submit is tapped; on submit the trimmed text and that path go out as JSON, and the screen closes
 * on success.
 */
package zxm.android.driver.main

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File
import java.text.SimpleDateFormat

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.FileVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.util.LubanUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.PictureModel
import zxm.android.driver.util.PictureSelectorUtils

class FeedbackActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }
    /**
     * Holds the last file handed to imageuploads; the delete button resets it to null.
     */
    var mFile: File? = null
    /**
     * Created in initConfig; addFeedback reaches it through safe calls, so a null dialog is simply
     * skipped.
     */
    var mLoadingDialog: Dialog? = null
    val sg = "yyyy-MM-dd HH:mm"
    val df = SimpleDateFormat(sg)
    /**
     * Server path of the uploaded picture; empty or null means no attachment, and addFeedback then
     * leaves out fbFileId.
     */
    var busLicenseFileId: String? = ""

    override fun initConfig() {
        var activity = this
        activity.immersive(findViewById<TitleBar>(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                // Hides the keyboard before finishing so the soft input does not stay open over
                // the previous screen.
                KeyboardUtils.hideSoftInput(this@FeedbackActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        mLoadingDialog = DialogUtil.createAVLoadingDialog(activity, "提交中", "提交中")
        // Clearing both the file and the stored path means a later submit sends text only, and the
        // add placeholder comes back in place of the preview.
        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener { // 删除已选图片
            mFile = null
            busLicenseFileId = ""
            findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.add_pic_ll).setOnClickListener {
            SeleImage()
        }
        AndroidBug5497Workaround.assistActivity(activity);
        findViewById<TextView>(R.id.sub_reg_tv).setOnClickListener {
            addFeedback()
        }
    }

    private fun addFeedback() {
        // Trimming makes whitespace-only input count as empty, so it is rejected before any
        // request is made.
        val msg = findViewById<EditText>(R.id.context_et).text.toString().trim()
        if (msg.isEmpty()) {
            ToastUtils.show("请输入内容")
            return
        }
        val params: MutableMap<String, Any> = mutableMapOf(
            "fbContent" to msg
        )
        // The id is added only after a successful upload, and the check just above keeps the !!
        // from failing; e.g. text "hi" with no picture sends only fbContent.
        if (!busLicenseFileId.isNullOrEmpty()) {
            params["fbFileId"] = (busLicenseFileId!!)
        }
        val json = GsonUtils.toJson(params)
        // Shown before posting; onFinish dismisses it after both success and error.
        mLoadingDialog?.show()

        OkgoNet.getInstance().post("https://api.driver.example:8080/driver/feedback/addFeedback", json,
            object : HoCallback<LoginVo>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }

                // The response body is not read; any success just shows a toast and closes the
                // screen.
                override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                    ToastUtils.show("提交反馈成功")
                    finish()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }
            })
    }


    /**
     * Shows the preview frame before the upload starts, but the image itself is loaded only in
     * postFile's success handler, so the frame stays blank if the upload fails or is cancelled.
     */
    internal fun imageuploads(file: File?) { //上传图片
        mFile = file
        findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
        findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
        mFile?.let { postFile(it) }
    }


    private fun SeleImage() {

        // The gallery opens only when every requested permission is granted; partial grants and
        // denials do nothing.
        XXPermissions.with(this).permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>?, all: Boolean) {
                    if (all) {
                        PictureSelectorUtils.openGallery(this@FeedbackActivity,
                        { model: PictureModel ->
                            if (!model.urls.isNullOrEmpty()) {
                                // Only the first selected url is compressed, and a null result
                                // from compression starts no upload.
                                LubanUtils.install.launch(model.urls!![0], this@FeedbackActivity)
                                { file: File? ->
                                    if (file != null) {
                                        imageuploads(file)
                                    }
                                }
                            }
                        })
                    }
                }

                override fun onDenied(permissions: MutableList<String?>?, never: Boolean) {

                }
            })

    }

    /**
     * Non-null only between upload success and the dialog's dismissal; the dismiss listener uses
     * it to tell a finished upload from a cancel.
     */
    var fileVo: FileVo? = null
    private fun postFile(file: File?) {
        // A new dialog is made for each upload; the !! throws if the helper returns null.
        val dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // 上传未完成时关闭弹窗即取消上传
        var uploadFailed = false
        dialog.setOnDismissListener {
            // Any dismiss while fileVo is still null and no failure was reported counts as a
            // cancel, so the pending request tagged "picture" is dropped. On success, handleSuccess
            // sets fileVo before onFinish dismisses, so no cancel happens; fileVo is then reset,
            // leaving busLicenseFileId as the only record of the upload.
            if (fileVo == null && !uploadFailed) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params: HttpParams = HttpParams()
        params.put("file", file)
        // The "picture" tag passed with this request is the tag the dismiss listener cancels.
        params.put("folder", "hrong-driver/rental")
        OkgoNet.getInstance().post("https://api.driver.example:8080/driver/file/upload", params, "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {

                    ToastUtils.show("上传成功")
                    fileVo = response.body
                    busLicenseFileId = fileVo?.filePath
                    // The preview is loaded from the path the server returned, not from the local
                    // file.
                    GlideUtils.load(
                        this@FeedbackActivity,
                        fileVo?.filePath.toString(),
                        findViewById(R.id.image_head_view)
                    )
                }

                override fun onErrorResponse(err: String) {
                    uploadFailed = true
                    ToastUtils.show(err)
                }


                // Showing the dialog in onStart and dismissing it in onFinish makes it cover the
                // whole request, so closing it early triggers the cancel path.
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            })
    }
}
