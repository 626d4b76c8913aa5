/*
 * Runs a centered popup for entering a repair expense: the user picks a car in another activity,
 * picks a day from a date picker, types the repair item and price, and attaches one proof image. A
 * picked image is gathered in tempfile, compressed through LubanUtils and uploaded. A successful
 * upload appends the local path to resultList and the returned fileId to serviceResultList, so the
 * two lists stay aligned by index. Confirm checks the item, the price and that an uploaded image
 * exists, then passes a RepairDto and position to the C callback and dismisses the popup. Callers
 * can preload one image with addOneNineGridView, and onCreate copies a preloaded image into the
 * lists.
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
import io.reactivex.functions.Consumer
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.dto.RepairDto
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

@SuppressLint("ViewConstructor")
class RepairPopup(@NonNull context: Context, var mC: C) : CenterPopupView(context) {
    /**
     * Stays null until onCreate runs initDatePicker, so the time field's click handler uses ?. on
     * it.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null

    /**
     * Parses and formats at day precision, so a chosen value comes back zero-padded in yyyy-MM-dd
     * form.
     */
    @SuppressLint("SimpleDateFormat")
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    var timeType = -1
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Passed unchanged to mC.call on confirm; -1 matches the callback's default, and
     * clearNineGridView sets it back to -1.
     */
    var position = -1
    /**
     * Local image paths shown in the grid; index i belongs to the same image as
     * serviceResultList[i].
     */
    var resultList: MutableList<NineGridBean> = ArrayList()
    /**
     * Server file ids for the uploaded images; confirm refuses to proceed while this list is
     * empty.
     */
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
    /**
     * Set only by a successful upload; postFile's dismiss listener reads null as "not uploaded"
     * and then resets it.
     */
    var fileVo: FileVo? = null
    var itemValue: String = ""
    var itemName: String = ""
    /**
     * With this annotation the setter is exposed to Java as setId(String), which overloads the
     * inherited View.setId(int) by parameter type.
     */
    @set:JvmName("setId")
    var id_2: String = ""
    /**
     * Takes the fileId of the latest successful upload.
     */
    var busLicenseFileId: String? = ""

    interface C {
        /**
         * position defaults to -1 when a caller leaves it out.
         */
        fun call(mRepairDto: RepairDto, position: Int = -1)
    }


    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")
        //开启年月日格式
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        // SimpleDateFormat.parse reads from the start of the string and ignores trailing text, so
        // a picker value that carries a time still parses to its day; the reformatted day is
        // written to wx_time_tv.
        mCustomDatePicker!!.setSelectedResultListener { time: String? ->
            try {
                date = df.parse(time!!)
                val dateStr = df.format(date!!.time)
                LogX.e(dateStr)


                val productionTime = findViewById<TextView>(R.id.wx_time_tv)
                productionTime.text = dateStr


            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Each lookup uses ?. so that a view which is not found is skipped rather than throwing.
     */
    fun clearTxt() {
        findViewById<TextView>(R.id.carNum_tv)?.text = ""
        findViewById<TextView>(R.id.wx_time_tv)?.text = ""
        findViewById<EditText>(R.id.wx_address_tv)?.setText("")
        findViewById<EditText>(R.id.wx_project_et)?.setText("")
        findViewById<EditText>(R.id.wx_price_et)?.setText("")


    }


    override fun onCreate() {
        super.onCreate()

        // Both helpers must run before the listeners below; initNineGridView also loads any image
        // preset through nineGridBean or serviceUrlVo.
        initDatePicker()
        initNineGridView()


        // The car list is started from the host activity with type 6 and request code 121, so its
        // result goes to that activity's onActivityResult and not to this popup.
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            val context = context as SyBaseActivity
            val intent = Intent(getContext(), SelectCarActivity::class.java)
            intent.putExtra("type", 6)
            context.startActivityForResult(intent, 121)
        }

        findViewById<TextView>(R.id.wx_time_tv).setOnClickListener {

            // Set before the picker opens; the selection listener itself writes the result to
            // wx_time_tv.
            timeType = 1
            mCustomDatePicker?.showNow()

        }

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        // Checks run in order (item, price, proof) and stop at the first failure with a toast;
        // only the price, item and first image are copied into the DTO, and expendType is fixed at
        // 6.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {

            val carNum = findViewById<TextView>(R.id.carNum_tv).text.toString().trim()
            val productionTime = findViewById<TextView>(R.id.wx_time_tv)
                .text.toString().trim()
            val wx_address = findViewById<EditText>(R.id.wx_address_tv).text.toString().trim()
            val wx_project = findViewById<EditText>(R.id.wx_project_et).text.toString().trim()
            val wx_price = findViewById<EditText>(R.id.wx_price_et).text.toString().trim()

            if (wx_project.isEmpty()) {
                ToastUtils.show("请输入维修项目")
                return@setOnClickListener
            }
            if (wx_price.isEmpty()) {
                ToastUtils.show("请输入维修费用")
                return@setOnClickListener
            }

            // serviceResultList is never null, so this amounts to an emptiness check.
            if (serviceResultList.isNullOrEmpty()) {
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }


            val mRepairDto = RepairDto()
            mRepairDto.expendAccount = (wx_price)
            mRepairDto.ext3 = (wx_project)
            mRepairDto.expendType = 6
            mRepairDto.ext4 = (serviceResultList[0].serviceUrl)

            // Indexing resultList here depends on it holding an entry whenever serviceResultList
            // does; upload success and addOneNineGridView add to both lists together.
            mRepairDto.iamgePath = (resultList[0].originUrl)

            mC.call(mRepairDto, position)
            dismiss()

        }


    }


    /**
     * Empties both lists and the grid, and resets position, so the next confirm reports -1 to the
     * callback.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
        position = -1
    }

    /**
     * Replaces both lists with a single aligned pair: imagePath for display and ext3 as the server
     * id. The pair is also kept in the fields so initNineGridView can reload it if the view is
     * created later; ?. skips the grid refresh while the grid is not found.
     */
    fun addOneNineGridView(imagePath: String, ext3: String) {
        //添加
        resultList.clear()
        nineGridBean = NineGridBean(imagePath)
        resultList.add(nineGridBean!!)

        serviceResultList.clear()
        serviceUrlVo = ServiceUrlVo()
        serviceUrlVo!!.serviceUrl = ext3
        serviceResultList.add(serviceUrlVo!!)
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)

    }

    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null
    /**
     * Sets the grid to three columns in edit mode with at most one image, which limits the add
     * tile to a single slot.
     */
    private fun initNineGridView() {
        findViewById<EditorNineGridView>(R.id.mNineGridView).setImageLoader(GlideImageLoader())
        findViewById<EditorNineGridView>(R.id.mNineGridView).setColumnCount(3)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageSize(90)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageRatio(0.8f)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setMaxNum(1)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSpcaeSize(4)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setRatioOfDeleteIcon(0.2f)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)

        // Reloads an image preset through addOneNineGridView, or set on the fields, before the
        // view existed.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
        }

        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }
        findViewById<EditorNineGridView>(R.id.mNineGridView).setOnItemClickListener(object :
            EditorNineGridView.onItemClickListener {
            @SuppressLint("CheckResult")
            override fun onNineGirdAddMoreClick(cha: Int) {
                val context = context as SyBaseActivity
                context.rxPermissions
                    .request(
                        PERMISSIONS.rwcpermissionns[0],
                        PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2]
                    )
                    .subscribe(object : Consumer<Boolean?> {
                        @Throws(Exception::class)
                        override fun accept(flag: Boolean?) {
                            if (flag!!) {
                                RxImagePicker.create(ZhihuImagePicker::class.java)
                                    .openGalleryAsNormal(
                                        context,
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

            // Removes the same index from both lists to keep them aligned; this position parameter
            // shadows the popup's position field.
            override fun onNineGirdItemDeleted(
                position: Int,
                gridBean: NineGridBean?,
                imageContainer: NineGirdImageContainer?
            ) {
                resultList.removeAt(position)
                serviceResultList.removeAt(position)
            }

            override fun onNineGirdItemClick(
                position: Int,
                gridBean: NineGridBean?,
                imageContainer: NineGirdImageContainer?
            ) {
            }
        })

    }

    /**
     * Collects the paths picked in one gallery session between onNext and onComplete; it is
     * cleared after a successful upload, a failed compression or an error response.
     */
    var tempfile = mutableListOf<NineGridBean>()
    /**
     * Returns a new observer for each gallery session; onNext resolves one path per picked image,
     * and onComplete compresses them all and starts the upload.
     */
    internal fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onNext(result: Result) {
                try {
                    // For PNGs the path is rebuilt under the external Pictures directory from the
                    // URI path with its first ten characters dropped; other images are resolved
                    // through FileSizeUtil.
                    val filePathFromUri: String = if (FileSizeUtil.checkPng(result.uri.path)) {
                        val path = result.uri.path.toString();
                        Environment.getExternalStorageDirectory().path + "/Pictures" + path.substring(
                            10,
                            path.length
                        )
                    } else {
                        FileSizeUtil.getFilePathFromUri(context, result.uri)
                    }

                    val nineGridBean = NineGridBean(filePathFromUri)
                    tempfile.add(nineGridBean)

                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show("图片处理失败")
                }
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onComplete() {
                // An empty list, meaning nothing was picked or every path failed, ends the session
                // without compressing or uploading.
                if (tempfile.isEmpty()) return;
                val list: MutableList<String> = java.util.ArrayList()
                val list2: MutableList<File> = java.util.ArrayList()
                for (g in tempfile) {
                    val file = g.originUrl
                    list.add(file)
                }
                LubanUtils.install.launch(list, context, object : LubanUtils.ManyhPicture {
                    override fun callbackFile(list: MutableList<File>?) {
                        // An empty or null result from compression shows a failure toast and drops
                        // the picked paths, so the next session starts fresh.
                        if (!list.isNullOrEmpty()) {
                            list2.clear()
                            list2.addAll(list)
                            postImage(list2)
                        } else {
                            ToastUtils.show("上传图片失败")
                            tempfile.clear()
                        }
                    }

                })

            }
        }
    }

    /**
     * 上传图片
     */
    internal fun postImage(files: List<File>?) {

        // Uploads only the first file; with one selectable image there is only one.
        if (files.isNullOrEmpty()) return
        postFile(files[0])

    }

    /**
     * The loading dialog is shown in onStart and dismissed in onFinish. Its dismiss listener then
     * checks fileVo: null (user cancelled, error response, or empty body) cancels requests tagged
     * "picture" and shows the cancel toast, and fileVo is reset either way.
     */
    private fun postFile(file: File) {

        val loadingDialog = DialogUtil.createAVLoadingDialog(
            context as FragmentActivity, "上传中...", "请稍后"
        )!!
        loadingDialog.setOnDismissListener { dialog ->
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }


        // The file goes in the multipart field "file", and the "picture" tag lets the dismiss
        // listener cancel the request.
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/file/upload",
            params,
            "picture",
            object : HoCallback<FileVo?>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<FileVo?>
                ) {
                    ToastUtils.show("上传成功")
                    // If the body is null, nothing is added and tempfile is kept.
                    fileVo = response.body
                    if (fileVo != null) {
                        busLicenseFileId = fileVo!!.fileId;
                        // The local path and the returned fileId are added together so the two
                        // lists keep matching indexes.
                        resultList.add(NineGridBean(file.absolutePath))

                        val vo = ServiceUrlVo()
                        vo.serviceUrl = (fileVo!!.fileId)
                        serviceResultList.add(vo)

                        findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(
                            resultList
                        )
                        tempfile.clear()
                    }
                }

                override fun onErrorResponse(errorMsg: String) {
                    ToastUtils.show(errorMsg)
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
            }
        )
    }


    /**
     * Supplies the layout that holds every view id looked up in this popup.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_weixiu
    }


}
