/*
 * Collects one insurance expense entry in a centered popup: a vehicle, a date, an insurer, an
 * amount and one uploaded voucher image. A picked image goes from the gallery observer into
 * tempfile, is compressed through LubanUtils, and is then uploaded by postFile. On success, the
 * local path is appended to resultList and the returned fileId to serviceResultList, so the two
 * lists stay index-aligned. Confirm validates the fields, builds an InsuranceDto from entry 0 of
 * both lists, and hands it with position to mC.call. Callers can prefill the grid with
 * addOneNineGridView or empty it with clearNineGridView.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker_extension.MimeType
import com.qingmei2.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder
import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.dto.InsuranceDto
import zxm.android.driver.company.bill.select.SelectCarActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.vo.ServiceUrlVo
import zxm.android.driver.model.FileVo
import zxm.android.driver.util.FileSizeUtil
import zxm.android.driver.util.LubanUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.view.ninegridview.EditorNineGridView
import zxm.android.driver.view.ninegridview.GlideImageLoader
import zxm.android.driver.view.ninegridview.NineGirdImageContainer
import zxm.android.driver.view.ninegridview.NineGridBean
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.LogX

/**
 * 保险费用录入弹窗
 */

@SuppressLint("ViewConstructor")
class InsurancePopup(@NonNull context: Context, var mC: C) :
    CenterPopupView(context) {

    /**
     * Built in initDatePicker during onCreate and stays null until then; the time_tv click uses a
     * safe call for that reason.
     */
    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * The pattern has no time part, so parse reads only the leading date and ignores any trailing
     * text. Reformatting pads a single-digit month or day to two digits.
     */
    @SuppressLint("SimpleDateFormat")
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Last date parsed from the picker; the shown code only writes it.
     */
    var date: Date? = null

    /**
     * Set from the upload response. Its null state when the loading dialog closes tells a user
     * cancel apart from a finished upload, and every dismiss resets it to null.
     */
    var fileVo: FileVo? = null
    /**
     * Prefill values written by addOneNineGridView; initNineGridView copies them into the lists,
     * so a prefill made before onCreate still appears.
     */
    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null

    var itemValue = ""
    var itemName = ""

    /**
     * The JVM setter is named setId and takes a String, so it sits beside View's setId(int) as an
     * overload.
     */
    @set:JvmName("setId")
    var id_2 = ""

    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Returned through mC.call with the DTO; -1 matches the default in C and is restored by
     * clearNineGridView.
     */
    var position = -1

    /**
     * The picker range runs from 1900 to 2030 and only year, month and day are shown. The result
     * handler writes the normalized text into time_tv, which confirm later reads.
     */
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            context, "1900-1-1 20:00", "2030-12-30 14:00"
        )
        // 是否显示时、分、秒
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)

        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // A ParseException leaves time_tv unchanged, so an earlier choice or an empty
                    // field stays in place.
                    date = df.parse(s!!)
                    val time = df.format(date!!.time)
                    LogX.e(time)
                    findViewById<TextView>(R.id.time_tv).text = time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * The picker and the grid must be set up here, after the layout is inflated, because both look
     * up their views by id.
     */
    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        initNineGridView()

        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        // Starts the car picker on the host activity with request code 121, so the result is
        // delivered to that activity and not to this popup. The context must be a SyBaseActivity
        // or the cast throws.
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            (context as SyBaseActivity).apply {
                val intent = Intent(context, SelectCarActivity::class.java)
                intent.putExtra("type", 3)
                startActivityForResult(intent, 121)
            }
        }

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
            // The car id comes from carNum_tv's tag, so whatever fills in the plate text must set
            // the tag as well.
            val carId = findViewById<TextView>(R.id.carNum_tv).tag.toString().trim()
            val time = findViewById<TextView>(R.id.time_tv).text.toString().trim()
            val company = findViewById<EditText>(R.id.bx_company_et).text.toString().trim()
            val price = findViewById<EditText>(R.id.bx_price_et).text.toString().trim()

            // Checks run in this order; the first failure shows a toast and returns, and the popup
            // stays open for correction.
            if (carNum.isEmpty()) {
                ToastUtils.show("请选择车牌号")
                return@setOnClickListener
            }
            if (carId.isEmpty()) {
                ToastUtils.show("请选择车牌号")
                return@setOnClickListener
            }

            if (time.isEmpty()) {
                ToastUtils.show("请选择月份")
                return@setOnClickListener
            }

            if (company.isEmpty()) {
                ToastUtils.show("请输入保险公司")
                return@setOnClickListener
            }
            if (price.isEmpty()) {
                ToastUtils.show("请输入保险费用")
                return@setOnClickListener
            }
            // At least one voucher must have been uploaded; a locally picked image that failed
            // upload never reaches this list.
            if (serviceResultList.isEmpty()) {
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }

            val mInsuranceDto = InsuranceDto()
            mInsuranceDto.expendAccount = price
            mInsuranceDto.ext1 = company
            mInsuranceDto.ext2 = time
            mInsuranceDto.carNum = carNum
            mInsuranceDto.carId = carId
            mInsuranceDto.expendType = 3
            // Index 0 is enough because the grid allows only one image. ext3 gets the server file
            // id, and iamgePath gets the matching local path from the same index.
            mInsuranceDto.ext3 = serviceResultList[0].serviceUrl
            mInsuranceDto.iamgePath = resultList[0].originUrl

            // The callback runs before dismiss, so the receiver gets the DTO while the popup is
            // still showing.
            mC.call(mInsuranceDto, position)
            dismiss()
        }
    }


    /**
     * resultList holds local image paths for display and serviceResultList holds server file ids.
     * Index i in each list describes the same image.
     */
    var resultList: MutableList<NineGridBean> = ArrayList()
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
    private fun initNineGridView() {
        findViewById<EditorNineGridView>(R.id.mNineGridView).setImageLoader(GlideImageLoader())
        findViewById<EditorNineGridView>(R.id.mNineGridView).setColumnCount(3)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageSize(90)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageRatio(0.8f)
        // One image at most; postImage and the confirm handler both rely on this by using only
        // element 0.
        findViewById<EditorNineGridView>(R.id.mNineGridView).setMaxNum(1)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSpcaeSize(4)      //间隔空间
        findViewById<EditorNineGridView>(R.id.mNineGridView).setRatioOfDeleteIcon(0.2f)      //设置根据九宫格宽度
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)      //更多图标
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)

        // Restores a prefill that was stored before the view existed.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
        }

        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }

        findViewById<EditorNineGridView>(R.id.mNineGridView).setOnItemClickListener(
            object : EditorNineGridView.onItemClickListener {
                // Asks for the three listed permissions and opens the gallery, with camera capture
                // and a single selection, only when the emitted flag is true.
                override fun onNineGirdAddMoreClick(cha: Int) {
                    (context as SyBaseActivity).apply {
                        rxPermissions.request(
                            PERMISSIONS.rwcpermissionns[0],
                            PERMISSIONS.rwcpermissionns[1],
                            PERMISSIONS.rwcpermissionns[2]
                        )
                            .subscribe { aBoolean ->
                                if (aBoolean) {
                                    RxImagePicker.create(ZhihuImagePicker::class.java).openGalleryAsNormal(
                                        context,
                                        ZhihuConfigurationBuilder(MimeType.ofImage(), false)
                                            .capture(true)
                                            .maxSelectable(1)
                                            .countable(true)
                                            .spanCount(4)
                                            .theme(R.style.Zhihu_Normal)
                                            .build()
                                    ).subscribe(fetchUriObserver())
                                }
                            }
                    }
                }

                override fun onNineGirdItemClick(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {

                }

                // Removes the same index from both lists to keep them aligned for the confirm
                // handler.
                override fun onNineGirdItemDeleted(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {
                    resultList.removeAt(position)
                    serviceResultList.removeAt(position)
                }
            })
    }

    /**
     * Uses a safe call on the view lookup so it can run before onCreate. Resetting position to -1
     * marks the next confirm as a new entry.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
        position = -1
    }

    /**
     * Replaces any current image with exactly one prefilled pair. It also stores the pair in
     * nineGridBean and serviceUrlVo so that a later initNineGridView shows it again.
     */
    fun addOneNineGridView(imagePath: String, ext3: String) {
        resultList.clear()
        nineGridBean = NineGridBean(imagePath)
        resultList.add(nineGridBean!!)

        serviceResultList.clear()
        serviceUrlVo = ServiceUrlVo()
        serviceUrlVo!!.serviceUrl = ext3
        serviceResultList.add(serviceUrlVo!!)
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
    }


    /**
     * onNext gathers local paths into tempfile, and onComplete compresses all of them and starts
     * the upload. Nothing is uploaded until the picker stream completes.
     */
    private fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onComplete() {
                // Empty when nothing was picked or every result failed in onNext.
                if (tempfile.isEmpty()) {
                    return
                }
                val urls: MutableList<String> = ArrayList()
                val list: MutableList<File> = ArrayList()
                for (_bean in tempfile) {
                    urls.add(_bean.originUrl)
                }
                LubanUtils.install.launch(
                    urls,
                    context,
                    object :
                        LubanUtils.ManyhPicture {
                        // A non-empty compressed list goes on to upload; otherwise tempfile is
                        // cleared so that later picks start fresh.
                        override fun callbackFile(files: MutableList<File>?) {
                            if (!files.isNullOrEmpty()) {
                                list.clear()
                                list.addAll(files)
                                postImage(list)
                            } else {
                                ToastUtils.show("上传图片失败")
                                tempfile.clear()
                            }
                        }
                    }
                )
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(result: Result) {
                try {
                    var finalPathUrl = ""
                    // For a path accepted by checkPng, the first 10 characters are dropped and the
                    // rest is appended under the external Pictures folder; a 30-character path
                    // keeps its last 20 characters. Other paths are resolved from the URI by
                    // FileSizeUtil.
                    if (FileSizeUtil.checkPng(result.uri.path)) {
                        // 去掉 uri 路径的前 10 个字符，拼到外部存储的 Pictures 目录下
                        val path: String = result.uri.path.toString()
                        finalPathUrl =
                            Environment.getExternalStorageDirectory().path + "/Pictures" + path.substring(
                                10,
                                path.length
                            )
                    } else {
                        finalPathUrl = FileSizeUtil.getFilePathFromUri(context, result.uri)
                    }
                    val _bean = NineGridBean(finalPathUrl)
                    tempfile.add(_bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show("图片处理失败")
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Pending picks waiting for compression and upload; every upload outcome and every compression
     * failure clears it.
     */
    var tempfile: MutableList<NineGridBean> = ArrayList()
    /**
     * Sends only the first compressed file, in line with the single-image grid.
     */
    private fun postImage(files: List<File>?) {
        if (files.isNullOrEmpty()) return
        postFile(files[0])
    }

    /**
     * Holds the fileId of the last successful upload.
     */
    var busLicenseFileId: String? = ""
    /**
     * The loading dialog follows the request: onStart shows it and onFinish dismisses it, and that
     * dismissal triggers the listener below.
     */
    private fun postFile(file: File) {
        val loadingDialog = DialogUtil.createAVLoadingDialog(
            context as FragmentActivity, "上传中...", "请稍后"
        )

        var uploadFailed = false
        // handleSuccess sets fileVo, and both failure paths set uploadFailed, before onFinish
        // dismisses the dialog. A dismissal with neither set can only come from the user, so the
        // request tagged picture is cancelled.
        loadingDialog!!.setOnDismissListener {
            if (fileVo == null && !uploadFailed) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }

        val params = HttpParams()
        params.put("file", file)
        // The picture tag is what lets the dismiss listener cancel this request through
        // OkGo.cancelTag.
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/file/upload",
            params,
            "picture",
            object : HoCallback<FileVo>() {
                // On success, appends the new pair to both lists and refreshes the grid. A null
                // body counts as a failure.
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    fileVo = response.body
                    if (fileVo != null) {
                        ToastUtils.show("上传成功")
                        busLicenseFileId = fileVo!!.fileId
                        resultList.add(NineGridBean(file.absolutePath))
                        serviceResultList.add(ServiceUrlVo().apply {
                            serviceUrl = fileVo!!.fileId
                        })
                        findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
                        tempfile.clear()
                    } else {
                        uploadFailed = true
                        ToastUtils.show("上传图片失败")
                        tempfile.clear()
                    }
                }

                // Sets the failure flag so that the dismissal following it is not reported as a
                // user cancel.
                override fun onErrorResponse(err: String) {
                    uploadFailed = true
                    ToastUtils.show(err)
                    tempfile.clear()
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

    /**
     * Receives the finished DTO; position defaults to -1 when the caller leaves it out.
     */
    interface C {
        fun call(mInsuranceDto: InsuranceDto, position: Int = -1)
    }

    /**
     * Supplies the inflated layout, which holds every view id looked up in this class.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_baoxian
    }
}
