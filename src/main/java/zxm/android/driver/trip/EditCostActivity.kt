/*
 * Loads a trip's fee record by the tripId extra, fills the fee fields and a nine-slot certificate
 * grid, and posts the edited fees back. initConfig starts getReportData, which sets mData and
 * seeds mCostFilePathList and the grid from the stored certificates. Adding pictures runs
 * onAddPicClick, then selectMorePicture, then batchUpload, which puts the returned server paths
 * into mCostFilePathList at the batch's grid position. mCostFilePathList is shared by the upload,
 * delete, viewer and report code and is meant to follow grid order. reportTrip sends nothing until
 * mData is set.
 */
package zxm.android.driver.trip

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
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
import com.lzy.okgo.model.HttpParams

import java.io.File

import zxm.android.driver.R
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.bean.QueryTripDetailBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.LogPopup
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone

class EditCostActivity : SyBaseActivity() {

    companion object {
        /**
         * Both requests read this tripId back through a string template, so a missing extra is
         * sent as the text "null".
         */
        fun start(context: Context, tripId: String){
            val intent = Intent(context, EditCostActivity::class.java)
            intent.putExtra("tripId", tripId)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the grid's LocalMedia items, both loaded certificates and new picks. initCostRv
     * creates it; the query response and the upload callbacks change its data.
     */
    private var mCostNineAdapter: NineGridAdapter? = null

    override fun getLayout() = R.layout.edit_cost_activity


    /**
     * The trip's fee record from queryTripDetail. Its orderId, tripFeeId and editFlag are echoed
     * back in the update request.
     */
    private var mData: QueryTripDetailBean.DriverTripFeeVOBean ?= null
    /**
     * Server paths of the certificates, sent as feeCertList. onDeletePicClick removes by grid
     * position, so the indexes are meant to match the grid.
     */
    private val mCostFilePathList = mutableListOf<String>()

    /**
     * getReportData only starts an asynchronous request. Its handler fills the grid through
     * mCostNineAdapter, which initCostRv sets here.
     */
    override fun initConfig() {
        this.immersive(findViewById<TitleBar>(R.id.tripReportBar))

        findViewById<TitleBar>(R.id.tripReportBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })

        getReportData()

        initCostRv()

        findViewById<TextView>(R.id.tripReportBtn).setOnClickListener {
            reportTrip()
        }
    }

    /**
     * Requires mData, which only a queryTripDetail response carrying driverTripFeeVO sets. Until
     * then it returns without sending.
     */
    private fun reportTrip(){
        // Each fee goes as the raw EditText text, so an empty field is sent as an empty string
        // rather than left out.
        val data = mData ?: return
        val map = mutableMapOf<String, Any>()
        map["tripId"] = "${intent.getStringExtra("tripId")}"
        map["orderId"] = data.orderId
        map["tripFeeId"] = data.tripFeeId
        map["editFlag"] = data.editFlag
        // This is the live list, read when toJson runs. Picks whose upload has not finished are
        // not included.
        map["feeCertList"] = mCostFilePathList

        map["guoluFee"] = findViewById<EditText>(R.id.guoluEt).text.toString()
        map["parkFee"] = findViewById<EditText>(R.id.parkFeeEt).text.toString()
        map["mileFee"] = findViewById<EditText>(R.id.mileFeeEt).text.toString()
        map["oilFee"] = findViewById<EditText>(R.id.oilFeeEt).text.toString()
        map["overtimeFee"] = findViewById<EditText>(R.id.overTimeFeeEt).text.toString()
        map["overkiloFee"] = findViewById<EditText>(R.id.overkiloFeeEt).text.toString()
        map["otherFee"] = findViewById<EditText>(R.id.otherFeeEt).text.toString()

        map["remark"] = findViewById<EditText>(R.id.remarkEt).text.toString()

        val json = GsonUtils.toJson(map)

        // On success the raw body is logged and the screen closes. On error it only shows a toast
        // and stays open, so the driver can submit again.
        OkgoNet.getInstance().post("https://api.driver.example:8080/driver/task/updateTripFee", json, object: HoCallback<Any>(){
            override fun handleSuccess(body: String, baseResponse: HoBaseResponse<Any>) {
                LogPopup.buffer.append(body)
                LogPopup.buffer.append("\n")

                ToastUtils.show("修改成功")
                finish()
            }

            override fun onErrorResponse(it: String) {
                ToastUtils.show(it)
            }
        })
    }

    private fun initCostRv(){
        // Three columns with 12dp gaps and no outer edge spacing.
        findViewById<RecyclerView>(R.id.tripCostRv).addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 12f), false))

        mCostNineAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // Slots left out of nine, counted from the pictures in the grid, including those
                // still uploading. With 3 shown, up to 6 more can be picked.
                selectMorePicture(9-(mCostNineAdapter?.data?.size ?: 0)){ list ->
                    if (list.isNotEmpty()){
                        val fileList = mutableListOf<File>()
                        list.forEach {
                            fileList.add(File(it.compressPath))
                        }

                        // The grid shows the picks at once. Their paths join mCostFilePathList
                        // only when batchUpload succeeds; otherwise they leave the grid again.
                        mCostNineAdapter?.data?.addAll(list)
                        // Keeps the grid capped at nine, the same limit used to compute the
                        // remaining picks.
                        mCostNineAdapter?.setSelectMax(9)
                        mCostNineAdapter?.notifyDataSetChanged()

                        // The files come from compressPath. The onFinish cleanup in batchUpload
                        // matches grid items by these same paths.
                        batchUpload(fileList)
                    }
                }
            }

            // Only the path list changes here. A position past its end, such as a pick still
            // uploading, removes nothing.
            override fun onDeletePicClick(position: Int) {
                if (mCostFilePathList.size > position){
                    mCostFilePathList.removeAt(position)
                }
            }
        })

        // With no stored path at all, a toast is shown and the viewer does not open.
        mCostNineAdapter?.setOnItemClickListener { view, position ->
            if (mCostFilePathList.size==0) {
                ToastUtils.show("请上传图片")
                return@setOnItemClickListener
            }

            val list = mutableListOf<String>()
            mCostNineAdapter?.data?.forEach {
                // Picks show from their local file. Loaded certificates already hold the OSS URL.
                list.add(it.compressPath.takeUnless { p -> p.isNullOrEmpty() } ?: it.path)
            }
            // The viewer opens at the tapped index. It uses the fiv ImageView in the tapped cell
            // as its source view, and the empty lambda leaves that view unchanged while paging.
            XPopup.Builder(this)
                .asImageViewer(view.findViewById<ImageView>(R.id.fiv), position, list, { _, _ ->
                }, SmartGlideImageLoader())
                .show()
        }
        findViewById<RecyclerView>(R.id.tripCostRv).adapter = mCostNineAdapter
    }

    /**
     * The gallery opens only when every permission in rw10Permission is granted. A denial, a
     * cancel or an empty result never calls callListener.
     */
    fun selectMorePicture(maxNum: Int, callListener: (list: MutableList<LocalMedia>) -> Unit) {
        XXPermissions.with(this)
            .permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback{
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        PictureSelector.create(this@EditCostActivity)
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
                                override fun onCancel() {}
                            })
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }
            })
    }

    /**
     * Fee fields are filled only when the stored value is non-empty, so blank values leave
     * whatever the field already shows.
     */
    private fun getReportData(){
        val map = mutableMapOf<String, Any>()
        map["tripId"] = "${intent.getStringExtra("tripId")}"

        OkgoNet.getInstance().post("https://api.driver.example:8080/driver/task/queryTripDetail", GsonUtils.toJson(map), object: HoCallback<QueryTripDetailBean>(){
            override fun handleSuccess(
                body: String,
                baseResponse: HoBaseResponse<QueryTripDetailBean>
            ) {
                LogPopup.buffer.append(body)
                LogPopup.buffer.append("\n")

                if (baseResponse.body != null){
                    val bean = baseResponse.body
                    findViewById<TextView>(R.id.orderDetailTv).text = bean?.orderDetail
                    findViewById<TextView>(R.id.wayNameTv).text = bean?.wayName

                    // Service type 2 hides the mile and overtime rows. Their EditTexts are still
                    // read and sent by reportTrip.
                    if (bean?.driveServiceType == 2){
                        findViewById<LinearLayout>(R.id.mileFeeLl).gone()
                        findViewById<LinearLayout>(R.id.overTimeFeeLl).gone()
                    }

                    // mData is set only here. Without driverTripFeeVO the form can be edited but
                    // never submitted.
                    if (bean?.driverTripFeeVO != null){
                        mData = bean.driverTripFeeVO

                        if (!mData?.oilFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.oilFeeEt).setText(mData?.oilFee)
                        }
                        if (!mData?.guoluFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.guoluEt).setText(mData?.guoluFee)
                        }
                        if (!mData?.parkFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.parkFeeEt).setText("${mData?.parkFee}")
                        }
                        if (!mData?.mileFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.mileFeeEt).setText(mData?.mileFee)
                        }
                        if (!mData?.overtimeFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.overTimeFeeEt).setText(mData?.overtimeFee)
                        }
                        if (!mData?.overkiloFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.overkiloFeeEt).setText(mData?.overkiloFee)
                        }
                        if (!mData?.otherFee.isNullOrEmpty()){
                            findViewById<EditText>(R.id.otherFeeEt).setText(mData?.otherFee)
                        }

                        if (!mData?.remark.isNullOrEmpty()){
                            findViewById<EditText>(R.id.remarkEt).setText(mData?.remark)
                        }
                        if (!mData?.feeCertList.isNullOrEmpty()){
                            val list = mutableListOf<LocalMedia>()

                            // Each stored path is kept as-is for the update and shown in the grid
                            // through the OSS URL prefix. These items carry no compressPath.
                            mData?.feeCertList?.forEachIndexed { index, s ->
                                mCostFilePathList.add(s)
                                list.add(LocalMedia.parseLocalMedia("https://oss.driver.example/$s", index, PictureMimeType.ofImage()))
                            }

                            // setList replaces the grid contents rather than appending to them.
                            mCostNineAdapter?.setList(list)
                            mCostNineAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onErrorResponse(it: String) {
                ToastUtils.show(it)
            }
        })
    }

    /**
     * All files go under the same "files" key, in one multipart request together with the target
     * folder.
     */
    private fun batchUpload(fileIdList: List<File>) {
        val httpParams = HttpParams()
        fileIdList.forEach {
            httpParams.put("files", it)
        }
        httpParams.put("folder", "hrong-driver/rental")

        OkgoNet.getInstance().post("https://api.driver.example:8080/driver/file/batchUpload", httpParams, object : HoCallback<BatchFileBean>() {
            // Records whether handleSuccess stored the paths. onFinish reads it after either
            // outcome.
            private var stored = false

            override fun handleSuccess(body: String, baseResponse: HoBaseResponse<BatchFileBean>) {

                if (baseResponse.body != null){
                    ToastUtils.show("上传成功")
                    // Returned paths go where the batch's pictures stand in the grid, so a batch
                    // that finishes after a later one keeps its place. Nothing is added when the
                    // body is null.
                    val at = mCostNineAdapter!!.data.indexOfFirst { it.compressPath != null && File(it.compressPath).path == fileIdList[0].path }
                    mCostFilePathList.addAll(if (at < 0) mCostFilePathList.size else minOf(at, mCostFilePathList.size), baseResponse.body!!.filePathList)
                    stored = true
                }
            }

            override fun onErrorResponse(it: String) {
                ToastUtils.show(it)
            }

            // When nothing was stored, this batch's picks are taken out of the grid by their file
            // path. They then have no entry in mCostFilePathList.
            override fun onFinish() {
                super.onFinish()
                // Loaded certificates have no compressPath and are never taken off.
                if (!stored) {
                    mCostNineAdapter?.data?.removeAll { media -> media.compressPath != null && fileIdList.any { it.path == File(media.compressPath).path } }
                    mCostNineAdapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
