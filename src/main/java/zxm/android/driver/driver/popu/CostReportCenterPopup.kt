/*
 * Shows a centered popup for entering one cost item: a name chosen from the host activity's list,
 * an amount, and at most one photo. The caller fills the public fields before the popup is
 * created, because onCreate copies them into the views and the two result lists. The photo path
 * runs from the grid's add button to a permission request, the gallery picker, fetchUriObserver,
 * LubanUtils compression, and postFile. postFile uploads the picture and adds the returned fileId
 * to serviceResultList. Confirm and cancel both pass the text values and both lists to mC, then
 * dismiss the popup.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker_extension.MimeType
import com.qingmei2.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

import zxm.android.driver.R
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.costreport.SubCostReportActivity
import zxm.android.driver.driver.vo.ServiceUrlVo
import zxm.android.driver.model.FileVo
import zxm.android.driver.util.FileSizeUtil
import zxm.android.driver.util.LubanUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.view.ninegridview.EditorNineGridView
import zxm.android.driver.view.ninegridview.GlideImageLoader
import zxm.android.driver.view.ninegridview.NineGirdImageContainer
import zxm.android.driver.view.ninegridview.NineGridBean
import zxm.util.CollectionUtil
import zxm.util.DialogUtil
import zxm.view.picker.XPicker

@SuppressLint(
    "ViewConstructor"
)
/**
 * The context must be a SubCostReportActivity, because several handlers cast it to read comfigs,
 * comfigsMap, rxPermissions and rxImagePicker; mC receives every result of the popup.
 */
class CostReportCenterPopup(context: Context, var mC: C) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popu_cost_report
    }

    /**
     * Built on the first tap of the item-name field and reused afterwards, so comfigs is read into
     * the picker only once.
     */
    var mCarColorPicker: XPicker? = null
    /**
     * This field and serviceUrlVo prefill an existing photo; onCreate reads them, so set them
     * before the popup is shown.
     */
    public var nineGridBean: NineGridBean? = null
    public var serviceUrlVo: ServiceUrlVo? = null
    /**
     * resultList holds local image paths for the grid and serviceResultList holds the matching
     * uploaded ids; entries are added and removed in step so the same index refers to the same
     * photo.
     */
    var resultList: MutableList<NineGridBean> = ArrayList()
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
    /**
     * Besides prefilling the views, itemValue and itemName are what the cancel button reports, so
     * edits typed into the views are not part of a cancel callback.
     */
    var itemValue = ""
    var itemName = ""
    /**
     * Java callers set this through setId(String); a non-blank value marks an existing item and
     * turns cancel into a "cancel this cost item" action.
     */
    @set:JvmName("setId")
    var id_2 = ""
    override fun onCreate() {
        super.onCreate()
        if (id_2.isNotBlank()) {
            findViewById<TextView>(R.id.cancel_tv).text = "取消该费用项"
        } else {
            findViewById<TextView>(R.id.cancel_tv).text = "取消"
        }
        SelectConfigBottomPopup((context as SubCostReportActivity).comfigs, object :
            SelectConfigBottomPopup.Call {

            override fun call(selectMap: HashMap<String, String>) {
                for (map in selectMap.entries) {
                    findViewById<TextView>(R.id.itemName_tv).text = map.key
                }
            }
        }, context)
        // An empty or null comfigs list leaves the tap with no effect.
        findViewById<TextView>(R.id.itemName_tv).setOnClickListener {
            var it = context as SubCostReportActivity
            var comfigs = it.comfigs
            if (comfigs.isNullOrEmpty()) return@setOnClickListener
            if (mCarColorPicker == null) {
                mCarColorPicker = object :
                    XPicker(it, CollectionUtil.list2Array((context as SubCostReportActivity).comfigs)) {
                    override fun onSelected(selectedText: String, selectedIndex: Int) {
                        findViewById<TextView>(R.id.itemName_tv).text = selectedText
                        // Only the meal-count item asks for a count; every other item asks for an
                        // amount in yuan.
                        if ("用餐次数" == selectedText) {
                            findViewById<EditText>(R.id.itemValue_et).hint = "请输入用餐次数(单位次)"
                        } else {
                            findViewById<EditText>(R.id.itemValue_et).hint = "请输入费用(单位元)"
                        }


                    }
                }
                mCarColorPicker!!.contentView.findViewById<TextView>(R.id.title).text = "请选择费用项"
            }
            mCarColorPicker!!.show()
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            // When id_2 is blank, cancel only dismisses and mC is not called; otherwise mC gets
            // type 2 with an empty itemNameId.
            if (id_2.isNotBlank())
                mC.call(
                    itemName,
                    "",
                    itemValue,
                    resultList,
                    serviceResultList,
                    type = 2
                )
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val itemName = findViewById<TextView>(R.id.itemName_tv).text.toString().trim()
            val itemValue = findViewById<EditText>(R.id.itemValue_et).text.toString().trim()
            // Checks run in order, so an empty name shows only its own toast even if the amount is
            // also empty.
            when {
                itemName.isEmpty() -> {
                    ToastUtils.show("请选择费用项")
                }

                itemValue.isEmpty() -> {
                    ToastUtils.show("请输入费用")
                }

                else -> {
                    // Maps the displayed name back to its id; the name came from the same comfigs
                    // source, so a match is expected.
                    var itemNameId =
                        (context as SubCostReportActivity).comfigsMap.get(itemName)
                    mC.call(
                        itemName,
                        itemNameId!!,
                        itemValue,
                        resultList,
                        serviceResultList,
                        1
                    )
                    dismiss()
                }
            }
        }
        findViewById<EditorNineGridView>(R.id.mNineGridView).setImageLoader(GlideImageLoader())
        findViewById<EditorNineGridView>(R.id.mNineGridView).setColumnCount(3)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageSize(90)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageRatio(0.8f)
        // With a limit of one image, the add button offers a single slot.
        findViewById<EditorNineGridView>(R.id.mNineGridView).setMaxNum(1)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSpcaeSize(4)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setRatioOfDeleteIcon(0.2f)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)

        // The grid shows resultList only when a photo was prefilled; otherwise it starts empty.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
        }
        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }
        if (itemName.isNotBlank())
            findViewById<TextView>(R.id.itemName_tv).text = itemName
        if (itemValue.isNotBlank())
            findViewById<EditText>(R.id.itemValue_et).setText(itemValue)



        findViewById<EditorNineGridView>(R.id.mNineGridView)
            .setOnItemClickListener(object :
                EditorNineGridView.onItemClickListener {
                @SuppressLint("CheckResult")
                override fun onNineGirdAddMoreClick(cha: Int) {
                    var context = context as SubCostReportActivity
                    // The gallery opens only after all three permissions are granted; a refusal
                    // leaves the grid unchanged with no message.
                    context.rxPermissions.request(
                        PERMISSIONS.rwcpermissionns[0],
                        PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2]
                    ).subscribe { hasPermission: Boolean ->
                        if (hasPermission) {
                            // The picker allows camera capture and one selectable image, and its
                            // results are delivered to fetchUriObserver.
                            context.rxImagePicker
                                .openGalleryAsNormal(
                                    context,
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
                }

                override fun onNineGirdItemClick(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {
                }

                override fun onNineGirdItemDeleted(
                    position: Int,
                    gridBean: NineGridBean?,
                    imageContainer: NineGirdImageContainer?
                ) {
                    // Removing the same position from both lists keeps the path and the uploaded
                    // id paired.
                    resultList.removeAt(position)
                    serviceResultList.removeAt(position)
                }
            })
    }


    /**
     * Collects the paths picked in one gallery session until onComplete passes them on to
     * compression.
     */
    var tempfile: MutableList<NineGridBean> = java.util.ArrayList<NineGridBean>()

    /**
     * Each onNext result is turned into a file path, and onComplete compresses the collected paths
     * and uploads the result.
     */
    internal fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(result: Result) {
                try {
                    val path: String

                    // Images that pass checkPng have their path rebuilt under the Pictures
                    // directory; all other images are resolved from the uri by FileSizeUtil.
                    if (FileSizeUtil.checkPng(result.uri.path)) {
                        // rebuild the path under the Pictures directory from the uri path
                        val s = result.uri.path.toString()
                        path = Environment.getExternalStorageDirectory().path + "/Pictures" + s.substring(10, s.length)
                    } else {
                        path = FileSizeUtil.getFilePathFromUri(context, result.uri)
                    }

                    tempfile.add(NineGridBean(path))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {

                // If no picks resolved to a path, nothing is compressed or uploaded.
                if (tempfile.isEmpty()) return
                val list = ArrayList<String>()
                val list1 = ArrayList<File>()
                for (bean in tempfile) {
                    list.add(bean.originUrl)
                }
                // The paths are already copied into list, so the buffer can be emptied before the
                // asynchronous compression calls back.
                tempfile.clear()
                LubanUtils.install
                    .launch(list, context,
                        object : LubanUtils.ManyhPicture {
                            override fun callbackFile(list: List<File>) {
                                // If compression returns no files, tempfile is cleared so the next
                                // pick starts empty. It was also cleared above once its paths
                                // were copied.
                                if (list.isNullOrEmpty()) {
                                    ToastUtils.show("上传图片失败")
                                    tempfile.clear();
                                } else {
                                    list1.clear()
                                    list1.addAll(list)
                                    postImage(list1)
                                }
                            }

                        })


            }
        }
    }


    var fileVo: FileVo? = null
    /**
     * Only the first compressed file is uploaded, which matches the grid's one-image limit.
     */
    internal fun postImage(files: List<File>) {
        if (files.isEmpty()) return
        postFile(files[0])
    }

    /**
     * Holds the fileId of the last successful upload; it is written here but not read by this
     * popup.
     */
    var busLicenseFileId: String? = ""
    /**
     * Uploads one file while a loading dialog is shown; fileVo records whether a success response
     * arrived before the dialog closed.
     */
    private fun postFile(
        file: File
    ) {

        val loadingDialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "上传中...", "请稍后")!!

        // A null fileVo when the dialog closes means no success was recorded. In that case every
        // request tagged "picture" is cancelled and the user is told. fileVo is then reset so the
        // next upload starts fresh.
        loadingDialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        //上传图
        val params =
            HttpParams()
        params.put("file", file)
        // The "picture" tag passed here is the tag that the dismiss listener cancels.
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/message/file/upload",
            params,
            "picture", object :
                HoCallback<FileVo>() {
                override fun onErrorResponse(err: String) {
                    // The error already has its own toast, so the listener is removed to stop a
                    // second "upload cancelled" message when onFinish closes the dialog.
                    loadingDialog.setOnDismissListener(null)
                    ToastUtils.show("上传图片失败")
                }

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<FileVo>
                ) {
                    // A null body counts as a failure. On success, the local path and the server
                    // fileId are appended at the same index and the grid is refreshed.
                    fileVo = response.body
                    if (null != fileVo) {
                        ToastUtils.show("上传成功")
                        busLicenseFileId = fileVo!!.fileId
                        resultList.add(NineGridBean(file.absolutePath))
                        val serviceUrlVo = ServiceUrlVo()
                        serviceUrlVo.serviceUrl = fileVo!!.fileId
                        serviceResultList.add(serviceUrlVo)
                        findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
                        tempfile.clear();
                    } else {
                        ToastUtils.show("上传图片失败")
                    }
                }

                // The dialog closes on every outcome, and its dismiss listener then decides
                // whether to cancel the request.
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
     * type is 1 for a confirmed item and is 2 when an item with an id is cancelled.
     */
    fun interface C {
        fun call(
            itemName: String, itemNameId: String,
            itemValue: String,
            resultList: List<NineGridBean>,
            serviceResultList: List<ServiceUrlVo>,
            type: Int
        )

    }

    /**
     * Supplies images to XPopup's viewer: loadImage shows a placeholder and loads at original
     * size, and getImageFile returns the image as a File.
     */
    class ImageLoader : XPopupImageLoader {
        override fun loadImage(
            position: Int,
            url: Any,
            imageView: ImageView
        ) {
            Glide.with(imageView)
                .load(url)
                .apply(
                    RequestOptions().placeholder(R.mipmap.icon_err_2)
                        .override(Target.SIZE_ORIGINAL)
                )
                .into(imageView)
        }

        override fun getImageFile(
            context: Context,
            uri: Any
        ): File? {
            try {
                // submit().get() blocks the calling thread until the download ends; any failure is
                // printed and null is returned.
                return Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    }
}
