/*
 * Records the start of a trip for one order through a form that holds the order detail, a start
 * time, a start address, an odometer reading and up to nine photos, and posts it as JSON to the
 * startTrip endpoint. initConfig fills the time with the current minute and the address from
 * LocationUtils, and wires the time popup, the address search screen and the submit button. The
 * photo steps share the isCarPhoto flag: selectMorePicture asks for storage permission and opens
 * the gallery, initRv's add handler puts the picked images into the grid, and batchUpload sends
 * them and appends the returned server paths to mFilePathList. Only those server paths, not local
 * files, are submitted as startCertList, so images whose upload fails are taken out of the grid
 * again.
 */
package zxm.android.driver.task

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.model.HttpParams
import java.io.File
import java.text.SimpleDateFormat
import zxm.android.driver.R
import zxm.android.driver.adapter.NineGridAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.BatchFileBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.popup.AddOrderTimePopup
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.GlideImageEngine
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.PERMISSIONS

class OutCarActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_out_car
    }

    override fun initConfig() {
        // Pads the title bar for the immersive status bar; of the title bar's clicks, only the
        // left one acts, and it finishes the activity.
        this.immersive(findViewById(R.id.titleBar))
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })
        // Location permissions are requested on each launch; location starts and the address is
        // refilled only when all of them are granted, and a denial just shows a toast.
        XXPermissions.with(this)
            .permission(arrayOf(*PERMISSIONS.needPermissions))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        LocationUtils.instance.startLocation()
                        // A point-of-interest name wins when present, giving city plus poiName;
                        // otherwise the text is city plus district plus description.
                        if (StringUtils.isEmpty(LocationUtils.poiName)) {
                            findViewById<TextView>(R.id.startAddrTv).text =
                                LocationUtils.city + LocationUtils.district + LocationUtils.description
                        } else {
                            findViewById<TextView>(R.id.startAddrTv).text =
                                LocationUtils.city + LocationUtils.poiName
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.show("需要定位权限")
                }
            })
        AndroidBug5497Workaround.assistActivity(this)
        // Kept as a field, but the submit handler reads the extra from the intent again rather
        // than this field.
        orderId = intent.getStringExtra("orderId")

        findViewById<TextView>(R.id.orderDetailTv).text = intent.getStringExtra("orderDetail")
        // Minute precision with no seconds; this text is sent as startTime as it stands unless the
        // time popup replaces it.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val es = sdf.format(System.currentTimeMillis())
        findViewById<TextView>(R.id.startTimeTv).text = es

        // Filled at once from whatever LocationUtils holds now, by the same rule as the permission
        // callback, so the field is not blank when that callback never fills it.
        if (StringUtils.isEmpty(LocationUtils.poiName)) {
            findViewById<TextView>(R.id.startAddrTv).text =
                LocationUtils.city + LocationUtils.district + LocationUtils.description
        } else {
            findViewById<TextView>(R.id.startAddrTv).text =
                LocationUtils.city + LocationUtils.poiName
        }
        // Creates mNineAdapter, which the photo and upload callbacks update, so it must run before
        // any photo can be picked.
        initRv()
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val starttime = findViewById<TextView>(R.id.startTimeTv).text.toString().trim()
            // Setup always writes the current time here, so this only catches an empty value
            // written later by the popup.
            if (starttime.isEmpty()) {
                ToastUtils.show("请选择出车时间")
                return@setOnClickListener
            }
            var startkilo = findViewById<EditText>(R.id.startKmEt).text.toString().trim()

            // An empty odometer field is sent as "0" rather than refused; the reading stays a
            // string and is not parsed.
            if (startkilo.isEmpty()) {
                startkilo = "0"
            }

            val startaddr = findViewById<TextView>(R.id.startAddrTv).text.toString().trim()
            if (startaddr.isEmpty()) {
                ToastUtils.show("请输入出车地点")
                return@setOnClickListener
            }


            val map: MutableMap<String, Any> = HashMap()
            // A missing extra becomes the text "null" here, since toString on a null String?
            // returns that word.
            map["orderId"] = intent.getStringExtra("orderId").toString()
            map["startAddr"] = startaddr
            // Holds only server paths already stored by batchUpload; photos still uploading or
            // whose upload failed are not included, and GsonUtils writes the list as a JSON array.
            map["startCertList"] = mFilePathList
            map["startKilo"] = startkilo
            map["startTime"] = starttime
            // Shown from onStart and dismissed from onFinish, so the dialog closes on success and
            // on failure alike.
            val dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
            val json: String = GsonUtils.toJson(map)
            LogUtil.i(json)
            OkgoNet.getInstance().post(
                "https://api.driver.example:8080/driver/task/startTrip",
                json,
                object : HoCallback<Any>() {
                    // Success closes the screen; on error it stays open with its entries.
                    override fun handleSuccess(raw: String, resp: HoBaseResponse<Any>) {
                        ToastUtils.show("出车成功")
                        finish()
                    }

                    // Shows HoCallback's shared errtisp text, not the err argument.
                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(HoCallback.errtisp)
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
        findViewById<LinearLayout>(R.id.startTimeLl).setOnClickListener {
            // The popup is seeded with the current start time and writes its choice back into the
            // same field.
            showTimePopu(findViewById<TextView>(R.id.startTimeTv))
        }
        findViewById<LinearLayout>(R.id.startAddressLl).setOnClickListener {
            val intent = Intent(this, PoiKeywordSearchActivity::class.java)
            // 856 serves both as the type extra and as the request code; the current address goes
            // along only when it is non-empty.
            intent.putExtra(
                "type",
                856
            )
            val address = findViewById<TextView>(R.id.startAddrTv).text.toString()
            if (address.isNotEmpty()) {
                intent.putExtra("address", address)
            }
            startActivityForResult(intent, 856)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch tests resultCode, not requestCode, so the search screen has to finish with
        // result code 856, and such a result must carry data because it is force-unwrapped.
        if (resultCode == 856) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            findViewById<TextView>(R.id.startAddrTv).text = address
            // The adcode is kept on the view's tag; the startTrip request sends only the address
            // text.
            findViewById<TextView>(R.id.startAddrTv).tag = adcode
        }
    }

    private fun showTimePopu(timeTv: TextView) {
        // The initial time passed to the popup is read from startTimeTv, which is also the timeTv
        // given at the only call site.
        val time = findViewById<TextView>(R.id.startTimeTv).text.toString().trim()
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom) //可设置popupWindow弹出的位置
            .hasStatusBarShadow(true) //是否显示状态栏的阴影
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(AddOrderTimePopup(
                object : AddOrderTimePopup.TimeCall {
                    override fun timeCall(str: String) {
                        // Whatever string the popup returns replaces the text unchanged and is
                        // later submitted as startTime.
                        timeTv.text = str
                    }
                }
                , this, time, false, ""
            ))
            .show()
    }

    /**
     * Busy flag shared by picking and uploading; while it is true, add and delete in the grid are
     * refused with a toast.
     */
    var isCarPhoto: Boolean = false
    /**
     * Created in initRv; the upload callbacks reach it through safe calls.
     */
    var mNineAdapter: NineGridAdapter? = null
    /**
     * 选择多张图片
     */
    fun selectMorePicture(size: Int, callListener: (List<LocalMedia>) -> Unit) {
        // size is the room left in the grid and becomes maxSelectNum; callListener runs only for a
        // non-empty selection.
        XXPermissions.with(this)
            .permission(PERMISSIONS.rw10Permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {

                        // 进入相册
                        PictureSelector.create(this@OutCarActivity)
                            .openGallery(PictureMimeType.ofImage()) // 图片
                            .imageEngine(GlideImageEngine()) // 图片加载引擎
                            .maxSelectNum(size) // 最大图片选择数量
                            .isCompress(true)
                            .minimumCompressSize(200)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    if (result.isNotEmpty()) {
                                        callListener(result)
                                    }

                                }

                                override fun onCancel() {
                                    // Cancelling the gallery ends the busy state set by the add
                                    // handler.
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
    private fun initRv() {
        // Three columns with 12 dp spacing converted to pixels, without spacing at the outer
        // edges.
        findViewById<RecyclerView>(R.id.outCarRv).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this, 12f),
                false
            )
        )
        mNineAdapter = NineGridAdapter(this, object : NineGridAdapter.onAddPicClickListener {
            override fun onAddPicClick() {//选择图片
                if (isCarPhoto) {
                    ToastUtils.show("正在上传图片......")
                    return
                }
                // Set before the gallery opens so add and delete are refused while a pick or
                // upload is in progress. It is cleared on cancel, on a denied permission, and when
                // the upload finishes.
                isCarPhoto = true
                // Room left is 9 minus the stored server paths; for example, 4 stored paths allow
                // picking 5 more.
                selectMorePicture(9 - mFilePathList.size) {
                    if (it.isNotEmpty()) {
                        val fileIdList: MutableList<File> = ArrayList()
                        for (media: LocalMedia in it) {
                            // The compressed copy is what gets uploaded, and batchUpload's
                            // onFinish matches grid items by this same path.
                            val file = File(media.compressPath)
                            fileIdList.add(file)
                        }

                        // Thumbnails appear before the upload answers; batchUpload removes them
                        // again if no paths get stored.
                        mNineAdapter?.data?.addAll(it);
                        mNineAdapter?.selectMax = 9
                        mNineAdapter?.notifyDataSetChanged();
                        batchUpload(fileIdList)
                    }
                }
            }

            override fun onDeletePicClick(position: Int) {
                if (isCarPhoto) {
                    ToastUtils.show("正在上传图片......")
                    return
                }
                // Removes the server path at the tapped position, which relies on mFilePathList
                // keeping the grid's order; a position past its end leaves the list unchanged.
                if (mFilePathList.size > position) {
                    mFilePathList.removeAt(position)
                }
            }
        })
        // Previews stored uploads from their remote URLs, starting at the tapped position; with no
        // stored path it asks for an upload instead.
        mNineAdapter?.setOnItemClickListener { view, position ->
            if (mFilePathList.size == 0) {
                ToastUtils.show("请上传图片")
            } else {
                val srcList: MutableList<String?> = ArrayList()
                for (key in mFilePathList) {
                    // Each stored key becomes a full URL by prefixing the file host.
                    srcList.add("https://driver-files.oss.example/$key")
                }
                // The tapped thumbnail is the viewer's source view; the viewer's page-change
                // callback does nothing.
                val imageView = view.findViewById<View>(R.id.fiv) as ImageView
                XPopup.Builder(this@OutCarActivity).asImageViewer(
                    imageView,
                    position,
                    srcList,
                    { popupView, pos -> },
                    SmartGlideImageLoader()
                ).show()
            }
        }
        findViewById<RecyclerView>(R.id.outCarRv).adapter = mNineAdapter
    }
    /**
     * Server paths of uploaded photos in upload order; only batchUpload adds to it and only the
     * delete handler removes from it.
     */
    private var mFilePathList: MutableList<String> = ArrayList()
    /**
     * Sends all picked files in one multipart request, each under the repeated files key, into a
     * fixed folder.
     */
    fun batchUpload(fileIdList: List<File>) {
        val params = HttpParams()
        for (file: File in fileIdList) {
            params.put("files", file)
        }
        params.put("folder", "driver-files/rental")
        OkgoNet.getInstance()
            .post(
                "https://api.driver.example:8080/driver/file/batchUpload",
                params,
                object : HoCallback<BatchFileBean>() {
                    // Set once paths are stored, so onFinish knows whether to undo this batch's
                    // grid additions.
                    private var stored = false

                    override fun handleSuccess(
                        raw: String,
                        resp: HoBaseResponse<BatchFileBean>
                    ) {
                        // A success with a null body stores nothing and leaves clearing the flag
                        // to onFinish.
                        if (resp.body != null) {
                            isCarPhoto = false
                            ToastUtils.show("上传成功")
                            // The server's paths of this batch join those of the earlier ones, and
                            // this list is what startTrip sends as startCertList.
                            mFilePathList.addAll(resp.body!!.filePathList)
                            stored = true
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        isCarPhoto = false
                        ToastUtils.show(err)
                    }

                    // Without stored paths (an error, a failed connection or an empty body) the
                    // thumbnails of these files leave the grid again and adding works again.
                    override fun onFinish() {
                        super.onFinish()
                        if (!stored) {
                            isCarPhoto = false
                            // Removes only this batch's thumbnails, matched by compressed file
                            // path, so earlier uploads stay; a failed batch of 3 after 4 stored
                            // ones leaves those 4 in the grid.
                            mNineAdapter?.data?.removeAll { media -> fileIdList.any { it.path == File(media.compressPath).path } }
                            mNineAdapter?.notifyDataSetChanged()
                        }
                    }
                })
    }
    /**
     * Assigned in initConfig from the orderId extra.
     */
    var orderId: String? = ""
    companion object {
        /**
         * Launch helper that puts orderId and orderDetail as extras; initConfig reads them for the
         * submission and the detail text.
         */
        fun start(context: Context, orderId: String, orderDetail: String) {
            val intent = Intent(context, OutCarActivity::class.java)
            intent.putExtra(
                "orderId",
                orderId
            )
            intent.putExtra(
                "orderDetail",
                orderDetail
            )
            context.startActivity(intent)
        }
    }
}
