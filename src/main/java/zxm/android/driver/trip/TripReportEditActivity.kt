/*
 * Shows one driver trip and lets the driver report it with fees and cost certificate pictures.
 * Each onResume calls getReportData, which posts the trip id, fills the detail rows, signatures
 * and certificate lists, and keeps the order id and trip date. When the driver picks cost
 * pictures, selectMorePicture hands them on, they join the nine-cell grid at once, and batchUpload
 * sends them and stores the returned server paths in mCostFilePathList at the grid position of
 * that batch. reportTrip posts those paths, the kept ids and the fee fields as JSON, so it relies
 * on an earlier successful getReportData for the order id and date.
 */
package zxm.android.driver.trip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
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
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPermission
import com.lxj.xpopup.util.XPopupUtils
import com.lzy.okgo.model.HttpParams

import java.io.File

import zxm.android.driver.R
import zxm.android.driver.adapter.AppImgAdapter
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.bean.QueryTripDetailBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.LogPopup
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible

/**
 * Every read of the trip id in this activity goes through the "tripId" intent extra that start
 * puts in.
 */
class TripReportEditActivity : SyBaseActivity() {
    /**
     * Stays null until initCostRv builds it during initConfig. Its data list holds the picked
     * LocalMedia items, and both batchUpload and the preview read that list.
     */
    internal var mCostNineAdapter: NineGridAdapter? = null
    /**
     * Show the start and end certificate keys returned by getReportData. They are read-only here:
     * items are only viewed, never added.
     */
    private val startImgAdapter = AppImgAdapter(ArrayList())
    private val endImgAdapter = AppImgAdapter(ArrayList())
    /**
     * Holds the server paths of cost certificates uploaded on this screen, in upload order. It
     * drives the report; the preview shows the grid's own pictures.
     */
    private val mCostFilePathList: MutableList<String> = ArrayList()
    /**
     * Filled from driverTripVO.tripDate in getReportData and sent back unchanged by reportTrip. It
     * stays empty until a detail request succeeds.
     */
    private var mTripData = ""
    /**
     * Filled from driverTripVO.orderId in getReportData. reportTrip sends it as "orderId", so a
     * report sent before the detail loads carries an empty value.
     */
    private var mOrderId = ""
    override fun getLayout(): Int {
        return R.layout.trip_report_edit_activity
    }

    /**
     * Wires the title bar, the three image lists, the edit and report buttons and the expand
     * toggle. The data itself arrives later, from onResume.
     */
    override fun initConfig() {
        immersive(findViewById<TitleBar>(R.id.tripReportBar))
        findViewById<TitleBar>(R.id.tripReportBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {}
        })
        findViewById<RecyclerView>(R.id.tripStartRv).adapter = startImgAdapter
        findViewById<RecyclerView>(R.id.tripEndRv).adapter = endImgAdapter
        initCostRv()
        // Opens the trip editor for the same trip id. When the driver comes back, onResume reloads
        // the details, so any edits made there show here.
        findViewById<TextView>(R.id.tripEditTv).setOnClickListener { EditTripActivity.start(this@TripReportEditActivity, intent.getStringExtra("tripId").toString()) }
        findViewById<TextView>(R.id.tripReportBtn).setOnClickListener { reportTrip() }
        findViewById<TextView>(R.id.tripOpenTv)?.setOnClickListener {
            // The toggle keeps its state only in the label text. The current label decides whether
            // the info block is shown or hidden, and the label then swaps to the other word.
            if (findViewById<TextView>(R.id.tripOpenTv).text.toString() == "展开") {
                findViewById<TextView>(R.id.tripOpenTv).text = "收起"
                findViewById<LinearLayout>(R.id.tripInfoLl).visible()
            } else {
                findViewById<TextView>(R.id.tripOpenTv).text = "展开"
                findViewById<LinearLayout>(R.id.tripInfoLl).gone()
            }
        }
        // Posting the scroll defers it until the view has been laid out, so fullScroll sees the
        // full content height and lands at the bottom, where the fee fields and report button sit.
        findViewById<NestedScrollView>(R.id.nsvLayout).post { findViewById<NestedScrollView>(R.id.nsvLayout).fullScroll(NestedScrollView.FOCUS_DOWN) }
    }

    /**
     * Reloads on every resume, not only the first time, so returning from EditTripActivity or from
     * the picture picker fetches the trip again.
     */
    override fun onResume() {
        super.onResume()
        getReportData()
    }

    /**
     * Every fee is sent as the raw text of its field, with no parsing, so an empty field goes out
     * as an empty string. feeCertList holds only the paths whose upload has already succeeded. On
     * success the screen closes; on an error reported by the callback a toast shows the message
     * and the form stays.
     */
    private fun reportTrip() {
        val map: MutableMap<String, Any> = HashMap()
        map["tripId"] = intent.getStringExtra("tripId").toString()
        map["orderId"] = mOrderId
        map["tripDate"] = mTripData
        map["feeCertList"] = mCostFilePathList
        map["guoluFee"] = findViewById<EditText>(R.id.guoluEt).text.toString()
        map["parkFee"] = findViewById<EditText>(R.id.parkFeeEt).text.toString()
        map["mileFee"] = findViewById<EditText>(R.id.mileFeeEt).text.toString()
        map["oilFee"] = findViewById<EditText>(R.id.oilFeeEt).text.toString()
        map["overtimeFee"] = findViewById<EditText>(R.id.overTimeFeeEt).text.toString()
        map["overkiloFee"] = findViewById<EditText>(R.id.overkiloFeeEt).text.toString()
        map["otherFee"] = findViewById<EditText>(R.id.otherFeeEt).text.toString()
        map["remark"] = findViewById<EditText>(R.id.remarkEt).text.toString()
        // Gson serialises the map, including the path list, as one JSON object for the post body.
        val jsonStr = GsonUtils.toJson(map)
        OkgoNet.getInstance().post(
            "https://api.fleet.example:8080/driver/task/reportTrip", jsonStr, object : HoCallback<Any>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("上报成功")
                    finish()
                }
            })
    }

    /**
     * Opens the gallery only when every permission in the group is granted. A partial grant, a
     * denial, a cancel or an empty selection all return without calling callListener. Picked
     * images are compressed, so each LocalMedia has a compressPath, which the upload and grid
     * matching use.
     */
    fun selectMorePicture(maxNum: Int, callListener: (MutableList<LocalMedia>) -> Unit) {
        XXPermissions.with(this@TripReportEditActivity).permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all)
                        PictureSelector.create(this@TripReportEditActivity)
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
                                }
                            })
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
            })
    }

    /**
     * Every file goes under the same repeated "files" key, into a fixed server folder. On success
     * the returned paths go where the batch's pictures stand in the grid, so a batch that finishes
     * after a later one keeps its place. On any other outcome (an error, a failed
     * connection, which HoCallback never passes to onErrorResponse, or an empty body) no path is
     * stored and the thumbnails of these files are taken off the grid.
     */
    internal fun batchUpload(fileIdList: MutableList<File?>) {
        // HttpParams keeps repeated keys, so N files become N "files" parts in one multipart
        // request.
        val params = HttpParams().apply {
            for (file in fileIdList) {
                put("files", file)
            }
            put("folder", "hrong-driver/rental")
        }
        OkgoNet.getInstance().post("https://api.fleet.example:8080/driver/file/batchUpload", params, object : HoCallback<BatchFileBean>() {
            // Set only by handleSuccess and read by onFinish. Each call builds a new callback
            // object, so each batch has its own flag.
            private var stored = false

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<BatchFileBean>) {
                if (response.body != null) {
                    ToastUtils.show("上传成功")
                    // Finds the grid index of this batch's first file by comparing normalised
                    // paths, the same way the files were built from compressPath. For example,
                    // with two uploaded pictures and pending batches X (grid 2 and 3) and Y (grid
                    // 4): Y ends first, at = 4, min(4, 2) = 2, so its path goes in at 2. X then
                    // gets at = 2, min(2, 3) = 2 and is inserted before Y's path, restoring grid
                    // order.
                    val at = mCostNineAdapter!!.data.indexOfFirst { it.compressPath != null && File(it.compressPath).path == fileIdList[0]?.path }
                    // An index of -1, meaning the first file is no longer in the grid, appends the
                    // paths at the end. The minOf clamp keeps the index within the list so addAll
                    // cannot throw.
                    mCostFilePathList.addAll(if (at < 0) mCostFilePathList.size else minOf(at, mCostFilePathList.size), response.body!!.filePathList)
                    stored = true
                }
            }

            override fun onFinish() {
                super.onFinish()
                if (!stored) {
                    // Removes each grid item whose compress path equals any file of this batch,
                    // then redraws the grid. Pictures from other batches keep their place.
                    mCostNineAdapter?.data?.removeAll { media -> fileIdList.any { it?.path == File(media.compressPath).path } }
                    mCostNineAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initCostRv() {
        // Three columns with 12 dp gaps between cells and no outer edge spacing.
        findViewById<RecyclerView>(R.id.tripCostRv).addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 12f), false))
        mCostNineAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // The limit counts every picture in the grid, including those still uploading.
                // For example, with 3 pictures shown the picker allows at most 6 more.
                selectMorePicture(9 - (mCostNineAdapter?.data?.size ?: 0)) { list ->
                    if (list.isNotEmpty()) {
                        // These File objects are built from the same compressPath values that
                        // batchUpload later compares against the grid. Changing either side to a
                        // different path field would stop the matching.
                        val compressFiles = arrayListOf<File?>()
                        list.forEach { localMedia ->
                            compressFiles.add(File(localMedia.compressPath))
                        }
                        // The pictures enter the grid before the upload starts, so they show at
                        // once and count toward the nine-picture limit. A failed batch removes
                        // them again in onFinish.
                        mCostNineAdapter?.data?.addAll(list)
                        mCostNineAdapter?.selectMax = 9
                        mCostNineAdapter?.notifyDataSetChanged()
                        batchUpload(compressFiles)
                    }
                }
            }

            // Removes the path at the clicked grid position if one exists there. A position past
            // the end of the path list, such as a picture still uploading at the tail, removes
            // nothing.
            override fun onDeletePicClick(position: Int) {
                if (mCostFilePathList.size > position) {
                    mCostFilePathList.removeAt(position)
                }
            }
        }
        )

        // The preview opens only after at least one upload has stored a path. It then shows the
        // grid's own local files, using compressPath and falling back to path when that is null or
        // empty.
        mCostNineAdapter?.setOnItemClickListener { view, position ->
            if (mCostFilePathList.isEmpty()) {
                ToastUtils.show("请上传图片")
                return@setOnItemClickListener
            }
            val imgList = mutableListOf<String>()
            mCostNineAdapter?.data?.forEach {
                imgList.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
            }
            // The clicked cell's image view is the source for the viewer's opening animation, and
            // position picks the starting image in imgList.
            val view1 = view.findViewById<ImageView>(R.id.fiv)
            XPopup.Builder(this@TripReportEditActivity)
                .asImageViewer(view1, position, imgList,
                    { _, _ -> }, SmartGlideImageLoader()).show()
        }
        findViewById<RecyclerView>(R.id.tripCostRv).adapter = mCostNineAdapter
    }

    /**
     * Posts the trip id as JSON and fills the screen from the response. Each optional field hides
     * its row when the value is null or empty and shows it with the value otherwise, so a reload
     * that brings a value back shows the row again.
     */
    private fun getReportData() {
        val map: MutableMap<String, Any> = HashMap()
        map["tripId"] = intent.getStringExtra("tripId").toString()
        val jsonStr = GsonUtils.toJson(map)
        OkgoNet.getInstance().post(
            "https://api.fleet.example:8080/driver/task/queryTripDetail", jsonStr, object : HoCallback<QueryTripDetailBean>() {
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<QueryTripDetailBean>) {
                    // Appends every raw detail response, followed by a newline, to the shared
                    // LogPopup buffer, which grows with each resume.
                    LogPopup.buffer.append(json)
                    LogPopup.buffer.append("\n")
                    response.body?.run {
                        findViewById<TextView>(R.id.orderDetailTv).text = orderDetail
                        findViewById<TextView>(R.id.wayNameTv).text = wayName
                        driverTripVO?.let {
                            mOrderId = it.orderId.toString()
                            findViewById<TextView>(R.id.tripInfoDateTv).text = it.tripDate
                            mTripData = it.tripDate.toString()
                            // Only ever hides the edit entry. A later reload with another flag
                            // does not show it again during this activity's life.
                            if (it.editFlag == "none") {
                                findViewById<TextView>(R.id.tripEditTv)?.gone()
                            }
                            if (it.tripDetail.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripDetailsLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripDetailsLl).visible()
                                findViewById<TextView>(R.id.tripDetailsTv).text = it.tripDetail
                            }
                            if (it.startAddr.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startAddressLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startAddressLl).visible()
                                findViewById<TextView>(R.id.startAddressTv).text = it.startAddr
                            }
                            if (it.endAddr.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endAddressLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endAddressLl).visible()
                                findViewById<TextView>(R.id.endAddressTv).text = it.endAddr
                            }
                            if (it.startTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startTimeLl).visible()
                                findViewById<TextView>(R.id.startTimeTv).text = it.startTime
                            }
                            if (it.endTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endTimeLl).visible()
                                findViewById<TextView>(R.id.endTimeTv).text = it.endTime
                            }
                            if (it.startKilo.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startKmLl).visible()
                                findViewById<TextView>(R.id.startKmEt).text = it.startKilo
                            }
                            if (it.endKilo.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endKmLl).visible()
                                findViewById<TextView>(R.id.endKmEt).text = it.endKilo
                            }
                            if (it.totalKilo.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.totalKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<TextView>(R.id.totalKmTv).text = it.totalKilo
                            }
                            if (it.overKilo.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.overKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<TextView>(R.id.overKmTv).text = it.overKilo
                            }
                            if (it.totalTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.totalTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                                findViewById<TextView>(R.id.totalTimeTv).text = it.totalTime
                            }
                            if (it.overTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.overTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overTimeLl).visible()
                                findViewById<TextView>(R.id.overTimeTv).text = it.overTime
                            }
                            if (it.startSign.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startSignLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startSignLl).visible()
                                // The thumbnail loads the stored value as it is, while the viewer
                                // below puts the image host in front of the same key.
                                GlideUtils.load(it.startSign, findViewById(R.id.startSignIv))
                                // Reads driverTripVO at click time, not the captured it. The
                                // viewer's extra callback asks for storage permission, then saves
                                // the full image to the album. Both branches release the
                                // XPermission context before acting.
                                findViewById<LinearLayout>(R.id.startSignLl)?.setOnClickListener {
                                    XPopup.Builder(this@TripReportEditActivity)
                                        .asImageViewer(findViewById(R.id.startSignIv), "https://oss.fleet.example/${driverTripVO?.startSign}",
                                            false, -1, -1, -1, true, Color.BLACK, SmartGlideImageLoader()
                                        ) { popupView, position ->
                                            XPermission.create(this@TripReportEditActivity, "STORAGE")
                                                .callback(object : XPermission.SimpleCallback {
                                                    override fun onGranted() {
                                                        XPermission.getInstance().releaseContext()
                                                        XPopupUtils.saveBmpToAlbum(
                                                            this@TripReportEditActivity,
                                                            SmartGlideImageLoader(),
                                                            "https://oss.fleet.example/${driverTripVO?.startSign}")
                                                    }

                                                    override fun onDenied() {
                                                        XPermission.getInstance().releaseContext()
                                                        ToastUtils.show("没有保存权限，保存功能无法使用！")
                                                    }
                                                })
                                                .request()
                                        }
                                        .show()
                                }
                            }
                            // The click listener rebuilds the full URL list from startCertList on
                            // each tap. position indexes that list because the adapter holds the
                            // same entries in the same order.
                            if (it.startCertList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripStartLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripStartLl).visible()
                                startImgAdapter.setOnItemClickListener { _, view, position ->
                                    val view1 = view.findViewById<ImageView>(R.id.itemImg)
                                    val imgList = mutableListOf<String>()
                                    it.startCertList?.forEach { s ->
                                        imgList.add("https://oss.fleet.example/$s")
                                    }
                                    XPopup.Builder(this@TripReportEditActivity)
                                        .asImageViewer(view1, position, imgList,
                                            { _, _ -> }, SmartGlideImageLoader()).show()
                                }
                                startImgAdapter.setList(it.startCertList)
                            }
                            // StringUtils.isEmpty treats null and an empty string alike, so this
                            // branch matches the isNullOrEmpty checks above.
                            if (StringUtils.isEmpty(it.endSign)) {
                                findViewById<LinearLayout>(R.id.endSignLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endSignLl).visible()
                                GlideUtils.load(it.endSign, findViewById(R.id.endSignIv))
                                findViewById<LinearLayout>(R.id.endSignLl).setOnClickListener {
                                    XPopup.Builder(this@TripReportEditActivity)
                                        .asImageViewer(findViewById(R.id.endSignIv), "https://oss.fleet.example/${driverTripVO?.endSign}",
                                            false, -1, -1, -1, true, Color.BLACK, SmartGlideImageLoader()
                                        ) { popupView, position ->
                                            XPermission.create(this@TripReportEditActivity, "STORAGE")
                                                .callback(object : XPermission.SimpleCallback {
                                                    override fun onGranted() {
                                                        XPermission.getInstance().releaseContext()
                                                        XPopupUtils.saveBmpToAlbum(this@TripReportEditActivity,
                                                            SmartGlideImageLoader(),
                                                            "https://oss.fleet.example/${driverTripVO?.endSign}")
                                                    }

                                                    override fun onDenied() {
                                                        XPermission.getInstance().releaseContext()
                                                        ToastUtils.show("没有保存权限，保存功能无法使用！")
                                                    }
                                                })
                                                .request()
                                        }
                                        .show()
                                }
                            }
                            // Mirrors the start certificate block, using the end list and the end
                            // adapter.
                            if (it.endCertList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripEndLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripEndLl).visible()
                                endImgAdapter.setOnItemClickListener { _, view, position ->
                                    val view1 = view.findViewById<ImageView>(R.id.itemImg)
                                    val imgList = mutableListOf<String>()
                                    it.endCertList?.forEach { s ->
                                        imgList.add("https://oss.fleet.example/$s")
                                    }
                                    XPopup.Builder(this@TripReportEditActivity)
                                        .asImageViewer(view1, position, imgList,
                                            { _, _ -> }, SmartGlideImageLoader()).show()
                                }
                                endImgAdapter.setList(it.endCertList)
                            }
                        }
                        // Runs after the per-field checks, so it overrides them. For example, with
                        // type 2 and overTime set to "30", the overtime row is first shown with
                        // that value and then hidden here. Types 1, 3 and 4 force the kilometre
                        // and time total rows visible even when their values are empty. Any other
                        // type keeps the layout's default titles.
                        if (driveServiceType == 1 || driveServiceType == 3 || driveServiceType == 4) {
                            findViewById<TextView>(R.id.startAddressTitle).text = "出发地"
                            findViewById<TextView>(R.id.endAddressTitle).text = "目的地"
                            findViewById<TextView>(R.id.startTimeTitle).text = "开始时间"
                            findViewById<TextView>(R.id.endTimeTitle).text = "结束时间"
                            findViewById<TextView>(R.id.startKmTitle).text = "出车公里数"
                            findViewById<TextView>(R.id.endKmTitle).text = "收车公里数"
                            findViewById<TextView>(R.id.startSignTitle).text = "出车客户签名"
                            findViewById<TextView>(R.id.tripStartTitle).text = "出车凭证"
                            findViewById<TextView>(R.id.endSignTitle).text = "客户签名"
                            findViewById<TextView>(R.id.tripEndTitle).text = "收车凭证"
                            findViewById<LinearLayout>(R.id.totalKmLl).visible()
                            findViewById<LinearLayout>(R.id.overKmLl).visible()
                            findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                            findViewById<LinearLayout>(R.id.overTimeLl).visible()
                        } else if (driveServiceType == 2) {
                            findViewById<TextView>(R.id.startAddressTitle).text = "取车地点"
                            findViewById<TextView>(R.id.endAddressTitle).text = "还车地点"
                            findViewById<TextView>(R.id.startTimeTitle).text = "取车时间"
                            findViewById<TextView>(R.id.endTimeTitle).text = "还车时间"
                            findViewById<TextView>(R.id.startKmTitle).text = "取车公里数"
                            findViewById<TextView>(R.id.endKmTitle).text = "还车公里数"
                            findViewById<TextView>(R.id.startSignTitle).text = "取车客户签名"
                            findViewById<TextView>(R.id.tripStartTitle).text = "取车凭证"
                            findViewById<TextView>(R.id.endSignTitle).text = "还车客户签名"
                            findViewById<TextView>(R.id.tripEndTitle).text = "还车凭证"
                            // Hides the mileage and overtime fee rows only for type 2 and never
                            // shows them again. reportTrip still reads their fields, whatever they
                            // hold.
                            findViewById<LinearLayout>(R.id.mileFeeLl).gone()
                            findViewById<LinearLayout>(R.id.overTimeFeeLl).gone()
                            findViewById<LinearLayout>(R.id.overKmLl).visible()
                            findViewById<LinearLayout>(R.id.totalKmLl).visible()
                            findViewById<LinearLayout>(R.id.totalTimeLl).gone()
                            findViewById<LinearLayout>(R.id.overTimeLl).gone()
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Starts this screen for one trip id. Callers must pass it here because every request in
         * the activity reads it back from the intent.
         */
        fun start(context: Context, tripId: String) {
            val intent = Intent(context, TripReportEditActivity::class.java)
            intent.putExtra("tripId", tripId)
            context.startActivity(intent)
        }
    }
}
