/*
 * Shows a bottom sheet that summarizes the ending details of a task passed in through dataMap,
 * collects a signature, uploads it, and then submits the end-of-travel record. onCreate fills the
 * end fields and a fee list, then calls queryStartTravelInfo, which fetches the start data and
 * derives the over-limit kilometres and hours from it. Tapping the signature area opens
 * SignatureBottomPopup. Its callback previews the signature file and passes it to postFile, which
 * stores the server's file id in busLicenseFileId. The confirm button requires that id, deletes
 * the temporary signature file, posts the payload, and on success calls mCall.call() and closes
 * the sheet.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

import zxm.android.driver.R
import zxm.android.driver.config.Constant
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.dto.InCarDto
import zxm.android.driver.driver.dto.TaskFeeRecordDto
import zxm.android.driver.driver.vo.QueryStartTravelInfoVo
import zxm.android.driver.model.FileVo
import zxm.android.driver.popup.SignatureBottomPopup
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.AbsBaseAdapter
import zxm.android.driver.view.MyListView
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * dataMap must hold String values under taskId, endAddr, endMileage, endTime and pathway, plus a
 * MutableList<InCarDto> under listVo. The casts throw if a key is missing or holds another type.
 */
@SuppressLint("ViewConstructor")
class TaskDetailsPopup(
    var dataMap: MutableMap<String, Any?>,
    val mCall: Call,
    context: Context
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_in_car_details_item
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Cancel only closes the sheet and sends no request.
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // busLicenseFileId starts as an empty string and is set only by a successful upload in
            // postFile, so submission is blocked until a signature has been uploaded.
            if (busLicenseFileId.isNullOrEmpty()) {
                ToastUtils.show("请签名")
                return@setOnClickListener
            }
            // 清除签名临时文件
            val file = File(Constant.sigPath)
            if (file.exists()) {
                // The MediaStore row that matches the path is removed before the file itself, so
                // the media index is not left with an entry for a file that no longer exists.
                context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", arrayOf(Constant.sigPath)
                )
                file.delete()
            }

            // The list is filtered in place through its iterator, so elements are removed during
            // the walk without a ConcurrentModificationException. For values "12", "0", "" and
            // null, only "12" is kept.
            val listVo = dataMap["listVo"] as MutableList<InCarDto>
            listVo.iterator().apply {
                while (hasNext()) {
                    val next = next()
                    if (next.value.isNullOrEmpty() or ("0" == next.value)) {
                        remove()
                    }
                }
            }
            // 请求上传
            val map = HashMap<String, Any?>().apply {
                put("taskId", dataMap["taskId"] as String)
                put("endAddr", dataMap["endAddr"] as String)
                put("endMileage", dataMap["endMileage"] as String)
                // endTime is held at minute precision, the form stampToDate2 parses, so ":00" is
                // appended to supply the seconds field, e.g. "HH:mm" becomes "HH:mm:00".
                put("endTime", "${dataMap["endTime"] as String}:00")
                put("pathway", dataMap["pathway"] as String)
                put("signFileId", busLicenseFileId!!)
            }

            // Each remaining fee item becomes one TaskFeeRecordDto that carries its id and value.
            // When no items remain, an empty list is still sent.
            val list = mutableListOf<TaskFeeRecordDto>()
            if (listVo.isNotEmpty()) {
                listVo.forEach {
                    val taskFeeRecordDto = TaskFeeRecordDto()
                    taskFeeRecordDto.itemId = (it.id)
                    taskFeeRecordDto.itemValue = (it.value)
                    list.add(taskFeeRecordDto)
                }
            }
            map["taskFeeRecordList"] = list

            // 弹窗
            val dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
            val json = GsonUtil.toJson(map)
            LogUtil.i(json)
            OkgoNet.getInstance().post("http://203.0.113.1:8080/car/message/sched/endTravel", json,
                object : HoCallback<Any>() {
                    // On failure the shared HoCallback.errtisp message is shown and the sheet
                    // stays open, so the user can press confirm again.
                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(HoCallback.errtisp)
                    }

                    override fun onStart() {
                        super.onStart()
                        dialog.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dialog.dismiss()
                    }

                    // Only a successful response notifies the owner through mCall and closes the
                    // sheet.
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("收车成功")
                        mCall.call()
                        dismiss()
                    }

                })
        }

        // When dataMap is empty, all field binding and the start-info query are skipped.
        if (dataMap.isNotEmpty()) {
            try {
                // stampToDate2 throws ParseException for text not in minute format. Catching it
                // lets the other fields still bind and leaves endTime_tv empty, which later makes
                // queryStartTravelInfo skip the time calculation.
                findViewById<TextView>(R.id.endTime_tv).text = (stampToDate2(dataMap["endTime"] as String))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.endMileage_tv).text = (dataMap["endMileage"] as String)
            findViewById<TextView>(R.id.endAddr_tv).text = (dataMap["endAddr"] as String)
            findViewById<TextView>(R.id.pathway_tv).text = (dataMap["pathway"] as String)
            if (findViewById<TextView>(R.id.pathway_tv).text.toString().trim().isEmpty()) {
                findViewById<LinearLayout>(R.id.pathway_ll).gone()
            }
            // This is the same list object that the confirm handler reads, so after this filter
            // the second pass there finds nothing left to remove.
            val listVo = dataMap["listVo"] as MutableList<InCarDto>
            if (listVo.isNotEmpty()) {
                listVo.iterator().apply {
                    while (hasNext()) {
                        val next = next()
                        if (next.value.isNullOrEmpty() or ("0" == next.value)) {
                            remove()
                        }
                    }
                }
                val adapter = MyAdapter(context)
                adapter.addElements(listVo)
                findViewById<MyListView>(R.id.listview).adapter = adapter
            }

            // The query is issued after the end fields are bound, because its callback reads the
            // text of endMileage_tv and endTime_tv.
            queryStartTravelInfo(dataMap["taskId"] as String)
        }
        // mSignatureBottomPopup is assigned at the end of onCreate, which runs before any click
        // can reach this listener.
        findViewById<LinearLayout>(R.id.signature_layout).setOnClickListener {
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom).hasStatusBarShadow(true) //可以看到半透明效果
                .enableDrag(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                //设置XPopupCallback监听弹窗打开和关闭事件
                .setPopupCallback(object : XPopupCallback {
                    override fun onShow() {}
                    override fun onDismiss() {}
                    // Back closes only the signature popup and consumes the event, so this sheet
                    // stays open.
                    override fun onBackPressed(): Boolean {
                        mSignatureBottomPopup?.dismiss()
                        return true
                    }

                    override fun onCreated() {}
                })
                .asCustom(mSignatureBottomPopup)
                .show()
        }

        val call = object : SignatureBottomPopup.Call {
            override fun call(file: File) {
                // The image loads with both disk and memory caching disabled, so the preview is
                // always read from the file as it is now.
                Glide.with(context as FragmentActivity).load(file).diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                    .skipMemoryCache(true) //跳过内存缓存
                    .into(findViewById<ImageView>(R.id.sig_iamge))
                postFile(file)
            }
        }
        mSignatureBottomPopup = SignatureBottomPopup(call, context)
    }

    /**
     * fileVo holds the latest upload response only until the upload dialog's dismiss listener
     * resets it to null. busLicenseFileId keeps the id after that reset.
     */
    var fileVo: FileVo? = null
    var busLicenseFileId: String? = ""
    var mSignatureBottomPopup: SignatureBottomPopup? = null
    /**
     * postFile uploads the file under the tag "picture", which the dismiss listener uses to cancel
     * the request. The loading dialog opens in onStart and closes in onFinish.
     */
    private fun postFile(file: File) {
        // 弹窗
        val dialog = DialogUtil.createAVLoadingDialog(
            context as FragmentActivity, "上传中...", "请稍后"
        )
        // This flag tells a failed upload apart from a user cancel, so the cancel toast is shown
        // only when no error was reported.
        var uploadFailed = false
        dialog.setOnDismissListener {
            // A null fileVo at dismissal means no successful response arrived, either because the
            // request failed or because the dialog was closed first. In that case pending requests
            // are cancelled and the placeholder icon replaces the preview.
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                if (!uploadFailed) {
                    ToastUtils.show("取消上传图片")
                }

                findViewById<TextView>(R.id.sig_icon).visible()
                findViewById<ImageView>(R.id.sig_iamge).gone()
            }
            fileVo = null
        }

        val params = HttpParams()
        params.put("file", file)
        OkgoNet.getInstance()
            .post("http://203.0.113.1:8080/car/message/file/upload", params, "picture", object : HoCallback<FileVo>() {
                override fun onErrorResponse(err: String) {
                    uploadFailed = true
                    ToastUtils.show(err)
                }

                override fun onStart() {
                    super.onStart()
                    dialog?.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog?.dismiss()
                }

                // A transport-level error also restores the placeholder icon in place of the
                // previewed signature.
                override fun onError(response: Response<String>?) {
                    super.onError(response)

                    findViewById<TextView>(R.id.sig_icon).visible()
                    findViewById<ImageView>(R.id.sig_iamge).gone()
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.body
                    busLicenseFileId = fileVo?.fileId

                    // On success the preview stays visible and the placeholder icon is hidden.
                    findViewById<TextView>(R.id.sig_icon).gone()
                    findViewById<ImageView>(R.id.sig_iamge).visible()
                }
            })
    }

    /**
     * The start details are fetched by taskId. Errors are ignored, leaving the start fields and
     * difference rows unchanged.
     */
    private fun queryStartTravelInfo(taskId: String) {
        val map = HashMap<String, String>().apply {
            put("taskId", taskId)
        }
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.1:8080/car/message/sched/queryStartTravelInfo", json,
            object : HoCallback<QueryStartTravelInfoVo>() {
                override fun onErrorResponse(err: String) {}

                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<QueryStartTravelInfoVo>) {
                    val data = response.body
                    if (data != null) {
                        // The start time is converted outside the try block below, so a malformed
                        // startTime is not caught there.
                        findViewById<TextView>(R.id.startTimeTv).text =
                            stampToDate(data.startTime)
                        findViewById<TextView>(R.id.startMileageTv).text =
                            data.startMileage
                        findViewById<TextView>(R.id.startAddrTv).text =
                            data.startAddr

                        try {
                            val endMileageString = findViewById<TextView>(R.id.endMileage_tv).text.toString().trim()
                            if (endMileageString.isNotEmpty()) {
                                val endMileage = endMileageString.toDouble()

                                // Extra distance is end minus start minus custMaxKilo. For an end
                                // of 1250, a start of 1000 and a limit of 200, the row shows 50.0.
                                // A result of zero or less hides the row.
                                val diffKm = endMileage - data.startMileage.toDouble() - data.custMaxKilo
                                if (diffKm > 0) {
                                    findViewById<TextView>(R.id.diffKm_tv).text = diffKm.toString()
                                    findViewById<LinearLayout>(R.id.diffKm_ll).visible()
                                } else {
                                    findViewById<LinearLayout>(R.id.diffKm_ll).gone()
                                }
                            }

                            val endTimeString = findViewById<TextView>(R.id.endTime_tv).text.toString().trim()
                            if (endTimeString.isNotEmpty()) {
                                val canTime = difftime(data.startTime, "$endTimeString:00").toDouble() - data.custMaxTime
                                if (canTime > 0) {
                                    findViewById<TextView>(R.id.diffTime_tv).text = canTime.toString()
                                    findViewById<LinearLayout>(R.id.diffTime_ll).visible()
                                } else {
                                    findViewById<LinearLayout>(R.id.diffTime_ll).gone()
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

    @SuppressLint("SimpleDateFormat")
    fun difftime(start: String, end: String): String {
        val simpleDateFormat0 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") //时间格式
        val simpleDateFormat1 = SimpleDateFormat("yyyy年MM月dd日 HH:mm") //时间格式
        try {
            val date0 = simpleDateFormat0.parse(start)
            val date1 = simpleDateFormat1.parse(end)
            val dif = date1!!.time - date0!!.time
            val day = dif / (24 * 60 * 60 * 1000)
            val hour = (dif - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000)
            val min = (dif - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000)
            return (Math.round((day * 24 + hour + min / 60.0) * 10) / 10.0).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @SuppressLint("SimpleDateFormat")
    fun stampToDate(lt: String): String? {
        val simpleDateFormat0 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = simpleDateFormat0.parse(lt)
        val simpleDateFormat1 = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return simpleDateFormat1.format(date!!)
    }

    /**
     * @param lt 16位
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun stampToDate2(lt: String): String? {
        val simpleDateFormat0 = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = simpleDateFormat0.parse(lt)
        val simpleDateFormat1 = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return simpleDateFormat1.format(date!!)
    }

    /**
     * Each row shows the item title and the value with its unit appended directly, e.g. value "12"
     * and unit "km" show as "12km".
     */
    private inner class MyAdapter constructor(mContext: Context) :
        AbsBaseAdapter<InCarDto, MyAdapter.ViewHolder>(
            mContext, R.layout.et_item
        ) {

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun convertView(
            bean: InCarDto,
            position: Int, holder: ViewHolder
        ) {
            holder.title__tv.text = bean.title
            holder.context_tv.text = bean.value + bean.unit
        }

        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val title__tv: TextView = view.findViewById(R.id.title__tv)
            val context_tv: TextView = view.findViewById(R.id.context_tv)
        }
    }

    /**
     * Implemented by the owner of the sheet and called once the end-of-travel submission succeeds.
     */
    interface Call {
        fun call()
    }
}
