/*
 * A centered popup form for entering a maintenance expense: the maintenance item, its cost and one
 * voucher image. Picking the image runs a permission request and a gallery picker.
 * fetchUriObserver collects the file paths, compresses them through LubanUtils, and postFile
 * uploads the first result. The returned fileId goes into serviceResultList and the local path
 * into resultList, which the grid displays. Confirm checks the inputs, builds a MaintenanceDto and
 * hands it with position to mC before dismissing. The host can preload an entry with
 * addOneNineGridView and reset the form with clearTxt and clearNineGridView.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.app.Dialog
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
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.dto.MaintenanceDto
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
class MaintenancePopup(
    context: Context,
    var mC: C,
) : CenterPopupView(context) {
    val mWorkNameMap: MutableMap<String, String> = HashMap()

    /**
     * Receives the finished dto. position defaults to -1, the same value clearNineGridView puts
     * back into this popup's position field.
     */
    interface C {
        fun call( mMaintenanceDto: MaintenanceDto,  position: Int = -1,)
    }

    var mCustomDatePicker : CustomDatePicker?=null
    var date: Date? = null
    @SuppressLint("SimpleDateFormat")
    var df: SimpleDateFormat= SimpleDateFormat("yyyy-MM-dd")
    var nineGridBean: NineGridBean? = null
    /**
     * Passed unchanged to mC.call on confirm. The code here only sets it back to -1, so any other
     * value must come from the host through this public var.
     */
    var position: Int = -1
    /**
     * Local image paths shown in the grid. Index i pairs with serviceResultList index i, and
     * confirm reads index 0 of both.
     */
    var resultList: MutableList<NineGridBean> = mutableListOf()
    /**
     * Holds the upload response only from handleSuccess until the loading dialog's dismiss
     * listener sets it back to null.
     */
    var fileVo: FileVo? = null
    var serviceResultList = mutableListOf<ServiceUrlVo>()
    var serviceUrlVo: ServiceUrlVo? = null
    /**
     * Builds a picker limited by the two bounds, showing year, month and day only. A picked value
     * is parsed with df and written to both date and time_tv. On a ParseException the stack trace
     * is printed and the label keeps its old text.
     */
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            context,
            "1900-1-1 20:00",
            "2030-12-30 14:00"
        )

        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")


        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    date = df.parse(time!!)
                    val dateStr: String = df.format(date!!.time)
                    LogX.e(dateStr)
                    findViewById<TextView>(R.id.time_tv).text = dateStr
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Uses safe calls so it does nothing harmful before the layout exists. It leaves date, the
     * grid and the lists untouched, so callers pair it with clearNineGridView for a full reset.
     */
    fun clearTxt() {
        findViewById<TextView>(R.id.carNum_tv)?.text=""
        findViewById<TextView>(R.id.time_tv)?.text=""
        findViewById<EditText>(R.id.address_tv)?.setText("")
        findViewById<EditText>(R.id.by_project_et)?.setText("")
        findViewById<EditText>(R.id.by_price_et)?.setText("")

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_baoyang
    }

    /**
     * The picker and the grid are set up before the listeners. initNineGridView also restores an
     * entry that addOneNineGridView stored before the popup was created.
     */
    override fun onCreate() {
        super.onCreate()

        initDatePicker()
        initNineGridView()
        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }

        //搜索选择车辆
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            // The picked car arrives in the host activity's onActivityResult under request code
            // 121, not in this popup.
            val activity: SyBaseActivity = this.context as SyBaseActivity
            val intent = Intent(
                this.context,
                SelectCarActivity::class.java
            )

            intent.putExtra("type", 4)
            activity.startActivityForResult(intent, 121)

        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        // Checks run in order: item text, cost text, then at least one uploaded voucher, and the
        // first failure shows a toast. The time, car and address fields are not read into the dto
        // here.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val txt1 = findViewById<EditText>(R.id.by_project_et).text.toString().trim()
            val txt3 = findViewById<EditText>(R.id.by_price_et).text.toString().trim()
            if (txt1.isNullOrEmpty()) {
                ToastUtils.show("请输入保养项目")
                return@setOnClickListener
            }
            if (txt3.isNullOrEmpty()) {
                ToastUtils.show("请输入保养费用")
                return@setOnClickListener
            }
            if (serviceResultList.isNullOrEmpty()) {
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }
            // The mapping is: cost into expendAccount, item into ext3, the server fileId into ext4
            // and the local path into iamgePath.
            val vo = MaintenanceDto()
            vo.expendAccount=txt3
            vo.ext3=txt1
            vo.expendType=4
            vo.ext4=serviceResultList[0].serviceUrl
            vo.iamgePath=resultList[0].originUrl
            mC.call(vo,position)
            dismiss()
        }


    }

    /**
     * Empties both lists and the grid and sets position back to -1. nineGridBean and serviceUrlVo
     * keep their values.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
        position = -1
    }

    /**
     * Replaces both lists with one entry each: imagePath is shown and ext3 becomes the server id.
     * If called before onCreate, the grid update is skipped through the safe call, but the fields
     * are kept so initNineGridView loads them.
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
     * 初始化九宫格布局
     */
    private fun initNineGridView() {
        val mNineGridView: EditorNineGridView = findViewById(R.id.mNineGridView)
        mNineGridView.setImageLoader(GlideImageLoader())//设置图片加载器
        mNineGridView.setColumnCount(3)//设置图片显示列数
        mNineGridView.setIsEditMode(true)//是否编辑（显示删除图标）
        mNineGridView.setSingleImageSize(90)//单张图片大小，宽高一样
        mNineGridView.setSingleImageRatio(0.8f)//单张图片宽高比
        // One image at most, the same as maxSelectable(1) in the picker, so index 0 is the only
        // voucher.
        mNineGridView.setMaxNum(1)
        mNineGridView.setSpcaeSize(4)//设置图片间距大小
        mNineGridView.setRatioOfDeleteIcon(0.2f)
        mNineGridView.setIcAddMoreResId(R.mipmap.icon_add_bg)//添加图片的图标
        mNineGridView.setIcDeleteResId(R.mipmap.ic_delete_c)//设置图片的删除图标
        // Loads an entry preset by addOneNineGridView. Without this step the grid would open empty
        // even though the fields hold data.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            mNineGridView.setDataList(resultList)
        }
        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }

        mNineGridView
            .setOnItemClickListener(object : EditorNineGridView.onItemClickListener {

                // The context must be a SyBaseActivity, or the cast throws. The gallery opens only
                // when the emitted result is true, meaning all three permissions were granted.
                // Camera capture is offered with a single selection.
                override fun onNineGirdAddMoreClick(cha: Int) {
                    val activity: SyBaseActivity = this@MaintenancePopup.context as SyBaseActivity

                    activity.rxPermissions.request(
                        PERMISSIONS.rwcpermissionns[0],
                        PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2],
                    ).subscribe(object : Consumer<Boolean> {
                        override fun accept(t: Boolean?) {
                            if (t!!) {
                                RxImagePicker.create(ZhihuImagePicker::class.java)
                                    .openGalleryAsNormal(
                                        activity,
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
                                    ).subscribe(fetchUriObserver())
                            }
                        }
                    })
                }//添加更多点击事件

                override fun onNineGirdItemClick(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {
                }//图片九宫格item点击事件

                // Removes the same index from both lists so each shown image keeps its matching
                // server id.
                override fun onNineGirdItemDeleted(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {
                    resultList.removeAt(position)
                    serviceResultList.removeAt(position)

                }//图片九宫格item图片删除事件
            })
    }

    /**
     * Paths collected during one picker session. onSubscribe clears it, and so does each upload
     * outcome except a success with an empty body.
     */
    var tempfile: MutableList<NineGridBean> = mutableListOf()
    //设置访问新uri的Observer
    fun fetchUriObserver(): Observer<Result> = object : Observer<Result> {
        override fun onSubscribe(d: Disposable) {
            tempfile.clear()
        }

        // Paths gather here and are compressed together in onComplete. A failure on one item is
        // logged and shown, and only that item is skipped.
        override fun onNext(result: Result) {
            try {
                val filePath: String
                // For a PNG, the path is built from the external storage Pictures directory plus
                // the uri path with its first ten characters dropped. Any other image is resolved
                // through FileSizeUtil.
                filePath = if (FileSizeUtil.checkPng(result.uri.path)) {
                    val url: String = result.uri.path.toString()
                    Environment.getExternalStorageDirectory().path + "/Pictures" + url.substring(
                        10,
                        url.length
                    )
                } else {
                    FileSizeUtil.getFilePathFromUri(context, result.uri)
                }

                val nineGridBean = NineGridBean(filePath)


                tempfile.add(nineGridBean)

            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show("图片处理失败")
            }
        }

        // When nothing was collected, nothing is compressed or uploaded. Otherwise every collected
        // path is compressed together, and only the callback continues the flow.
        override fun onComplete() {
            if (tempfile.isEmpty()) {
                return
            }

            val files = java.util.ArrayList<File>()
            val tempStrList = java.util.ArrayList<String>()
            for (nineGridBean in tempfile) {
                tempStrList.add(nineGridBean.originUrl)
            }
            LubanUtils.install.launch(tempStrList, context, object : LubanUtils.ManyhPicture{

                override fun callbackFile(list: List<File>?) {
                    if (list.isNullOrEmpty()) {
                        ToastUtils.show("上传图片失败")
                        // tempfile is emptied here on failure, in handleSuccess on success and in
                        // onErrorResponse when the upload fails.
                        tempfile.clear()
                        return
                    }
                    files.clear()
                    files.addAll(list!!)
                    // postImage uploads only the first compressed file.
                    postImage(files)

                }
            })
        }

        // Picker errors are only printed. No toast appears, and no upload starts.
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A null or empty list is ignored. Otherwise only files[0] is sent, matching the one-image
     * limit.
     */
    fun postImage(files: List<File>?) {
        if (files.isNullOrEmpty()) {
            return
        }
        postFile(files[0])

    }


    /**
     * The loading dialog needs a FragmentActivity context, so the cast throws for any other host.
     */
    private fun postFile(file: File) {
        val loadingDialog: Dialog = DialogUtil.createAVLoadingDialog(
            this@MaintenancePopup.context as FragmentActivity,
            "上传中...",
            "请稍后"
        )!!
        // The dismiss listener tells a finished upload from an abandoned one. On success fileVo is
        // set before onFinish closes the dialog. If the dialog closes while fileVo is still null
        // (the user backing out), every request tagged "picture" is cancelled. fileVo
        // is then reset so the next upload starts from null.
        loadingDialog.setOnDismissListener { dialog ->
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params = HttpParams()
        params.put("file", file)
        // The "picture" tag is what lets the dismiss listener cancel this request through
        // OkGo.cancelTag.
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/file/upload",
            params,
            "picture",
            object : HoCallback<FileVo>() {
                // If the response body is null, nothing is added and fileVo stays null. When
                // onFinish then closes the dialog, the dismiss listener takes the cancel path and
                // shows the cancel toast.
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.body
                    if (fileVo != null) {
                        busLicenseFileId = fileVo!!.fileId

                        resultList.add(NineGridBean(file.absolutePath))
                        val vo = ServiceUrlVo()
                        vo.serviceUrl = fileVo!!.fileId
                        serviceResultList.add(vo)
                        // The grid is refreshed from resultList, so the new path appears only
                        // after the server id has been stored at the same index.
                        findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
                        tempfile.clear()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }


                // Detaches the dismiss listener, so a later dismissal of this dialog neither
                // cancels tagged requests nor shows the cancel toast, and fileVo is not reset by
                // it.
                override fun onErrorResponse(err: String) {
                    LogX.e(err)
                    loadingDialog.setOnDismissListener(null)
                    ToastUtils.show("上传图片失败")
                    tempfile.clear()
                }

            })

    }

    var itemValue: String = ""
    /**
     * Java code sees this property's setter as setId rather than the default name derived from
     * id_2.
     */
    @set:JvmName("setId")
    var id_2: String = ""
    var itemName: String = ""
    var busLicenseFileId: String? = ""
}
