/*
 * Shows one applicant's submitted company details and lets the reviewer approve or reject the
 * application. initConfig works out userId and state from the launch intent, where a JSON push
 * payload in "extras" overrides the plain extras, and then calls getData to fill the read-only
 * fields. The approve and reject actions both go through approveRental, which posts the decision
 * and closes the screen on success. A separate image path runs SeleImage, then fetchUriObserver,
 * then LubanUtils compression, then imageuploads, then postFile. That path shares mFile, fileVo
 * and busLicenseFileId, which is where the uploaded file id ends up.
 */
package zxm.android.driver.company.platform

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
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
import zxm.android.driver.company.platform.bean.ApplyRentalDetailVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.jpush.JpushVo
import zxm.android.driver.model.FileVo
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.FileSizeUtil
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.util.LubanUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class PlatformDetailsActivity : SyBaseActivity() {
    /**
     * Starts at 0 and is replaced in initConfig. The same value feeds both the detail query and
     * the approval request.
     */
    private var userId = 0
    /**
     * Only decides whether button_layout is shown: the value 2 shows it and any other value hides
     * it.
     */
    private var state = 0
    override fun getLayout(): Int {
        return R.layout.activity_platorm_details
    }

    /**
     * The order matters. Listeners are wired first, then userId and state are resolved, then
     * getData runs. getData therefore always sees the final userId, including one taken from a
     * push payload.
     */
    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener { view: View? -> finish() }
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init() //状态栏文字颜色变黑
        // The confirm dialog approves by sending state 1 for the current userId, with no reason.
        findViewById<TextView>(R.id.plush_task).setOnClickListener {
            DialogUtil.createConfirmDialog(
                this@PlatformDetailsActivity, "是否同意申请入驻",
                R.string.confirm,
                View.OnClickListener { v: View? -> approveRental(userId, 1) }
            ).show()


        }
        // WhyCenterPopup returns the typed text through C.call, and that text is sent as the
        // reason together with state 4.
        findViewById<TextView>(R.id.delete_order).setOnClickListener {
            val layout = WhyCenterPopup(this, object : WhyCenterPopup.C {
                override fun call(content: String) {
                    approveRental(userId, 4, content)
                }
            })
            XPopup.Builder(this)
                .hasStatusBarShadow(true) //启用状态栏阴影
                .dismissOnBackPressed(true)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(layout).show()

        }
        // Assigns the shared field. approveRental and postFile each create their own local dialog
        // instead of using this one.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中", "登录中")
        initRxImagePicker()
        // Removing the picked image clears mFile and shows the add placeholder again. fileVo and
        // busLicenseFileId are left unchanged.
        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener(View.OnClickListener {
            mFile = null
            val linearLayout = findViewById<LinearLayout>(R.id.add_pic_ll)
            linearLayout.visibility = View.VISIBLE
            val frameLayout = findViewById<FrameLayout>(R.id.show_pic_ll)
            frameLayout.visibility = View.GONE
        })
        userId = intent.getIntExtra("userId", 0)
        state = intent.getIntExtra("state", 0)
        // When present, this string is parsed as a JpushVo. For example, a payload whose pushSide
        // converts to 12 and whose state converts to 2 gives userId 12 and makes the buttons
        // visible.
        var extras: String? = intent.getStringExtra("extras")
        if (extras != null) {
            val jpushVo = GsonUtil.fromJson(extras, JpushVo::class.java)
            if (jpushVo != null) {
                userId = jpushVo!!.pushSide!!.toInt()
                state = jpushVo!!.state!!.toInt()
            }
        }
        if (2 == state) {
            val layout = findViewById<LinearLayout>(R.id.button_layout)
            layout.visible()
        } else {
            val layout = findViewById<LinearLayout>(R.id.button_layout)
            layout.gone()
        }
        getData(userId)

    }

    /**
     * Builds a map with userId and state and adds "reason" only when it is non-empty. So
     * approveRental(5, 1) sends just userId 5 and state 1, while approveRental(5, 4, "x") also
     * carries reason "x".
     */
    private fun approveRental(userId: Int, state: Int, reason: String = "") {
        // This local dialog shadows the field. It is shown in onStart and dismissed in onFinish,
        // so it stays visible for the whole request.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        params["state"] = state
        if (reason.length > 0) {
            params["reason"] = reason
        }

        val json = GsonUtil.toJson(params)
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/platform/approve/approveRental",
            json,
            object : HoCallback<Any>() {
                // Any success response shows a toast and finishes the activity, so the caller sees
                // the screen close after a decision.
                override fun handleSuccess(`abstract`: String, data: HoBaseResponse<Any>) {
                    ToastUtils.show("提交成功")
                    finish()
                }

                override fun onErrorResponse(err: String) {

                }

                override fun onStart() {
                    super.onStart()
                    mLoadingDialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog.dismiss()
                }


            })
    }

    /**
     * lateinit, so initRxImagePicker must run (it does, from initConfig) before SeleImage touches
     * it.
     */
    lateinit var rxImagePicker: ZhihuImagePicker
    var mLoadingDialog: Dialog? = null

    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Opens PoiKeywordSearchActivity with the current address and a type. Its answer comes back
     * through onActivityResult.
     */
    private fun startAddressSelect(address: String, type: Int, requestCode: Int) {
        val intent: Intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", address)
        startActivityForResult(
            intent,
            requestCode
        )
    }

    /**
     * Posts only userId. If the response body is null, every field keeps its layout default.
     */
    private fun getData(userId: Int) {
        val params: MutableMap<String, Any> = HashMap()
        params["userId"] = userId
        val json = GsonUtil.toJson(params)
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/platform/approve/queryApplyRentalDetail",
            json,
            object : HoCallback<ApplyRentalDetailVo>() {
                override fun handleSuccess(
                    `abstract`: String,
                    data: HoBaseResponse<ApplyRentalDetailVo>
                ) {
                    val data = data.body
                    if (data != null) {
                        //公司名称
                        val name_et: TextView = findViewById(R.id.companyName_et)
                        name_et.setText(data.companyName)

                        val creditCode_et: TextView = findViewById(R.id.creditCode_et)
                        creditCode_et.setText(data.busLicenseCode)


                        val address: TextView = findViewById(R.id.address_et)
                        address.setText(data.address)


                        val boss_et: TextView = findViewById(R.id.boss_et)
                        boss_et.setText(data.legalPerson)


                        val appliPerson_et: TextView = findViewById(R.id.appliPerson_et)
                        appliPerson_et.setText(data.contactName)


                        val creditCode_et_: TextView = findViewById(R.id.creditCode_et)
                        creditCode_et_.setText(data.busLicenseCode)

                        val phone_et: TextView = findViewById(R.id.input_phone_et)
                        phone_et.setText(data.contactTel)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
    }

    /**
     * Reacts only to result code 111, whatever the request code. The address becomes the text of
     * address_et and the adcode is stored as that view's tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 111) {
            val address: String? = data!!.getStringExtra("address")
            val adcode: String? = data.getStringExtra("adcode")
            val address_tv: TextView = findViewById(R.id.address_et)
            address_tv.setText(address)
            address_tv.setTag(adcode)

        }

    }


    /**
     * Requests the three permissions in PERMISSIONS.rwcpermissionns. RxPermissions emits true only
     * when all of them are granted, and only then does the gallery open. The gallery is limited to
     * a single image and offers camera capture.
     */
    @SuppressLint("AutoDispose", "CheckResult")
    private fun SeleImage() {


        val rxPermissions = rxPermissions
        rxPermissions.request(
            PERMISSIONS.rwcpermissionns[0],
            PERMISSIONS.rwcpermissionns[1],
            PERMISSIONS.rwcpermissionns[2]
        ).subscribe(
            Consumer { aBoolean: Boolean ->
                if (aBoolean) {
                    rxImagePicker
                        .openGalleryAsNormal(
                            this,
                            ZhihuConfigurationBuilder(
                                MimeType.ofImage(),
                                false
                            )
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
        )

    }

    /**
     * Only onNext does work; errors and completion from the picker are ignored.
     */
    private fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: Result) {
                var path: String? = null
                try {

                    // When checkPng is true, the path is built from external storage plus
                    // "/Pictures" plus the URI path with its first 10 characters dropped.
                    // Otherwise the path is resolved from the URI by getFilePathFromUri.
                    var f = FileSizeUtil.checkPng(result.uri.path)
                    if (f) {
                        var onlyPath = result.uri.path.toString()
                        path = Environment.getExternalStorageDirectory().path + "/Pictures" + onlyPath.substring(
                            10,
                            onlyPath.length
                        )
                    } else {
                        path =
                            FileSizeUtil.getFilePathFromUri(this@PlatformDetailsActivity, result.uri)
                    }

                    // LubanUtils compresses the file asynchronously. Only a non-null result
                    // reaches imageuploads, so a failed compression leaves the screen unchanged.
                    LubanUtils.install.launch(
                        path,
                        this@PlatformDetailsActivity,
                        object : LubanUtils.OnePicture {
                            override fun callbackFile(file: File?) {
                                if (file != null) {
                                    imageuploads(file)
                                }
                            }

                        })

                } catch (e: Exception) {
                    // Any exception while resolving or compressing the path ends here with a
                    // failure toast, and nothing is uploaded.
                    e.printStackTrace()
                    ToastUtils.show("图片处理失败")
                }
            }

        }
    }

    /**
     * Holds the latest compressed image. It is cleared by the delete icon and by nothing else
     * shown here.
     */
    var mFile: File? = null
    /**
     * Swaps the placeholder for the preview, loads the file with Glide, then starts the upload.
     * The preview appears before the server has accepted the file.
     */
    fun imageuploads(file: File) {


        mFile = file
        val linearLayout = findViewById<LinearLayout>(R.id.add_pic_ll)
        linearLayout.visibility = View.GONE
        val frameLayout = findViewById<FrameLayout>(R.id.show_pic_ll)
        frameLayout.visibility = View.VISIBLE
        GlideUtils.load(this@PlatformDetailsActivity, mFile!!.absolutePath, findViewById<ImageView>(R.id.image_head_view))

        if (mFile != null) {
            postFile(mFile!!)
        }
    }

    private fun postFile(file: File) {
        // uploadFailed lets the dismiss listener tell apart a user cancel, an error and a success.
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")
        var uploadFailed = false
        // When the dialog closes with neither a result nor an error, the user dismissed it
        // mid-upload, so requests tagged "picture" are cancelled. fileVo is cleared on every
        // dismissal, so after a success only busLicenseFileId keeps the id.
        loadingDialog!!.setOnDismissListener { dialog: DialogInterface? ->
            if (fileVo == null && !uploadFailed) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params = HttpParams()
        // 图片上传用 params.put
        params.put("fileName", file)
        // The "picture" tag here is what OkGo.cancelTag matches in the dismiss listener above.
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/file/upload",
            params,
            "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(`abstract`: String, data: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    fileVo = data.body
                    // Becomes null if the response body is null; otherwise it holds the server's
                    // file id.
                    busLicenseFileId = fileVo?.fileId

                }

                override fun onErrorResponse(err: String) {
                    // Set before the dialog is dismissed in onFinish, so the cancel toast is not
                    // shown on top of the error message.
                    uploadFailed = true
                    ToastUtils.show(err)
                }

                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }
            })
    }

    var fileVo: FileVo? = null
    /**
     * Starts as an empty string and is only overwritten by a successful upload.
     */
    var busLicenseFileId: String? = ""

    private var countDownTimerUtil: CountDownTimerUtil? = null
}
