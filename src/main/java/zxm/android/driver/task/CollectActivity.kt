/*
 * Collects the end-of-trip details for an order (end time, mileage, address, an optional signature
 * and up to nine photos) and posts them to the endTrip endpoint as JSON. Photos go through a
 * permission-gated picker into a nine-grid adapter and are batch-uploaded at once. Only the server
 * paths that come back are kept in mFilePathList, and that list is what gets submitted. isCarPhoto
 * is a shared busy flag: pressing add sets it, and a cancel, a denial or the end of the upload
 * clears it, blocking add and delete meanwhile. The signature is drawn in a bottom popup, shown
 * locally, uploaded on its own, and its server path becomes endSign.
 */
package zxm.android.driver.task

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activtiy_collect.*

import zxm.android.driver.R
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.bean.FileVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.popup.AddOrderTimePopup
import zxm.android.driver.popup.SignatureBottomPopup
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible

/**
 * Meant to be opened through start, which supplies the orderId and orderDetail extras that
 * initConfig reads.
 */
class CollectActivity : SyBaseActivity() {
    /**
     * Server-side paths of every successful batch upload, not local files. Each upload adds its
     * paths (see batchUpload), and endCertList sends the list as is.
     */
    private var mFilePathList: MutableList<String> = ArrayList()
    /**
     * Holds the local LocalMedia thumbnails. Upload success or failure is the only thing that
     * keeps it in step with the server paths in mFilePathList.
     */
    var mNineAdapter: NineGridAdapter? = null
    /**
     * Busy flag set when the add button starts a pick. While it is true, both add and delete only
     * show a toast.
     */
    var isCarPhoto = false
    /**
     * Read from the intent in initConfig; the submit handler reads the same extra again itself.
     */
    var orderId: String? = ""
    /**
     * Receives the signature's server path after a successful upload.
     */
    var busLicenseFileId: String? = ""
    /**
     * Result of the signature upload. Until one succeeds it stays null and endSign is sent as an
     * empty string.
     */
    var fileVo2: FileVo? = null
    /**
     * Created at the end of initConfig. The signature click reads it only later, when the user
     * taps.
     */
    var mSignatureBottomPopup: SignatureBottomPopup? = null

    override fun getLayout(): Int {
        return R.layout.activtiy_collect
    }

    override fun initConfig() {
        immersive(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onTitleClick(view: View) {
            }

            override fun onRightClick(view: View) {

            }

        })
        AndroidBug5497Workaround.assistActivity(this)
        orderId = intent.getStringExtra("orderId")
        orderDetailTv.text = intent.getStringExtra("orderDetail")
        initRv()
        // Formats as year-month-day hour:minute; this is the default that the submit sends as
        // endTime.
        val now = System.currentTimeMillis()
        val yearTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)
        startTime_tv.text = yearTime
        // With no POI name, the address is city, district and description joined without
        // separators; otherwise it is city plus POI name.
        if (StringUtils.isEmpty(LocationUtils.poiName))
            address_tv.text = LocationUtils.city + LocationUtils.district + LocationUtils.description
        else
            address_tv.text = LocationUtils.city + LocationUtils.poiName
        // Checks run in order: time, then mileage, then address. The first failure shows a toast
        // and stops the submit.
        confirm_tv.setOnClickListener {
            val map = HashMap<String, Any>()
            val endTime: String = startTime_tv.text.toString().trim()
            if (endTime.isEmpty()) {
                ToastUtils.show("请选择收车时间")
                return@setOnClickListener
            }
            val endKilo: String = endMileage_et.text.toString().trim()
            if (endKilo.isEmpty()) {
                ToastUtils.show("收车公里数不能为空")
                return@setOnClickListener
            }
            // Only the exact text "0" is rejected here; a value such as "00" passes.
            if ("0" == endKilo) {
                ToastUtils.show("收车公里数不能为0")
                return@setOnClickListener
            }
            val endAddr: String = address_tv.text.toString().trim()
            if (endAddr.isEmpty()) {
                ToastUtils.show("请输入收车地点")
                return@setOnClickListener
            }
            // endCertList holds server paths from batchUpload, not local files, and endTime is
            // taken from startTime_tv.
            map["orderId"] = "${intent.getStringExtra("orderId")}"
            map["endAddr"] = endAddr
            map["endCertList"] = mFilePathList
            map["endKilo"] = endKilo
            if (fileVo2?.filePath.isNullOrEmpty())
                map["endSign"] = ""
            else
                map["endSign"] = "${fileVo2?.filePath}"
            map["endTime"] = endTime
            // If a sign.png exists at the external storage root, both its MediaStore row and the
            // file itself are deleted before the request is sent.
            val path = Environment.getExternalStorageDirectory().absolutePath + "/sign.png"
            val file = File(path)
            if (file.exists()) {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val cr: ContentResolver = contentResolver
                cr.delete(uri, "_data=?", arrayOf(path))
                file.delete()
            }
            // onStart shows the dialog and onFinish dismisses it, so it closes after both success
            // and error.
            val dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
            val json = GsonUtils.toJson(map)
            LogUtil.i(json)
            // On success the activity finishes; on error it stays open so the user can retry.
            OkgoNet.getInstance().post("https://api.fleet-app.example:8080/driver/task/endTrip", json,
                object : HoCallback<Any?>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                        ToastUtils.show("收车成功")
                        finish()
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(errtisp)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                        dialog.show()
                    }
                })
        }

        // The chosen time goes into startTime_tv, the same view the submit reads.
        endTimeFl.setOnClickListener {
            showTimePopu(startTime_tv)
        }
        // The current address is passed along only when non-empty; the result comes back through
        // onActivityResult.
        address_fl.setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 856)
            val address = address_tv.text.toString()
            if (address.isNotEmpty()) intent.putExtra("address", address)
            startActivityForResult(intent, 856)
        }
        // Shows the popup built below; a tap can only happen after initConfig has assigned it.
        signature_layout.setOnClickListener {
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(mSignatureBottomPopup).show()
        }
        // The popup hands back the signature file; it is shown right away and uploaded in
        // parallel.
        mSignatureBottomPopup = SignatureBottomPopup(object : SignatureBottomPopup.Call {
            override fun call(file: File) {
                // Skipping both Glide caches makes each load read the file itself rather than a
                // cached copy.
                Glide.with(this@CollectActivity)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(sigIv)
                postFile2(file)
            }
        }, this)
    }


    /**
     * Only the result code is checked, against 856; such a result is expected to carry data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 856) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            address_tv.text = address
            // The adcode travels in the view's tag, while the text holds the readable address.
            address_tv.tag = adcode
        }
    }

    /**
     * The popup always starts from startTime_tv's text, whichever view receives the chosen time.
     */
    private fun showTimePopu(textView: TextView) {
        val time: String = startTime_tv.text.toString().trim()
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                    override fun timeCall(str: String) {
                        textView.text = str
                    }
                }, this, time, false, "")
            )
            .show()
    }

    // 上传电子签名
    private fun postFile2(file: File) {
        // Sends one file under "file" to the same folder used for photos.
        val params = HttpParams()
        params.put("file", file)
        params.put("folder", "hrong-driver/rental")
        OkgoNet.getInstance().
        post("https://api.fleet-app.example:8080/driver/file/upload",
            params,
            "picture",
            object : HoCallback<FileVo>() {
                // The placeholder text is swapped for the image only once the server has stored
                // the signature.
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    fileVo2 = response.body
                    busLicenseFileId = fileVo2?.filePath
                    sigTv.gone()
                    sigIv.visible()
                }

                // A failed connection brings the placeholder back. A server-reported error
                // (onErrorResponse) leaves the views unchanged.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    sigTv.visible()
                    sigIv.gone()
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    /**
     * The picker opens only if every requested permission is granted. The callback gets only
     * non-empty results. Cancelling or a denial clears isCarPhoto so the add button works again.
     */
    fun selectMorePicture(maxNum: Int, callListener: (result: List<LocalMedia>) -> Unit) {
        // Requests the permission set PERMISSIONS.rw10Permission; the all flag must be true for
        // the picker to open.
        XXPermissions.with(this)
            .permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // With isCompress(true), files over 200 KB are compressed; callers read
                        // compressPath.
                        PictureSelector.create(this@CollectActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine())
                            .maxSelectNum(maxNum)
                            .isCompress(true)
                            .minimumCompressSize(200)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    if (result.isNotEmpty()) {
                                        callListener(result)
                                    }
                                }

                                override fun onCancel() {
                                    isCarPhoto = false
                                }
                            })
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // No gallery opens, so the add button works again.
                    isCarPhoto = false
                }
            })
    }

    /**
     * Sets up a 3-column grid with 12dp spacing and wires the add, delete and preview handlers.
     */
    private fun initRv() {
        outCarRv.addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 12f), false))
        mNineAdapter = NineGridAdapter(
            this, object : NineGridAdapter.onAddPicClickListener {
                override fun onAddPicClick() {  //添加图片
                    if (isCarPhoto) {
                        ToastUtils.show("正在上传图片......")
                        return
                    }
                    // Set before the permission request, so a second tap during picking or
                    // uploading is refused.
                    isCarPhoto = true
                    // The limit counts only uploaded paths; for example, 3 stored paths allow 6
                    // more picks.
                    selectMorePicture(9 - mFilePathList.size) { selectList ->
                        if (selectList.isNullOrEmpty()) {
                            return@selectMorePicture
                        }
                        // Uploads the compressed copies, whose paths onFinish later matches
                        // against the grid items.
                        val list = ArrayList<File>()
                        for (mSelect in selectList) {
                            list.add(File(mSelect.compressPath))
                        }
                        // Thumbnails appear before the upload; batchUpload's onFinish removes them
                        // again if no paths were stored.
                        mNineAdapter?.data?.addAll(selectList)
                        mNineAdapter?.selectMax = 9
                        mNineAdapter?.notifyDataSetChanged()
                        batchUpload(list)
                    }
                }

                // Removes the server path at the same position, assuming the grid order and
                // mFilePathList order match.
                override fun onDeletePicClick(position: Int) {       //删除图片
                    if (isCarPhoto) {
                        ToastUtils.show("正在上传图片......")
                        return
                    }
                    // Skips positions with no stored path, for example items still waiting for a
                    // failed upload.
                    if (mFilePathList.size > position) {
                        mFilePathList.removeAt(position)
                    }
                }
            })
        // Preview uses server copies: each stored path is prefixed with the media host, and the
        // clicked index opens the viewer.
        mNineAdapter?.setOnItemClickListener { view, i ->
            if (mFilePathList.size == 0) {
                ToastUtils.show("请上传图片")
                return@setOnItemClickListener
            }
            val list = ArrayList<String>()
            for (mFilePath in mFilePathList) {
                list.add("https://media.fleet-app.example/${mFilePath}")
            }
            val fiv = view.findViewById<ImageView>(R.id.fiv)
            XPopup.Builder(this)
                .asImageViewer(fiv,
                    i,
                    list,
                    { _, _ -> },
                    SmartGlideImageLoader())
                .show()
        }
        outCarRv.adapter = mNineAdapter

    }

    /**
     * All files go in one request under the repeated key "files". A response with a body adds its
     * filePathList to mFilePathList; isCarPhoto is cleared whatever the outcome.
     */
    fun batchUpload(fileIdList: List<File>) {
        // One request carries every file under the repeated "files" key, plus the target folder.
        val params = HttpParams()
        for (mSelect in fileIdList) {
            params.put("files", mSelect)
        }
        params.put("folder", "hrong-driver/rental")
        OkgoNet.getInstance().
        post("https://api.fleet-app.example:8080/driver/file/batchUpload",
            params,
            object : HoCallback<BatchFileBean>() {
                // Records whether paths were stored, so onFinish, which runs after both success
                // and failure, knows to roll back.
                private var stored = false

                override fun handleSuccess(json: String, response: HoBaseResponse<BatchFileBean>) {
                    // A success with a null body stores nothing and leaves stored false, so
                    // onFinish rolls back.
                    if (response.body != null) {
                        isCarPhoto = false
                        ToastUtils.show("上传成功")
                        mFilePathList.addAll(response.body!!.filePathList)
                        stored = true
                    }
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                // Without stored paths (an error, a failed connection or an empty body) the
                // thumbnails of these files leave the grid again and adding works again.
                override fun onFinish() {
                    super.onFinish()
                    if (!stored) {
                        isCarPhoto = false
                        // Matches grid items by compressed path; for example, uploading a.jpg and
                        // b.jpg removes exactly the two items whose compressPath is a.jpg or
                        // b.jpg.
                        mNineAdapter?.data?.removeAll { media -> fileIdList.any { it.path == File(media.compressPath).path } }
                        mNineAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    companion object {
        /**
         * Both extras are required by initConfig: orderId for the submit and orderDetail for the
         * header text.
         */
        fun start(context: Context, orderId: String, orderDetail: String) {
            val intent = Intent(context, CollectActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("orderDetail", orderDetail)
            }
            context.startActivity(intent)
        }
    }
}
