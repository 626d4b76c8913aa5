/*
 * Collects the data for returning a vehicle and posts it as JSON to an end-trip endpoint. The data
 * is a return time, an address, an odometer reading, a handwritten signature, seven fixed photos
 * and up to nine extra grid photos. The signature and each fixed photo go through postFile, one
 * file at a time. The shared field clickType tells postFile's success handler which view gets the
 * returned path, and fileVo carries the result to the loading dialog's dismiss listener. Grid
 * photos go through batchUpload, whose returned paths build up in mFilePathList. sub checks the
 * form, then sends mFilePathList followed by getSlotFileIds as endCertList.
 */
package zxm.android.driver.task

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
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
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import zxm.android.driver.R
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.bean.FileVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.popup.SignatureBottomPopup
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.DecimalInputTextWatcher
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.AddImageView
import zxm.android.driver.view.ninegridview.NineGridBean
import zxm.android.driver.xieyi.XieYiActivity

class StillCarActivity : SyBaseActivity() {
    companion object {
        /**
         * Only orderId is read back in this class, by sub when it builds the request body.
         */
        fun start(context: Context, orderId: String, orderDetail: String) {
            val intent = Intent(context, StillCarActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("orderDetail", orderDetail)
            context.startActivity(intent)
        }
    }

    /**
     * Result of the latest single-file upload. handleSuccess sets it and the dismiss listener
     * reads it and then clears it, so it is non-null only between a successful response and the
     * dismissal of that upload's dialog.
     */
    var fileVo: FileVo? = null


    /**
     * Wires up every view. mSignatureBottomPopup is assigned after the signature click listener is
     * set, which works because that listener reads the field only when tapped.
     */
    override fun initConfig() {
        immersive(findViewById<TitleBar>(R.id.titleBar))
        AndroidBug5497Workaround.assistActivity(this);
        findViewById<TitleBar>(R.id.titleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }

        }
        // Location only starts when every requested permission is granted. The address text is
        // then filled again from LocationUtils, preferring city plus poiName and falling back to
        // city, district and description when poiName is empty.
        XXPermissions.with(this).permission(PERMISSIONS.needPermissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                if (all) {
                    LocationUtils.instance.startLocation()
                    if (StringUtils.isEmpty(LocationUtils.poiName)) {
                        findViewById<TextView>(R.id.stillAddressTv).text = LocationUtils.city + LocationUtils.district + LocationUtils.description
                    } else {
                        findViewById<TextView>(R.id.stillAddressTv).text = LocationUtils.city + LocationUtils.poiName
                    }
                }
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                ToastUtils.show("需要定位权限")
            }
        })
        // Defaults the return time to the current time in df's pattern. sub only rejects an empty
        // time, so this default always passes.
        findViewById<TextView>(R.id.stillTimeTv).setText(df.format(System.currentTimeMillis()))
        // Runs straight away whatever the permission result, so the address shows whatever
        // LocationUtils holds at this moment.
        if (StringUtils.isEmpty(LocationUtils.poiName)) {
            findViewById<TextView>(R.id.stillAddressTv).text = LocationUtils.city + LocationUtils.district + LocationUtils.description
        } else {
            findViewById<TextView>(R.id.stillAddressTv).text = LocationUtils.city + LocationUtils.poiName
        }
        findViewById<EditText>(R.id.stillCarKmEt).addTextChangedListener(
            DecimalInputTextWatcher(
                findViewById<EditText>(
                    R.id.stillCarKmEt
                ), 5, 2
            )
        )
        findViewById<ConstraintLayout>(R.id.stillTimeCl).setOnClickListener {
            showStartTimePopu()
        }
        // Opens the address search with type 3 and request code 3. onActivityResult reads the
        // chosen address back.
        findViewById<ConstraintLayout>(R.id.stillAddressCl).setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 3)
            intent.putExtra("address", findViewById<TextView>(R.id.stillAddressTv).text.toString().trim())
            startActivityForResult(intent, 3)
        }
        findViewById<LinearLayout>(R.id.signature_layout).setOnClickListener {
            // Marks the next postFile call as a signature upload. handleSuccess then stores
            // busLicenseFileId2, and a failed or cancelled upload restores the signature
            // placeholder.
            clickType = 2
            XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(mSignatureBottomPopup)
                .show()
        }
        mSignatureBottomPopup = SignatureBottomPopup(
            object : SignatureBottomPopup.Call {
                override fun call(file: File) {
                    // Glide's disk and memory caches are both skipped, so the preview shows the
                    // file's current content rather than a cached copy.
                    Glide.with(this@StillCarActivity).load(file).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(findViewById<ImageView>(R.id.sig_iamge))
                    postFile(file)
                }
            },
            this
        )
        // Contract checkbox, kept as the view's selected state. It starts unchecked, each tap
        // toggles it, and sub refuses to submit until it is selected.
        findViewById<ImageView>(R.id.ck_select_image).setSelected(false)
        findViewById<ImageView>(R.id.ck_select_image).setOnClickListener {
            findViewById<ImageView>(R.id.ck_select_image).isSelected = !findViewById<ImageView>(R.id.ck_select_image).isSelected
        }
        findViewById<TextView>(R.id.xieyi_tv).setOnClickListener {
            XieYiActivity.startBaoChe(this)
        }
        findViewById<TextView>(R.id.sub_login_tv).setOnClickListener {
            sub()
        }
        // Seven fixed photo slots, each with its own placeholder. getSlotFileIds() collects their
        // mFileId values in this order.
        findViewById<AddImageView>(R.id.one_Add).clearImage(R.mipmap.pic1)
        findViewById<AddImageView>(R.id.two_Add).clearImage(R.mipmap.pic2)
        findViewById<AddImageView>(R.id.three_Add).clearImage(R.mipmap.pic3)
        findViewById<AddImageView>(R.id.four_Add).clearImage(R.mipmap.pic4)
        findViewById<AddImageView>(R.id.five_Add).clearImage(R.mipmap.pic5)
        findViewById<AddImageView>(R.id.six_Add).clearImage(R.mipmap.pic6)
        findViewById<AddImageView>(R.id.seven_Add).clearImage(R.mipmap.pic7)
        // Each slot takes one picture; its upload's clickType (3 to 9) tells postFile which slot to fill.
        listOf(R.id.one_Add, R.id.two_Add, R.id.three_Add, R.id.four_Add, R.id.five_Add, R.id.six_Add, R.id.seven_Add).forEachIndexed { i, id ->
            findViewById<AddImageView>(id).setOnClickListener { selectMorePicture(1) { clickType = i + 3; postFile(File(it[0].compressPath)) } }
        }

        // Three columns with 12dp spacing. Nested scrolling is off so the grid scrolls with the
        // surrounding page.
        val gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)

        findViewById<RecyclerView>(R.id.mRvNine).apply {
            layoutManager = gridLayoutManager
            isNestedScrollingEnabled = false
            addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this@StillCarActivity, 12f), false))
        }.setAdapter(NineGridAdapter(this@StillCarActivity, object : NineGridAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                //这里调用相册回调
                selectMorePicture(9 - (gvAdapter?.data?.size ?: 0)) {
                    if (it.isNotEmpty()) {
                        // Uploads the compressed copies, since selectMorePicture turns compression
                        // on.
                        val fileIdList = mutableListOf<File>().apply {
                            it.forEach {
                                this.add(File(it.compressPath))
                            }
                        }
                        // Local media join the grid at once. Their server paths join
                        // mFilePathList only when batchUpload succeeds; otherwise they leave the grid.
                        gvAdapter?.data?.addAll(it)
                        gvAdapter?.setSelectMax(3)
                        gvAdapter?.notifyDataSetChanged()
                        //多图批量上传图片
                        batchUpload(fileIdList)
                    }
                }
            }

            override fun onDeletePicClick(position: Int) {
                //同时删除mFilePathList集合中的图片路径
                if (mFilePathList.size > position) {
                    mFilePathList.removeAt(position)
                }
            }

        }).also {
            this.gvAdapter = it
        }.apply {
            // The viewer shows the grid's pictures from their local files, so the tapped position
            // matches. With no successful upload there is nothing to show.
            this.setOnItemClickListener { view, position ->
                if (mFilePathList.size == 0) {
                    ToastUtils.show("请上传图片")
                    return@setOnItemClickListener
                }
                val images: MutableList<String> = mutableListOf()
                gvAdapter?.data?.forEach {
                    // Prefers the compressed copy and falls back to the original path when
                    // compressPath is null or empty.
                    images.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
                }
                when (view.id) {
                    //图片区域
                    else -> {
                        XPopup.Builder(this@StillCarActivity)
                            .asImageViewer(view.findViewById<ImageView>(R.id.fiv), position, images, { _, _ ->
                            }, SmartGlideImageLoader()).show()
                    }
                }

            }
        })
    }

    private fun batchUpload(fileIdList: MutableList<File>) {
        // All files go into one multipart request under the repeated key "files", with the target
        // folder as a separate field.
        var httpParams = HttpParams()
        fileIdList.forEach {
            httpParams.put("files", it)
        }
        httpParams.put("folder", "app-files/rental")
        OkgoNet.getInstance()
            .post("https://api.dispatch.example:8080/driver/file/batchUpload", httpParams,
                object : HoCallback<BatchFileBean?>() {
                    // Becomes true only after the returned paths have been inserted. onFinish uses
                    // it to decide whether the batch's thumbnails stay.
                    private var stored = false

                    override fun handleSuccess(json: String, response: HoBaseResponse<BatchFileBean?>) {
                        // A null body adds nothing and shows no toast. Otherwise the returned
                        // paths go where the batch's pictures stand in the grid, so a batch that
                        // finishes after a later one keeps its place.
                        if (response.body != null) {
                            ToastUtils.show("上传成功")
                            // Example: the grid holds A, X and Y, and only A's path is stored.
                            // When Y's batch succeeds first, at is 2, and minOf(2, 1) puts its
                            // path at index 1. When X succeeds later, at is 1 and its path goes in
                            // at index 1, before Y's. If the first file has already left the grid,
                            // at is -1 and the paths are appended.
                            val at = gvAdapter!!.data.indexOfFirst { File(it.compressPath).path == fileIdList[0].path }
                            mFilePathList.addAll(if (at < 0) mFilePathList.size else minOf(at, mFilePathList.size), response.body!!.filePathList)
                            stored = true
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }

                    // Without stored paths (an error, a failed connection or an empty body) the
                    // thumbnails of these files leave the grid again.
                    override fun onFinish() {
                        super.onFinish()
                        if (!stored) {
                            // Paths are compared through File so the same file written two ways
                            // still matches. Every grid entry from this batch is removed.
                            gvAdapter?.data?.removeAll { media -> fileIdList.any { it.path == File(media.compressPath).path } }
                            gvAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            )
    }

    //多图选择调用回调
    fun selectMorePicture(maxNum: Int, callListener: (List<LocalMedia>) -> Unit) {
        // Asks for the storage permissions first. The gallery opens only when all of them are
        // granted, and a denial does nothing.
        XXPermissions.with(this).permission(PERMISSIONS.rw10Permission).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                if (all) {
                    // Images only, with compression on and a minimum compress size of 200 passed
                    // to the library.
                    PictureSelector.create(this@StillCarActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideImageEngine())
                        .maxSelectNum(maxNum)
                        .isCompress(true)
                        .minimumCompressSize(200)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>) {
                                // The callback only ever gets a non-empty list, and cancelling the
                                // picker does nothing.
                                if (result.isNotEmpty()) {
                                    callListener(result)
                                }
                            }

                            override fun onCancel() {}

                        })
                }
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
            }

        })
    }

    /**
     * The checks run in order: time, address, odometer, then contract. The first one that fails
     * shows a toast and stops the submit before any request is made.
     */
    private fun sub() {
        val endTime = findViewById<TextView>(R.id.stillTimeTv).text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择还车时间")
            return
        }
        val endAddr = findViewById<TextView>(R.id.stillAddressTv).text.toString()
        if (TextUtils.isEmpty(endAddr)) {
            ToastUtils.show("请添加换还车地点")
            return
        }
        val endKilo = findViewById<EditText>(R.id.stillCarKmEt).text.toString()
        if (TextUtils.isEmpty(endKilo)) {
            ToastUtils.show("请输入还车公里数")
            return
        }
        if (!findViewById<ImageView>(R.id.ck_select_image).isSelected) {
            ToastUtils.show("请勾选自驾合同")
            return
        }
        val submap = HashMap<String, Any?>()
        submap["orderId"] = intent.getStringExtra("orderId")?.toString()
        submap["endTime"] = endTime
        submap["endAddr"] = endAddr
        submap["endKilo"] = endKilo
        // No check is made that a signature exists, so this is the empty string when none was
        // uploaded.
        submap["endSign"] = busLicenseFileId2
        // Grid paths come first, then fixed-slot paths in slot order. With two grid paths and only
        // slots one and three filled, the list is [g1, g2, s1, s3].
        val ccertList = mutableListOf<String>()
        ccertList.addAll(mFilePathList)
        val slotFileIds = getSlotFileIds()
        if (slotFileIds.isNotEmpty()) {
            ccertList.addAll(slotFileIds)
        }
        submap["endCertList"] = ccertList

        val subCarJson = GsonUtils.toJson(submap)
        Log.i("pvp", subCarJson)
        // On success the activity closes; on an error it stays open with the entered data.
        OkgoNet.getInstance().post("https://api.dispatch.example:8080/driver/task/endTrip", subCarJson,
            object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    ToastUtils.show("还车成功")
                    finish()
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            })
    }


    /**
     * Minute precision, using the device's default locale and time zone.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")


    var gvAdapter: NineGridAdapter? = null
    var mSignatureBottomPopup: SignatureBottomPopup? = null
    var tempfile: MutableList<NineGridBean> = ArrayList()
    /**
     * Values 3 to 9 select fixed slots one to seven in postFile. The initial 1 matches no branch
     * there.
     */
    var clickType = 1 //2：手写签名
    /**
     * Server paths of the grid pictures, kept in grid order by batchUpload's insertion index. sub
     * and the viewer's empty check read it.
     */
    private var mFilePathList: MutableList<String> = mutableListOf()


    private fun postFile(file: File) {
        // Shown in onStart and dismissed in onFinish, so its dismiss listener runs once for each
        // upload.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // onFinish dismisses the dialog after every request, and the user can also dismiss it. A
        // null fileVo at that moment means no usable upload result. Requests tagged "picture" are
        // then cancelled, the cancel toast is shown, and the signature placeholder is restored.
        // Set when the server or the network reports a failure, so the dismiss below does not cover
        // that message with the cancel toast.
        var uploadFailed = false
        mLoadingDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture") //取消执行该标签的所有网络请求
                if (!uploadFailed) {
                    ToastUtils.show("取消上传图片")
                }
                if (clickType == 2) {
                    findViewById<TextView>(R.id.sig_icon).visible() //签名
                    findViewById<ImageView>(R.id.sig_iamge).gone()
                }
            }
            // Cleared so the next upload's dismissal starts from null.
            fileVo = null
        })
        var httpParams = HttpParams()
        httpParams.put("file", file)
        httpParams.put("folder", "app-files/rental")
        // The "picture" tag lets the dismiss listener cancel this request if the user closes the
        // dialog early.
        OkgoNet.getInstance().post("https://api.dispatch.example:8080/driver/file/upload", httpParams, "picture", object : HoCallback<FileVo?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo?>) {
                // Set here, before onFinish dismisses the dialog. The dismiss listener can then
                // tell success from failure. A null body leaves every field unchanged and is
                // reported as a failed upload.
                fileVo = response.body

                if (fileVo != null) {
                    ToastUtils.show("上传成功")
                    // clickType 3 to 9 fill slots one to seven. Each slot gets the stored path and
                    // a display address made by prefixing that path with the fixed file host.
                    when (clickType) {
                        2 -> {
                            busLicenseFileId2 = fileVo!!.filePath
                            findViewById<TextView>(R.id.sig_icon).gone()
                            findViewById<ImageView>(R.id.sig_iamge).visible()
                        }

                        3 -> {
                            findViewById<AddImageView>(R.id.one_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        4 -> {
                            findViewById<AddImageView>(R.id.two_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        5 -> {
                            findViewById<AddImageView>(R.id.three_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        6 -> {
                            findViewById<AddImageView>(R.id.four_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        7 -> {
                            findViewById<AddImageView>(R.id.five_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        8 -> {
                            findViewById<AddImageView>(R.id.six_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }

                        9 -> {
                            findViewById<AddImageView>(R.id.seven_Add).setImagRes(
                                fileVo!!.filePath,
                                "https://app-files.oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }
                    }
                } else {
                    uploadFailed = true
                    ToastUtils.show("上传图片失败")
                }
            }

            override fun onErrorResponse(err: String) {
                uploadFailed = true
                ToastUtils.show(err)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // Restores the signature placeholder when a signature upload fails at the network
                // level.
                if (clickType == 2) {
                    findViewById<TextView>(R.id.sig_icon).visible() //签名
                    findViewById<ImageView>(R.id.sig_iamge).gone()
                }
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 30006 is handled, whatever the request code, and the address text is
        // replaced with the returned extra.
        if (resultCode == 30006) {
            val address = data!!.getStringExtra("address")
            findViewById<TextView>(R.id.stillAddressTv).setText(address)
        }
    }

    /**
     * Server path of the signature, set by postFile when clickType is 2. It stays empty until then
     * and is sent as endSign.
     */
    var busLicenseFileId2 = ""
    private fun showStartTimePopu() {
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(str: String) {
                    // The chosen string is shown as given and sent unchanged by sub as endTime.
                    findViewById<TextView>(R.id.stillTimeTv).setText(str)
                }

            }, this)).show()
    }

    /**
     * Checks slots one to seven in order and skips any null or empty mFileId. With only slots two
     * and five filled, the result is [id2, id5].
     */
    private fun getSlotFileIds(): MutableList<String> {
        val listBl: MutableList<String> = ArrayList()
        if (!findViewById<AddImageView>(R.id.one_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.one_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.two_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.two_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.three_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.three_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.four_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.four_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.five_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.five_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.six_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.six_Add).mFileId!!)
        }
        if (!findViewById<AddImageView>(R.id.seven_Add).mFileId.isNullOrEmpty()) {
            listBl.add(findViewById<AddImageView>(R.id.seven_Add).mFileId!!)
        }
        return listBl
    }


    override fun getLayout(): Int {
        return R.layout.activity_still_car
    }
}
