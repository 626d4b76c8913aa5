/*
 * Collects a rental company's registration details, verifies the phone with an SMS code and
 * uploads a business-license image before submitting everything as one JSON request. initConfig
 * wires every click handler: the SMS request stores captchaId, and the address picker returns an
 * address and adcode through onActivityResult. The image path runs SeleImage, then
 * fetchUriObserver, LubanUtils compression, imageuploads and finally postFile, which sets
 * busLicenseFileId. register reads the form and will not submit until those earlier flows have
 * filled captchaId and busLicenseFileId; on success it opens ResultsActivity and finishes.
 */
package zxm.android.driver.company.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker_extension.MimeType
import com.qingmei2.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.HashMap

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.model.FileVo
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.FileSizeUtil
import zxm.android.driver.util.LubanUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class SyRegisterActivity : SyBaseActivity() {

    /**
     * Created in initConfig with a 60000 ms span and a 1000 ms tick on the code button; the !!
     * uses in the SMS callbacks rely on initConfig having run first.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null
    /**
     * Filled only by a successful SMS request; register refuses to submit while it is empty, so a
     * code must be requested on this screen first.
     */
    private var captchaId = ""
    /**
     * Set only by a successful upload; the upload dialog's dismiss listener reads it to tell a
     * finished upload from a cancelled one, then clears it.
     */
    var fileVo: FileVo? = null
    override fun getLayout(): Int {
        return R.layout.activity_sy_register
    }

    /**
     * Holds the latest compressed image; the delete icon clears it.
     */
    var mFile: File? = null
    /**
     * Server id of the uploaded license: empty until postFile succeeds, reset by the delete icon,
     * and register blocks while it is null or empty.
     */
    var busLicenseFileId: String? = ""
    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            this@SyRegisterActivity.finish()
        }
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        countDownTimerUtil =
            CountDownTimerUtil(findViewById<TextView>(R.id.verification_code_tv), 60000, 1000)
        // onStart starts the countdown, and success stores the returned id as captchaId. On error
        // the timer is cancelled and onFinish is called directly, so the timer's end-of-count
        // handling runs at once instead of after 60 seconds.
        val smsRequst = SendSMSRequst(object : SendSMSRequst.CallBack {
            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun handleSuccess(data: String) {
                captchaId = data
            }

            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.cancel()
                countDownTimerUtil!!.onFinish()
            }

            override fun onFinish() {
            }

        })
        findViewById<TextView>(R.id.verification_code_tv).setOnClickListener {
            val phone = findViewById<EditText>(R.id.input_phone_et).text.toString()
            // The trimmed text must match the platform PHONE pattern, and an empty field fails as
            // well; only a match sends the SMS.
            if (!Patterns.PHONE.matcher(phone.trim()).matches() || phone.isEmpty()) {
                ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
            } else {
                smsRequst.doSms(phone)
            }

        }

        // Uses 111 as both type and request code; onActivityResult recognises the answer by
        // resultCode 111.
        findViewById<TextView>(R.id.address_et).setOnClickListener {
            startAddressSelect(findViewById<TextView>(R.id.address_et).text.toString(), 111, 111)
        }
        findViewById<TextView>(R.id.sub_reg_tv).setOnClickListener { register() }

        // The agreement box starts checked, and each tap toggles isSelected; register requires it
        // to be selected.
        findViewById<ImageView>(R.id.ck_select_image).isSelected = true
        findViewById<ImageView>(R.id.ck_select_image).setOnClickListener {
            findViewById<ImageView>(R.id.ck_select_image).isSelected =
                !findViewById<ImageView>(R.id.ck_select_image).isSelected

        }
        findViewById<TextView>(R.id.xieyi_tv).setOnClickListener { ToastUtils.show("\u534f\u8bae") }
        // register shows this dialog during submission, and the request's onFinish dismisses it.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "\u767b\u5f55\u4e2d", "\u767b\u5f55\u4e2d")
        initRxImagePicker()

        // Deleting the image clears both the file and its server id, so register will demand a
        // fresh upload.
        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener {
            mFile = null
            busLicenseFileId = ""
            findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE

        }

        findViewById<LinearLayout>(R.id.add_pic_ll).setOnClickListener {
            SeleImage()
        }


    }

    /**
     * lateinit, assigned by initRxImagePicker during initConfig; SeleImage must not run before
     * that.
     */
    lateinit var rxImagePicker: ZhihuImagePicker

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Passes the current address text as a search seed together with type, and uses resultCode as
     * the request code.
     */
    private fun startAddressSelect(k: String = "", type: Int, resultCode: Int) {
        startActivityForResult(
                Intent(this, PoiKeywordSearchActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("address", k)
                }, resultCode
        )
    }

    var mLoadingDialog: Dialog? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches on resultCode rather than requestCode. data!! assumes an Intent comes back with
        // that code. The adcode goes into the view's tag, which register later casts to String for
        // "adCode".
        if (resultCode == 111) {
            val adress = data!!.getStringExtra("address")
            data.getStringExtra("adcode").let {
                findViewById<TextView>(R.id.address_et).text = adress
                findViewById<TextView>(R.id.address_et).tag = it
            }
        }

    }

    //选择拍照或者相册
    @SuppressLint("AutoDispose", "CheckResult")
    private fun SeleImage() {
        // Asks for the first three entries of PERMISSIONS.rwcpermissionns; RxPermissions emits one
        // combined boolean, and the gallery opens only when it is true, so a denial does nothing.
        getRxPermissions().request(
            PERMISSIONS.rwcpermissionns[0],
            PERMISSIONS.rwcpermissionns[1],
            PERMISSIONS.rwcpermissionns[2]
        ) //权限名
            .subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean?) {
                    if (granted!!) {
                        // Offers images only, at most one selectable, with camera capture enabled
                        // in a four-column grid.
                        rxImagePicker.openGalleryAsNormal(
                            this@SyRegisterActivity,
                            ZhihuConfigurationBuilder(MimeType.ofImage(), false)
                                .capture(true)
                                .maxSelectable(1)
                                .countable(true)
                                .spanCount(4)
                                .theme(R.style.Zhihu_Normal)
                                .build()
                        )
                            .subscribe(fetchUriObserver())
                    }
                }
            })
    }

    /**
     * Each picked Result is resolved to a filesystem path, compressed by LubanUtils and passed to
     * imageuploads; onError and onComplete do nothing.
     */
    private fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: Result) {
                try {
                    val path: String
                    // When checkPng accepts the URI path, the first 10 characters are dropped and
                    // the rest is appended to external storage's Pictures directory. For example,
                    // a 30-character path keeps characters 10 to 29. Otherwise FileSizeUtil
                    // resolves the URI. A path shorter than 10 characters makes substring throw,
                    // which lands in the catch.
                    if (FileSizeUtil.checkPng(result.uri.path)) {
                        val url: String = result.uri.path.toString()
                        val sdCardDir: File = Environment.getExternalStorageDirectory()
                        val sdPath: String = sdCardDir.path
                        val length: Int = url.length
                        val substring: String = url.substring(10, length)
                        path = sdPath + "/Pictures" + substring
                    } else {
                        path = FileSizeUtil.getFilePathFromUri(
                            this@SyRegisterActivity,
                            result.uri
                        )
                    }

                    LubanUtils.install.launch(
                        path,
                        this@SyRegisterActivity,
                        object : LubanUtils.OnePicture {
                            // A null file from compression is dropped silently, and nothing is
                            // uploaded.
                            override fun callbackFile(file: File?) {
                                file?.let {
                                   imageuploads(file)
                                }
                            }
                        })
                } catch (e: Exception) {
                    // Any exception from path resolution or from starting compression ends here
                    // with a failure toast.
                    e.printStackTrace()
                    ToastUtils.show("图片处理失败")
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }
    }

    /**
     * Swaps the add-picture area for the preview, loads the file with Glide and starts the upload
     * immediately.
     */
    fun imageuploads(file: File){
        mFile = file
        findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
        findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
        val path= file.absolutePath
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.image_head_view))
            mFile?.let { postFile(it) }
    }

    /**
     * Checks fields in screen order; each failure shows its toast and returns before any request.
     * The map is built only once every check passes.
     */
    private fun register() {
        val companyName = findViewById<EditText>(R.id.companyName_et).text.toString().trim()
        if (companyName.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0")
            return
        }
        val creditCode = findViewById<EditText>(R.id.creditCode_et).text.toString().trim()
        if (creditCode.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u516c\u53f8\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801")
            return
        }
        val fra = findViewById<EditText>(R.id.boss_et).text.toString().trim()
        if (fra.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u516c\u53f8\u6cd5\u4eba")
            return
        }
        val adress = findViewById<TextView>(R.id.address_et).text.toString().trim()
        if (adress.isEmpty()) {
            ToastUtils.show("\u8bf7\u586b\u5199\u516c\u53f8\u5730\u5740")
            return
        }
        val sqr = findViewById<EditText>(R.id.appliPerson_et).text.toString().trim()
        if (sqr.isEmpty()) {
            ToastUtils.show("\u8bf7\u586b\u5199\u7533\u8bf7\u4eba")
            return
        }

        val phone = findViewById<EditText>(R.id.input_phone_et).text.toString().trim()
        if (!Patterns.PHONE.matcher(phone.trim()).matches() || phone.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
            return
        }
        val captcha = findViewById<EditText>(R.id.verification_code_et).text.toString().trim()
        if (captcha.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }
        // Shows the same toast as an empty code when no SMS request has succeeded yet.
        if (captchaId.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }
        if (busLicenseFileId.isNullOrEmpty()) {
            ToastUtils.show("\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167")
            return
        }
        if (!findViewById<ImageView>(R.id.ck_select_image).isSelected) {
            ToastUtils.show("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae")
            return
        }
        val map = HashMap<String, String>().apply {
            put("wayName", companyName)
            put("busLicenseCode", creditCode)
            put("legalPerson", fra)
            put("address", adress)
            put("busLicenseFileId", busLicenseFileId!!)
            put("contactName", sqr)
            put("contactTel", phone)
            // Uses the tag set in onActivityResult.
            put(
                "adCode",
                findViewById<TextView>(R.id.address_et).tag
                        as String
            )
            put("captchaId", captchaId)
            put("captcha", captcha)
        }
        // The whole map is serialised by GsonUtil into one JSON body with the keys put above.
        val bodyJson = GsonUtil.toJson(map)
        mLoadingDialog?.show()
        OkgoNet.getInstance()
            .post("http://203.0.113.10:8080/car/message/rental/addRental", bodyJson, object : HoCallback<LoginVo>() {
                // Opens ResultsActivity and finishes this screen, so Back does not return to the
                // filled form.
                override fun handleSuccess(json: String, data: HoBaseResponse<LoginVo>) {
                    ToastUtils.show("\u7533\u8bf7\u8d44\u6599\u5df2\u63d0\u4ea4\u81f3\u5e73\u53f0")
                    startActivity(
                        Intent(
                            this@SyRegisterActivity,
                            ResultsActivity::class.java
                        )
                    )
                    finish()
                }

                // Dismisses the loading dialog here, after the request has ended either way.
                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

            })
    }


    /**
     * The dialog is shown from onStart and dismissed from onFinish. If it is dismissed while
     * fileVo is still null, for example when the user backs out during the upload, its listener
     * cancels every request tagged "picture". After a success, handleSuccess sets fileVo before
     * onFinish dismisses, so nothing is cancelled, and the listener then resets fileVo.
     */
    private fun postFile(file: File) {
        val dialog =
            DialogUtil.createAVLoadingDialog(this@SyRegisterActivity, "\u4e0a\u4f20\u4e2d...", "\u8bf7\u7a0d\u540e")!!
        dialog.setOnDismissListener { dialog ->
            fileVo ?: kotlin.run {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("\u53d6\u6d88\u4e0a\u4f20\u56fe\u7247")
            }
            fileVo = null
        }
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/file/upload", params, "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(json: String, data: HoBaseResponse<FileVo>) {
                    ToastUtils.show("\u4e0a\u4f20\u6210\u529f")
                    fileVo = data.body
                    // Only a fileId from the response body unlocks register; a body without one
                    // leaves it blocked.
                    busLicenseFileId = fileVo?.fileId

                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                // Removes the listener first, so the later dismiss neither cancels the request nor
                // shows the cancel toast; the server's message is shown instead.
                override fun onErrorResponse(err: String) {
                    dialog.setOnDismissListener(null)
                    ToastUtils.show(err)
                }

            })
    }
}
