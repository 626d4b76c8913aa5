/*
 * Shows one trip's report. On every resume it posts the intent's trip id to the trip-detail
 * endpoint and paints the reply into fixed layout rows. Each optional field shows its row with the
 * value when non-empty and hides it otherwise, so each reload resets what earlier loads set.
 * Signature and certificate images open in XPopup viewers, and signature viewers can save to the
 * album through StartSignSaveCallback or EndSignSaveCallback after a storage permission request.
 * Last, the service type relabels titles and forces some rows shown or hidden, overriding the
 * per-field checks.
 */
package zxm.android.driver.trip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPermission
import zxm.android.driver.R
import zxm.android.driver.adapter.AppImgAdapter
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.QueryTripDetailBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.LogPopup
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible

/**
 * Every request and edit button reads the trip id from the "tripId" extra, which start() in the
 * companion sets. The layout comes from getLayout and one-time wiring from initConfig, while all
 * data loading is left to onResume.
 */
class TripReportDetailsActivity : SyBaseActivity() {
    /**
     * Adapter for the trip-start certificate images. It is created once with an empty list and
     * reused for the screen's lifetime, and each load that has certificates replaces both its
     * items and its click listener.
     */
    private val startImgAdapter = AppImgAdapter(mutableListOf())
    /**
     * Same role for the trip-end certificates; it is filled from driverTripVO.endCertList.
     */
    private val endImgAdapter = AppImgAdapter(mutableListOf())
    /**
     * Same role for the fee certificates; it is filled from driverTripFeeVO.feeCertList rather
     * than from driverTripVO.
     */
    private val costImgAdapter = AppImgAdapter(mutableListOf())

    override fun getLayout(): Int {
        return R.layout.trip_report_details_activity
    }

    /**
     * Only wires listeners and adapters and shows no trip data. The first getReportData call comes
     * from onResume, which runs after this setup.
     */
    override fun initConfig() {
        immersive(findViewById<TitleBar>(R.id.tripReportBar))

        findViewById<TitleBar>(R.id.tripReportBar).setOnTitleBarListener(object :
            OnTitleBarListener {
            // The back arrow closes the screen; title and right-side taps are deliberately no-ops.
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {}
        })

        // The adapters are attached while still empty; setList inside the load callback fills them
        // later. Rows for lists that turn out empty are hidden instead of showing an empty list.
        findViewById<RecyclerView>(R.id.tripStartRv).adapter = startImgAdapter
        findViewById<RecyclerView>(R.id.tripEndRv).adapter = endImgAdapter
        findViewById<RecyclerView>(R.id.tripCostRv).adapter = costImgAdapter

        // Opens the trip editor for this trip. The button's visibility is decided on each load
        // from driverTripVO.editFlag. A missing extra reaches the editor as the text "null",
        // because toString() on a null String? yields that text.
        findViewById<TextView>(R.id.tripEditTv).setOnClickListener {
            EditTripActivity.start(this, intent.getStringExtra("tripId").toString())
        }

        // Opens the cost editor for the same trip. This button's visibility follows
        // driverTripFeeVO.editFlag instead.
        findViewById<TextView>(R.id.costEditTv).setOnClickListener {
            EditCostActivity.start(this, intent.getStringExtra("tripId").toString())
        }
    }

    /**
     * Reloads on every resume: the first one after creation and each return from EditTripActivity
     * or EditCostActivity. Edits made there therefore appear without a manual refresh, and each
     * resume issues a fresh network request.
     */
    override fun onResume() {
        super.onResume()

        getReportData()
    }

    /**
     * Sends one POST with a JSON body holding only the trip id, then repaints the screen from the
     * reply in handleSuccess. Nothing here cancels an earlier request, so each reply that arrives
     * repaints the views.
     */
    private fun getReportData() {
        // For example, tripId "T1" is serialized by Gson to {"tripId":"T1"}. A missing extra
        // becomes {"tripId":"null"}.
        val params = HashMap<String, String>()
        params["tripId"] = intent.getStringExtra("tripId").toString()

        OkgoNet.instance.post(
            "https://api.example:8080/driver/task/queryTripDetail",
            GsonUtils.toJson(params),
            object : HoCallback<QueryTripDetailBean>() {
                // All UI updates happen in this method. If the body is null, nothing is touched,
                // and every view keeps what the previous load or the layout gave it.
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryTripDetailBean>
                ) {
                    // Every reply's JSON is appended, so the shared buffer grows by one line per
                    // load, including each reload from onResume.
                    LogPopup.buffer.append(json).append("\n")

                    val bean = response.body
                    if (bean != null) {
                        //订单号
                        findViewById<TextView>(R.id.orderDetailTv).text = bean.orderDetail

                        //路线信息
                        findViewById<TextView>(R.id.wayNameTv).text = bean.wayName

                        // Everything inside this block is refreshed only when driverTripVO is
                        // present, including the fee section read from driverTripFeeVO. When
                        // driverTripVO is null, only the order number, the route and the
                        // service-type block below change.
                        if (bean.driverTripVO != null) {
                            findViewById<TextView>(R.id.tripInfoDateTv).text =
                                bean.driverTripVO?.tripDate

                            // Called on a String?, equals returns false for a null flag, and the
                            // comparison is case-sensitive. The trip edit button therefore shows
                            // only for exactly "all"; null, "ALL" or any other value hides it.
                            if (bean.driverTripVO?.editFlag.equals("all")) {
                                findViewById<TextView>(R.id.tripEditTv)?.visible()
                            } else {
                                findViewById<TextView>(R.id.tripEditTv)?.gone()
                            }

                            //任务说明
                            if (bean.driverTripVO?.tripDetail.isNullOrEmpty()) {
                                // This is the pattern for every optional field below. Both
                                // branches set visibility explicitly, so a value that empties on
                                // reload hides a row an earlier load showed. isNullOrEmpty treats
                                // null and "" alike, but a value of only spaces still shows the
                                // row.
                                findViewById<TextView>(R.id.tripDetailsLl).gone()
                            } else {
                                findViewById<TextView>(R.id.tripDetailsLl).visible()
                                findViewById<TextView>(R.id.tripDetailsTv).text =
                                    bean.driverTripVO?.tripDetail
                            }

                            //出发地址
                            if (bean.driverTripVO?.startAddr.isNullOrEmpty()) {
                                // An empty start address hides the whole label-and-value row, not
                                // just the text.
                                findViewById<LinearLayout>(R.id.startAddressLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startAddressLl).visible()
                                findViewById<TextView>(R.id.startAddressTv).text =
                                    bean.driverTripVO?.startAddr
                            }

                            //目的地
                            if (bean.driverTripVO?.endAddr.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endAddressLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endAddressLl).visible()
                                findViewById<TextView>(R.id.endAddressTv).text =
                                    bean.driverTripVO?.endAddr
                            }

                            //出车时间
                            if (bean.driverTripVO?.startTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startTimeLl).visible()
                                findViewById<TextView>(R.id.startTimeTv).text =
                                    bean.driverTripVO?.startTime
                            }

                            //收车时间
                            if (bean.driverTripVO?.endTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endTimeLl).visible()
                                findViewById<TextView>(R.id.endTimeTv).text =
                                    bean.driverTripVO?.endTime
                            }

                            //出车里程
                            if (bean.driverTripVO?.startKilo.isNullOrEmpty()) {
                                // The kilometre, time and fee values pass the emptiness check
                                // before toString() runs, so that call only turns the checked text
                                // into the String set on the view.
                                findViewById<LinearLayout>(R.id.startKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startKmLl).visible()
                                findViewById<TextView>(R.id.startKmEt).text =
                                    bean.driverTripVO?.startKilo.toString()
                            }

                            //收车里程
                            if (bean.driverTripVO?.endKilo.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.endKmLl).visible()
                                findViewById<TextView>(R.id.endKmEt).text =
                                    bean.driverTripVO?.endKilo.toString()
                            }

                            //总里程
                            if (bean.driverTripVO?.totalKilo.isNullOrEmpty()) {
                                // Whatever this branch decides is overridden later: service types
                                // 1 to 4 all force totalKmLl visible. For example, type 1 with an
                                // empty totalKilo hides the row here, then shows it again with
                                // whatever totalKmTv last held.
                                findViewById<LinearLayout>(R.id.totalKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<TextView>(R.id.totalKmTv).text =
                                    bean.driverTripVO?.totalKilo.toString()
                            }

                            //超公里
                            if (bean.driverTripVO?.overKilo.isNullOrEmpty()) {
                                // Like the total, overKmLl is forced visible for all four service
                                // types, so this check only takes effect for other type values.
                                findViewById<LinearLayout>(R.id.overKmLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<TextView>(R.id.overKmTv).text =
                                    bean.driverTripVO?.overKilo.toString()
                            }

                            //总时间
                            if (bean.driverTripVO?.totalTime.isNullOrEmpty()) {
                                // For type 2 this row is hidden later regardless of totalTime. For
                                // types 1, 3 and 4 it is shown later even when this branch hid it.
                                findViewById<LinearLayout>(R.id.totalTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                                findViewById<TextView>(R.id.totalTimeTv).text =
                                    bean.driverTripVO?.totalTime.toString()
                            }

                            //超时间
                            if (bean.driverTripVO?.overTime.isNullOrEmpty()) {
                                // Same override as the total time: hidden for type 2, and forced
                                // visible for types 1, 3 and 4.
                                findViewById<LinearLayout>(R.id.overTimeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overTimeLl).visible()
                                findViewById<TextView>(R.id.overTimeTv).text =
                                    bean.driverTripVO?.overTime.toString()
                            }

                            //出车客户签名
                            if (bean.driverTripVO?.startSign.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.startSignLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.startSignLl).visible()
                                // The thumbnail passes the raw startSign value to GlideUtils. The
                                // full-screen viewer below uses the media prefix plus that same
                                // value instead.
                                GlideUtils.load(
                                    bean.driverTripVO?.startSign,
                                    findViewById<ImageView>(R.id.startSignIv)
                                )

                                // Each load sets a new listener that captures this load's bean, so
                                // the viewer and the save callback use the latest signature. A
                                // listener is only set when a signature exists; a row hidden later
                                // keeps its old listener, but a gone view receives no taps.
                                findViewById<LinearLayout>(R.id.startSignLl)?.setOnClickListener {
                                    // Opens a single-image viewer that starts from startSignIv on
                                    // a black background. The trailing lambda, which the viewer
                                    // calls with the popup and position, requests STORAGE
                                    // permission and leaves saving or refusing to
                                    // StartSignSaveCallback.
                                    XPopup.Builder(this@TripReportDetailsActivity)
                                        .asImageViewer(
                                            findViewById(R.id.startSignIv),
                                            "https://media.example/" + bean.driverTripVO?.startSign,
                                            false, -1, -1, -1, true, Color.BLACK,
                                            SmartGlideImageLoader()
                                        ) { popupView, position ->
                                            XPermission.create(this@TripReportDetailsActivity, "STORAGE")
                                                .callback(
                                                    StartSignSaveCallback(
                                                        this@TripReportDetailsActivity, bean
                                                    )
                                                )
                                                .request()
                                        }
                                        .show()
                                }
                            }

                            //出车凭证
                            if (bean.driverTripVO?.startCertList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripStartLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripStartLl).visible()
                                // The listener is rebuilt on each load before setList. On each tap
                                // it rebuilds the URL list from the captured bean, prefixing every
                                // entry with the media host. The adapter holds the same entries in
                                // the same order, so position indexes both. For example, tapping
                                // the second of ["a.jpg","b.jpg"] opens the viewer at index 1 on
                                // the prefix plus "b.jpg".
                                startImgAdapter.setOnItemClickListener { adapter, view, position ->
                                    val imageView = view.findViewById<View>(R.id.itemImg) as ImageView
                                    val images = mutableListOf<String>()
                                    // The property is read again on each tap, so this check is
                                    // what lets the !! in the next line hold.
                                    if (bean.driverTripVO?.startCertList != null) {
                                        for (item in bean.driverTripVO?.startCertList!!) {
                                            images.add("https://media.example/" + item)
                                        }
                                    }

                                    // The (popup, position) callback is a no-op, so unlike the
                                    // signature viewers, no save path is attached to certificate
                                    // images.
                                    XPopup.Builder(this@TripReportDetailsActivity)
                                        .asImageViewer(
                                            imageView, position, images, { _, _ ->
                                                // do nothing.
                                            }, SmartGlideImageLoader()
                                        )
                                        .show()
                                }
                                startImgAdapter.setList(bean.driverTripVO?.startCertList)
                            }

                            //收车客户签名
                            if (bean.driverTripVO?.endSign.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.endSignLl).gone()
                            } else {
                                // The end signature mirrors the start signature. Its thumbnail
                                // loads the raw endSign value, and its viewer uses the prefixed
                                // URL.
                                findViewById<LinearLayout>(R.id.endSignLl).visible()
                                GlideUtils.load(
                                    bean.driverTripVO?.endSign,
                                    findViewById<ImageView>(R.id.endSignIv)
                                )

                                findViewById<LinearLayout>(R.id.endSignLl).setOnClickListener {
                                    XPopup.Builder(this@TripReportDetailsActivity)
                                        .asImageViewer(
                                            findViewById(R.id.endSignIv),
                                            "https://media.example/" + bean.driverTripVO?.endSign,
                                            false, -1, -1, -1, true, Color.BLACK,
                                            SmartGlideImageLoader()
                                        ) { popupView, position ->
                                            XPermission.create(this@TripReportDetailsActivity, "STORAGE")
                                                .callback(
                                                    EndSignSaveCallback(
                                                        this@TripReportDetailsActivity, bean
                                                    )
                                                )
                                                .request()
                                        }
                                        .show()
                                }
                            }

                            //收车凭证
                            if (bean.driverTripVO?.endCertList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripEndLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripEndLl).visible()
                                // Same tap-to-view flow as the start certificates, built over
                                // endCertList; the positions line up with the adapter's items in
                                // the same way.
                                endImgAdapter.setOnItemClickListener { adapter, view, position ->
                                    val imageView = view.findViewById<View>(R.id.itemImg) as ImageView
                                    val images = mutableListOf<String>()
                                    if (bean.driverTripVO?.endCertList != null) {
                                        for (item in bean.driverTripVO?.endCertList!!) {
                                            images.add("https://media.example/" + item)
                                        }
                                    }

                                    XPopup.Builder(this@TripReportDetailsActivity)
                                        .asImageViewer(
                                            imageView, position, images, { _, _ ->
                                                // do nothing.
                                            }, SmartGlideImageLoader()
                                        )
                                        .show()
                                }
                                endImgAdapter.setList(bean.driverTripVO?.endCertList)
                            }

                            // This is read inside the driverTripVO block, so when driverTripVO is
                            // null the cost edit button keeps its previous visibility, even if
                            // driverTripFeeVO is present. A null driverTripFeeVO makes the ?.
                            // chain null, equals then returns false, and the button is hidden.
                            if (bean.driverTripFeeVO?.editFlag.equals("all")) {
                                findViewById<TextView>(R.id.costEditTv)?.visible()
                            } else {
                                findViewById<TextView>(R.id.costEditTv)?.gone()
                            }

                            //油费
                            if (bean.driverTripFeeVO?.oilFee.isNullOrEmpty()) {
                                // Fee rows use the same emptiness pattern. A null driverTripFeeVO
                                // hides every fee row, because each ?. chain then yields null and
                                // isNullOrEmpty returns true.
                                findViewById<LinearLayout>(R.id.oilFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.oilFeeLl).visible()
                                findViewById<TextView>(R.id.oilFeeTv).text =
                                    bean.driverTripFeeVO?.oilFee.toString()
                            }

                            //过路费
                            if (bean.driverTripFeeVO?.guoluFee.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.guoluLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.guoluLl).visible()
                                findViewById<TextView>(R.id.guoluTv).text =
                                    bean.driverTripFeeVO?.guoluFee.toString()
                            }

                            //停车费
                            if (bean.driverTripFeeVO?.parkFee.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.parkFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.parkFeeLl).visible()
                                findViewById<TextView>(R.id.parkFeeTv).text =
                                    bean.driverTripFeeVO?.parkFee.toString()
                            }

                            //里程费
                            if (bean.driverTripFeeVO?.mileFee.isNullOrEmpty()) {
                                // For service type 2 the block below hides this row even when
                                // mileFee has a value.
                                findViewById<LinearLayout>(R.id.mileFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.mileFeeLl).visible()
                                findViewById<TextView>(R.id.mileFeeTv).text =
                                    bean.driverTripFeeVO?.mileFee.toString()
                            }

                            //超时费
                            if (bean.driverTripFeeVO?.overtimeFee.isNullOrEmpty()) {
                                // Type 2 also overrides this row. For example, an overtimeFee of
                                // "20" shows it here, and then the type-2 branch hides it again.
                                findViewById<LinearLayout>(R.id.overTimeFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overTimeFeeLl).visible()
                                findViewById<TextView>(R.id.overTimeFeeTv).text =
                                    bean.driverTripFeeVO?.overtimeFee.toString()
                            }

                            //超公里费
                            if (bean.driverTripFeeVO?.overkiloFee.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.overKmFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.overKmFeeLl).visible()
                                findViewById<TextView>(R.id.overKmFeeTv).text =
                                    bean.driverTripFeeVO?.overkiloFee.toString()
                            }

                            //其他费用
                            if (bean.driverTripFeeVO?.otherFee.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.otherFeeLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.otherFeeLl).visible()
                                findViewById<TextView>(R.id.otherFeeTv).text =
                                    bean.driverTripFeeVO?.otherFee.toString()
                            }

                            //备注
                            if (bean.driverTripFeeVO?.remark.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.remarkLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.remarkLl).visible()
                                findViewById<TextView>(R.id.remarkTv).text =
                                    bean.driverTripFeeVO?.remark.toString()
                            }

                            //费用凭证
                            if (bean.driverTripFeeVO?.feeCertList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.tripCostLl).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.tripCostLl).visible()
                                // Same tap-to-view flow, over driverTripFeeVO.feeCertList. The !!
                                // relies on the null check of that same property just before it.
                                costImgAdapter.setOnItemClickListener { adapter, view, position ->
                                    val imageView = view.findViewById<View>(R.id.itemImg) as ImageView
                                    val images = mutableListOf<String>()
                                    if (bean.driverTripFeeVO?.feeCertList != null) {
                                        for (item in bean.driverTripFeeVO?.feeCertList!!) {
                                            images.add("https://media.example/" + item)
                                        }
                                    }

                                    XPopup.Builder(this@TripReportDetailsActivity)
                                        .asImageViewer(
                                            imageView, position, images, { _, _ ->
                                                // do nothing.
                                            }, SmartGlideImageLoader()
                                        )
                                        .show()
                                }
                                costImgAdapter.setList(bean.driverTripFeeVO?.feeCertList)
                            }
                        }

                        // This runs after the field rows whenever the body is non-null, so its
                        // forced visibilities win over the field checks. It also runs when
                        // driverTripVO is null, and then the forced rows show whatever text they
                        // last held. Any value outside 1 to 4 changes no rows and leaves the
                        // titles as the layout or a previous load set them.
                        when (bean.driveServiceType) {
                            1 -> {
                                // Types 1, 3 and 4 write identical start/end wording and force the
                                // total and over rows for both kilometres and time visible. A
                                // switch back from type 2 is needed to restore these titles.
                                findViewById<TextView>(R.id.startAddressTitle).text = "出发地"
                                findViewById<TextView>(R.id.endAddressTitle).text = "目的地"
                                findViewById<TextView>(R.id.startTimeTitle).text = "开始时间"
                                findViewById<TextView>(R.id.endTimeTitle).text = "结束时间"
                                findViewById<TextView>(R.id.startKmTitle).text = "出车公里数"
                                findViewById<TextView>(R.id.endKmTitle).text = "收车公里数"
                                findViewById<TextView>(R.id.startSignTitle).text = "出车客户签名"
                                findViewById<TextView>(R.id.tripStartTitle).text = "出车凭证"
                                findViewById<TextView>(R.id.endSignTitle).text = "收车客户签名"
                                findViewById<TextView>(R.id.tripEndTitle).text = "收车凭证"

                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                                findViewById<LinearLayout>(R.id.overTimeLl).visible()
                            }

                            3 -> {
                                findViewById<TextView>(R.id.startAddressTitle).text = "出发地"
                                findViewById<TextView>(R.id.endAddressTitle).text = "目的地"
                                findViewById<TextView>(R.id.startTimeTitle).text = "开始时间"
                                findViewById<TextView>(R.id.endTimeTitle).text = "结束时间"
                                findViewById<TextView>(R.id.startKmTitle).text = "出车公里数"
                                findViewById<TextView>(R.id.endKmTitle).text = "收车公里数"
                                findViewById<TextView>(R.id.startSignTitle).text = "出车客户签名"
                                findViewById<TextView>(R.id.tripStartTitle).text = "出车凭证"
                                findViewById<TextView>(R.id.endSignTitle).text = "收车客户签名"
                                findViewById<TextView>(R.id.tripEndTitle).text = "收车凭证"

                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                                findViewById<LinearLayout>(R.id.overTimeLl).visible()
                            }

                            // Type 2 switches every label to pick-up and return wording. It hides
                            // both time rows plus the mileage and overtime fee rows, while still
                            // forcing both kilometre summary rows visible.
                            2 -> {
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

                                // These gone() calls override the fee and time checks above. On a
                                // later load with another type, overTimeFeeLl and mileFeeLl come
                                // back only if their field check shows them, while totalTimeLl and
                                // overTimeLl are forced back by types 1, 3 and 4.
                                findViewById<LinearLayout>(R.id.overTimeFeeLl).gone()
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<LinearLayout>(R.id.mileFeeLl).gone()
                                findViewById<LinearLayout>(R.id.totalTimeLl).gone()
                                findViewById<LinearLayout>(R.id.overTimeLl).gone()
                            }

                            4 -> {
                                findViewById<TextView>(R.id.startAddressTitle).text = "出发地"
                                findViewById<TextView>(R.id.endAddressTitle).text = "目的地"
                                findViewById<TextView>(R.id.startTimeTitle).text = "开始时间"
                                findViewById<TextView>(R.id.endTimeTitle).text = "结束时间"
                                findViewById<TextView>(R.id.startKmTitle).text = "出车公里数"
                                findViewById<TextView>(R.id.endKmTitle).text = "收车公里数"
                                findViewById<TextView>(R.id.startSignTitle).text = "出车客户签名"
                                findViewById<TextView>(R.id.tripStartTitle).text = "出车凭证"
                                findViewById<TextView>(R.id.endSignTitle).text = "收车客户签名"
                                findViewById<TextView>(R.id.tripEndTitle).text = "收车凭证"

                                findViewById<LinearLayout>(R.id.totalKmLl).visible()
                                findViewById<LinearLayout>(R.id.overKmLl).visible()
                                findViewById<LinearLayout>(R.id.totalTimeLl).visible()
                                findViewById<LinearLayout>(R.id.overTimeLl).visible()
                            }
                        }
                    }
                }

                // On failure only a toast with the error text appears, and the views keep the last
                // successful load.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            }
        )
    }

    companion object {
        /**
         * Opens the report for a trip id, stored under the "tripId" key that every read in this
         * class uses. It calls startActivity on the given context as it is.
         */
        fun start(context: Context, tripId: String) {
            val intent = Intent(context, TripReportDetailsActivity::class.java)
            intent.putExtra("tripId", tripId)
            context.startActivity(intent)
        }
    }
}
