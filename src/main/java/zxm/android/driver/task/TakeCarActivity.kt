/*
 * Records a car pick-up for an order (time, address, odometer reading, a signature, seven fixed
 * car-body photos and extra grid photos) and posts it as JSON to the startTrip endpoint. The
 * signature and each body slot are uploaded one at a time by postFile, which reads the shared
 * clickType field, set just before the call, to decide which view receives the returned server
 * path. Extra photos go through batchUpload, which inserts the returned paths into mFilePathList
 * at the grid position of their pictures and takes the thumbnails out again if no paths are
 * stored. sub reads the signature path, mFilePathList and each slot's mFileId, so a picture counts
 * only once its upload has finished. The address is filled from LocationUtils when the screen
 * starts and can be replaced through the picker, whose answer arrives in onActivityResult.
 */
package zxm.android.driver.task

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_take_car.*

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

//取车
class TakeCarActivity : SyBaseActivity() {
    /**
     * Result of the latest single-file upload. The loading dialog's dismiss listener reads it to
     * tell a success from a cancel, then sets it back to null.
     */
    var fileVo: FileVo? = null
    var gvAdapter: NineGridAdapter? = null
    var mSignatureBottomPopup: SignatureBottomPopup? = null
    var tempfile: MutableList<NineGridBean> = ArrayList()
    /**
     * Target of the next postFile result: 2 is the signature and 3 to 9 are the seven body slots
     * in order. It is one shared field, so it has to be set right before each postFile call.
     */
    var clickType = 1
    /**
     * Server paths of the extra grid photos, kept in the same order as the grid's pictures; sub
     * sends them ahead of the slot paths.
     */
    private var mFilePathList: MutableList<String> = arrayListOf()
    /**
     * Formats the default pick-up time to the minute, with no seconds.
     */
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    override fun getLayout() = R.layout.activity_take_car

    /**
     * Server path of the uploaded signature, sent as startSign. It stays empty until a signature
     * upload succeeds.
     */
    var busLicenseFileId2 = ""
    override fun initConfig() {

        immersive(titleBar)
        AndroidBug5497Workaround.assistActivity(this)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }

        })
        // Location starts only when every requested permission is granted. The address text is
        // then read from LocationUtils right after startLocation is called, not from a location
        // callback.
        XXPermissions.with(this).permission(PERMISSIONS.needPermissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        LocationUtils.getInstance().startLocation()
                        // With no POI name the address is city, district and description joined;
                        // otherwise it is the city followed by the POI name.
                        if (StringUtils.isEmpty(LocationUtils.poiName)) {
                            takeAddressTv.text =
                                LocationUtils.city + LocationUtils.district + LocationUtils.description
                        } else {
                            takeAddressTv.text = LocationUtils.city + LocationUtils.poiName
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.show("需要定位权限")
                }

            })
        // The pick-up time defaults to now; the calendar popup can replace it.
        takeTimeTv.text = df.format(System.currentTimeMillis())

        // The same address rule runs at once, so the field shows LocationUtils' current values
        // before the permission result arrives.
        if (StringUtils.isEmpty(LocationUtils.poiName)) {
            takeAddressTv.text =
                LocationUtils.city + LocationUtils.district + LocationUtils.description
        } else {
            takeAddressTv.text = LocationUtils.city + LocationUtils.poiName
        }

        (takeCarKmEt.addTextChangedListener(DecimalInputTextWatcher(takeCarKmEt, 5, 2)))


        takeTimeCl.setOnClickListener { // 取车日期时间选择
            showStartTimePopu()
        }

        //地址选择
        takeAddressCl.setOnClickListener {
            // Request code 3 and type 3 are sent, but onActivityResult checks only the result
            // code, never the request code.
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            intent.putExtra("type", 3)
            intent.putExtra("address", takeAddressTv.text.toString().trim())
            startActivityForResult(intent, 3)
        }
        //签名
        signature_layout.setOnClickListener {
            // clickType is set before the popup opens, so the upload started from the popup's
            // callback fills the signature.
            clickType = 2
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) // 启用阴影
                .enableDrag(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(mSignatureBottomPopup)
                .show()
        }
        // Creating the popup after the click listener is set still works, because the listener
        // reads mSignatureBottomPopup only when tapped.
        mSignatureBottomPopup = SignatureBottomPopup(object : SignatureBottomPopup.Call {
            override fun call(file: File) {
                // The signed file is shown straight away, with both caches skipped so an earlier
                // image is not reused; postFile then uploads it.
                Glide.with(this@TakeCarActivity)
                    .load(file).diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                    .skipMemoryCache(true)
                    .into(sig_iamge)
                postFile(file)
            }
        }, this)


        // The contract box starts unticked, and sub refuses to submit until it is ticked.
        ck_select_image.isSelected = false
        ck_select_image.setOnClickListener {
            ck_select_image.isSelected = !ck_select_image.isSelected
        }
        //自驾协议
        xieyi_tv.setOnClickListener {
            XieYiActivity.startBaoChe(this)
        }
        sub_login_tv.setOnClickListener {
            sub()
        }

        //车身图片
        one_Add.clearImage(R.mipmap.pic1)
        two_Add.clearImage(R.mipmap.pic2)
        three_Add.clearImage(R.mipmap.pic3)
        four_Add.clearImage(R.mipmap.pic4)
        five_Add.clearImage(R.mipmap.pic5)
        six_Add.clearImage(R.mipmap.pic6)
        seven_Add.clearImage(R.mipmap.pic7)
        // Each slot takes one picture; its upload's clickType (3 to 9) tells postFile which slot to fill.
        listOf(one_Add, two_Add, three_Add, four_Add, five_Add, six_Add, seven_Add).forEachIndexed { i, slot ->
            slot.setOnClickListener { selectMorePicture(1) { clickType = i + 3; postFile(File(it[0].compressPath)) } }
        }


        // Three columns with 12dp gaps between cells and none at the outer edges; nested scrolling
        // is turned off for the list.
        val manager = GridLayoutManager(
            this, 3, RecyclerView.VERTICAL, false
        )
        mRvNine.layoutManager = manager
        mRvNine.isNestedScrollingEnabled = false
        mRvNine.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this, 12f), false
            )
        )


        gvAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // At most 9 images in total, so the picker limit is 9 minus the pictures in the
                // grid, including those still uploading. With 4 shown, 5 more can be picked.
                selectMorePicture(9 - (gvAdapter?.data?.size ?: 0)) {
                    if (it.size > 0) {

                        // The compressed copies are uploaded, not the originals; selectMorePicture
                        // turns compression on.
                        val fileIdList = ArrayList<File>()
                        it.forEach {
                            fileIdList.add(File(it.compressPath))
                        }

                        // The picked media are shown right away. The server paths in mFilePathList
                        // are set only when batchUpload succeeds; otherwise they leave the grid again.
                        gvAdapter?.data?.addAll(it)

                        gvAdapter?.selectMax = 3

                        gvAdapter?.notifyDataSetChanged()

                        // Starts the upload only after the grid has been refreshed, so batchUpload
                        // can look up the new pictures' positions.
                        batchUpload(fileIdList)

                    }

                }
            }

            // Deleting a grid picture drops the server path at the same position. The size check
            // stops a throw while a batch is still pending: with 3 pictures and 2 stored paths,
            // deleting position 2 removes nothing.
            override fun onDeletePicClick(position: Int) {
                if (mFilePathList.size > position) {
                    mFilePathList.removeAt(position)
                }

            }

        })

        /**
         * 点击图片查看
         */
        gvAdapter?.setOnItemClickListener { view, position ->
            if (mFilePathList.size == 0) {
                // Viewing is blocked until at least one batch has stored its paths.
                ToastUtils.show("请上传图片");
                return@setOnItemClickListener
            }
            // The viewer shows the grid's pictures from their local files, so the tapped position
            // matches.
            val list = java.util.ArrayList<Any>()
            gvAdapter?.data?.forEach {
                list.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
            }
            // The tapped cell's image view is passed to the viewer as its source view.
            val imageView = view.findViewById<ImageView>(R.id.fiv)
            val smartGlideImageLoader = SmartGlideImageLoader()
            XPopup.Builder(this@TakeCarActivity)
                .asImageViewer(
                    imageView,
                    position,
                    list,
                    OnSrcViewUpdateListener { _, _ ->
                    },
                    smartGlideImageLoader
                )
                .show()

        }

        mRvNine.adapter = gvAdapter
    }

    /**
     * Sends every file in one multipart request under the repeated key "files", always to the same
     * folder.
     */
    fun batchUpload(fileIdList: List<File>) {
        val params = HttpParams()
        fileIdList.forEach {
            params.put("files", it)
        }
        params.put("folder", "hrong-driver/rental")
        OkgoNet.getInstance().post("https://api.example:8080/driver/file/batchUpload", params,
            object : HoCallback<BatchFileBean?>() {
                // Set only when handleSuccess stores paths; onFinish reads it to decide whether
                // the thumbnails stay.
                private var stored = false

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<BatchFileBean?>) {
                    if (response.body != null) {
                        ToastUtils.show("上传成功")
                        // The batch's paths go where its pictures stand in the grid, so a batch
                        // that finishes after a later one keeps its place. A null body leaves the
                        // current list untouched.
                        val at = gvAdapter!!.data.indexOfFirst { File(it.compressPath).path == fileIdList[0].path }
                        mFilePathList.addAll(if (at < 0) mFilePathList.size else minOf(at, mFilePathList.size), response.body!!.filePathList)
                        stored = true
                    }

                }

                // Without stored paths (an error, a failed connection or an empty body) the
                // thumbnails of these files leave the grid again.
                override fun onFinish() {
                    super.onFinish()
                    if (!stored) {
                        // Grid items are matched to this batch by their compressed file path.
                        gvAdapter?.data?.removeAll { media -> fileIdList.any { it.path == File(media.compressPath).path } }
                        gvAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Asks for storage permission, then opens an image-only gallery limited to maxNum picks, with
     * compression for images above the minimum size. The callback runs only for a non-empty
     * result; cancelling or denying does nothing.
     */
    fun selectMorePicture(maxNum: Int, callListener: (List<LocalMedia>) -> Unit) {
        XXPermissions.with(this).permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {

                        PictureSelector.create(this@TakeCarActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideImageEngine()).maxSelectNum(maxNum)
                            .isCompress(true)
                            .minimumCompressSize(200)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: List<LocalMedia>) {

                                    if (result.isNotEmpty()) {
                                        callListener(result)
                                    }
                                }
                                override fun onCancel() {
                                }
                            })
                    }
                }
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }
            })
    }

    /**
     * Checks time, then address, then the contract box, stopping at the first failure with a
     * toast. An empty odometer reading is sent as "0".
     */
    private fun sub() {
        val startTime  = takeTimeTv.text.toString()
        if (startTime.isEmpty()) {
            ToastUtils.show("请选择取车时间")
            return
        }
        val startAddr = takeAddressTv.text.toString()
        if (startAddr.isEmpty()) {
            ToastUtils.show("请添加取车地点")
            return
        }
        // 车辆公里数，未填写时按 0 提交
        var startKilo =  takeCarKmEt.text.toString()
        if (startKilo.isEmpty()) {
            startKilo = "0"
        }
        if (!ck_select_image.isSelected) {
            ToastUtils.show("请勾选自驾合同")
            return
        }
        val map = HashMap<String, Any?>()
        // The order id comes from the intent written by start.
        map["orderId"] = intent.getStringExtra("orderId")?.toString()

        map["startTime"] = startTime
        map["startAddr"] = startAddr
        map["startKilo"] = startKilo
        map["startSign"] = busLicenseFileId2
        // startCertList holds the grid paths first in grid order, then the paths of those slots,
        // one to seven, whose mFileId is not null. Two grid paths plus slots one and three filled
        // give four entries.
        val items = ArrayList<String>()
        items.addAll(mFilePathList)
        listOf(one_Add, two_Add, three_Add, four_Add, five_Add, six_Add, seven_Add).mapNotNullTo(items) { it.mFileId }
        map["startCertList"] = items
        val subCarJson = GsonUtils.toJson(map)
        Log.i("pvp", subCarJson);
        OkgoNet.getInstance()
            .post("https://api.example:8080/driver/task/startTrip", subCarJson, object : HoCallback<Any?>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    ToastUtils.show("取车成功")
                    finish()
                }
            })
    }

    /**
     * Uploads one file under the tag "picture" behind a loading dialog that opens in onStart and
     * closes in onFinish, so the dismiss listener runs after every request ends.
     */
    private fun postFile(file: File) {
        val loadingDialog =
            DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // A null fileVo when the dialog closes means no successful response came back, so closing
        // is treated as a cancel. Requests tagged "picture" are cancelled and the signature
        // placeholder is shown again. fileVo is then reset, so the next upload starts from null.
        // Set when a failure was reported, so the dismiss below does not cover that message with
        // the cancel toast.
        var uploadFailed = false
        loadingDialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                if (!uploadFailed) {
                    ToastUtils.show("取消上传图片")
                }
                if (clickType == 2) {
                    sig_icon.visible()
                    sig_iamge.gone()
                }
            }
            fileVo = null
        }

        val params = HttpParams()
        params.put("file", file)
        params.put("folder", "hrong-driver/rental")
        // The tag lets the dismiss listener cancel this request through OkGo.cancelTag.
        OkgoNet.getInstance().post("https://api.example:8080/driver/file/upload", params, "picture", object : HoCallback<FileVo?>() {
            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()

            }

            override fun onErrorResponse(err: String) {
                uploadFailed = true
                ToastUtils.show(err)
            }

            // A failed request brings the signature placeholder back when the upload was for the
            // signature.
            override fun onError(response: Response<String>?) {
                super.onError(response)
                if (clickType == 2) {
                    sig_icon.visible()
                    sig_iamge.gone()
                }
            }

            // fileVo is set here, before onFinish closes the dialog, so the dismiss listener sees
            // it as non-null and skips the cancel handling.
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo?>) {
                fileVo = response.body
                if (fileVo != null) {
                    ToastUtils.show("上传成功")
                    when (clickType) {
                        2 -> {
                            // The signature path is stored for sub, and the drawn image replaces
                            // the placeholder icon.
                            busLicenseFileId2 = fileVo!!.filePath
                            sig_icon.gone()
                            sig_iamge.visible()
                        }
                        // Each slot gets the server path and a full URL made by putting the
                        // storage host in front of that path.
                        3 -> {
                            one_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )

                            tempfile.clear()
                        }
                        4 -> {
                            two_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )

                            tempfile.clear()
                        }
                        5 -> {
                            three_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )

                            tempfile.clear()
                        }
                        6 -> {
                            four_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )

                            tempfile.clear()
                        }
                        7 -> {
                            five_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }
                        8 -> {
                            six_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }
                        9 -> {
                            seven_Add.setImagRes(
                                fileVo!!.filePath,
                                "https://oss.example/" + fileVo!!.filePath
                            )
                            tempfile.clear()
                        }
                    }

                } else {
                    // A null body marks the upload as failed. The dismiss listener still finds
                    // fileVo null, cancels the tag and restores the signature placeholder, but it
                    // does not show the cancel toast.
                    uploadFailed = true
                    ToastUtils.show("上传图片失败")
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理返回值
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 30006 is handled, and its data must carry an "address" extra.
        if (resultCode == 30006) {
            takeAddressTv.text = data!!.getStringExtra("address")
        }
    }


    /**
     * 选择取车时间
     */
    private fun showStartTimePopu() {
        // The picked string is shown as the pick-up time, and sub submits that text as it stands.
        XPopup.Builder(this@TakeCarActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) // 启用阴影
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(
                CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                    override fun timeCall(str: String) {
                        takeTimeTv.text = str
                    }
                }, this@TakeCarActivity)
            ).show()

    }

    companion object {
        /**
         * Puts the order id, which sub sends, and the order detail into the intent, then opens the
         * screen.
         */
        fun start(context: Context, orderId: String, orderDetail: String) {
            val intent = Intent(context, TakeCarActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("orderDetail", orderDetail)
            context.startActivity(intent)
        }
    }
}
