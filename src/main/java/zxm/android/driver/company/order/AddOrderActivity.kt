/*
 * Builds the add-order form and, when an orderId extra is given, the same form as an order detail
 * that can be switched into editing. initConfig binds the layout, wires each picker and chip list,
 * and hands this activity to CreateOrderInfoDtoImpl, EditorOrderUIU and OrderDetailsImpl. Picked
 * values are kept either in fields (times, use type, car-pick type, photo ids, brand id) or as the
 * tag of the view that shows them, and submit reads both back into an AddOrderDto. The chosen use
 * type decides which CreateOrderInfoDto builder completes the request, and an empty orderId
 * decides between adding and updating. A successful save broadcasts
 * OrderListActivity.Action_Refresh and closes the screen.
 */
package zxm.android.driver.company.order

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.model.HttpParams
import com.orhanobut.hawk.Hawk
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker_extension.MimeType
import com.qingmei2.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder
import org.joda.time.DateTime
import org.joda.time.Days
import java.io.File
import java.text.SimpleDateFormat
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.car.CarBrandActivity
import zxm.android.driver.company.car.DictGroupVo
import zxm.android.driver.company.client.CustomerListActivity
import zxm.android.driver.company.order.adapter.PersonAdapter
import zxm.android.driver.company.order.adapter.UseCarAdapter
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.company.order.dialog.GuestDailog
import zxm.android.driver.company.order.dto.AddOrderDto
import zxm.android.driver.company.order.dto.CreateOrderInfoDto
import zxm.android.driver.company.order.dto.CreateOrderInfoDtoImpl
import zxm.android.driver.company.order.vo.OrderDetailsImpl
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.databinding.ActivityAddOrderBinding
import zxm.android.driver.model.FileVo
import zxm.android.driver.util.GlideUtils
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.view.picker.XPicker

/**
 * 新增订单 / 订单详情: adds an order of one of the four use types (1 日租, 2 自驾, 3 单接/送, 4 长租), or,
 * with the extra orderId, shows that order read-only until 编辑 makes it editable and 确定 saves it.
 */
class AddOrderActivity : SyBaseActivity() {
    /**
     * Set in initConfig and read by every later callback, so it is non-null only once initConfig
     * has run.
     */
    var mBinding: ActivityAddOrderBinding? = null
    @SuppressLint("SimpleDateFormat")
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Riders added through GuestDailog. The same list instance is given to PersonAdapter, so
     * adding to it and notifying the adapter is enough to show a new row.
     */
    val orderRidersList: MutableList<AddOrderDto.OrderRidersListBean> = ArrayList()
    /**
     * Uploaded fileIds of the driving licence and the two ID-card sides, set by showImage; an
     * empty string means no photo.
     */
    var driverIDCard = ""
    var idCardPositive = ""
    var idCardReverse = ""
    /** 1 上门自提, 2 送车上门 (self-drive). */
    var carPickType = "1"
    var mSeatingPicker: XPicker? = null
    var personAdapter: PersonAdapter? = null
    /** The use-type chips (dictionary use_car_type). */
    var adapter: UseCarAdapter? = null
    /** The car-pick chips of a self-drive order. */
    var useCarAdapter: UseCarAdapter? = null
    /**
     * Builds the use-type part of the request and switches the shown sections; created in
     * initConfig with this activity.
     */
    var createOrderInfoDto: CreateOrderInfoDto? = null
    /**
     * Brand id that comes back with a car series pick; sent as brandId.
     */
    var mBrandId: String? = ""
    /**
     * Texts of the two time pickers; getLastDay treats an empty one as unset.
     */
    var mStartTime: String? = ""
    var mEndTime: String? = ""
    /**
     * Current use type as a dictionary id, "1" until a chip is tapped. submit converts it to
     * useWay and picks the request builder from it.
     */
    private var useCarId = "1"
    /**
     * Empty in add mode; otherwise the order being shown, which also makes submit update rather
     * than add.
     */
    private var orderId: String? = null
    /** Which photo the next picked image is: 3 driving licence, 1 ID card front, 2 ID card back. */
    private var imgType = 3
    /**
     * Created only in detail mode, to hide and show the editable views.
     */
    private var editorUI: EditorOrderUIU? = null

    fun setUseCarId(id: String) {
        useCarId = id
    }

    /** Whole days from the start to the end time (negative when the end is earlier), 0 while one is unset. */
    fun getLastDay(): Int {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) return 0
        // Days.daysBetween counts only whole 24-hour spans: a start at 10:00 and an end at 09:00
        // on the next day gives 0, and an end at 10:00 on the next day gives 1.
        return Days.daysBetween(DateTime(df.parse(mStartTime)), DateTime(df.parse(mEndTime))).days
    }

    /**
     * No layout id is returned here, because initConfig sets the content view itself through
     * DataBindingUtil.
     */
    override fun getLayout() = 0

    override fun initConfig() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_order)
        val binding = mBinding!!
        binding.back.setOnClickListener { finish() }
        // Must exist before the isShow and updateIsLectricDoor calls below.
        createOrderInfoDto = CreateOrderInfoDtoImpl(this)

        // use types
        val useTypes = Hawk.get<MutableList<DictGroupVo>>(CommonRequest.use_car_type) ?: ArrayList()
        // Read from the Hawk cache under use_car_type; with nothing cached, the list is empty and
        // no chip appears.
        adapter = UseCarAdapter(useTypes)
        binding.rbRv.adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            val id = useTypes[position].dictId.toString()
            // Clearing selectMap before putting the tapped id keeps exactly one chip selected.
            adapter!!.selectMap.clear()
            adapter!!.selectMap[id] = useTypes[position].dictValue.toString()
            adapter!!.notifyDataSetChanged()
            setUseCarId(id)
            // isShow gets the new id so that the sections of that use type are shown.
            createOrderInfoDto!!.isShow(id)
        }
        // The default use type is marked only when the cached dictionary has that id. Otherwise no
        // chip starts selected, while useCarId stays "1".
        useTypes.firstOrNull { it.dictId == useCarId }?.let { adapter!!.selectMap[useCarId] = it.dictValue.toString() }
        createOrderInfoDto!!.isShow(useCarId)

        // car pick of a self-drive order
        val pickTypes = mutableListOf(dict("1", "上门自提"), dict("2", "送车上门"))
        // The car-pick choices are built locally rather than read from the cache; their ids are
        // the values carPickType takes.
        useCarAdapter = UseCarAdapter(pickTypes)
        // Preselects self pick-up to match carPickType's starting value "1".
        useCarAdapter!!.selectMap[carPickType] = "上门自提"
        binding.ownCarRbRv.adapter = useCarAdapter
        useCarAdapter!!.setOnItemClickListener { _, _, position ->
            carPickType = pickTypes[position].dictId.toString()
            useCarAdapter!!.selectMap.clear()
            useCarAdapter!!.selectMap[carPickType] = pickTypes[position].dictValue.toString()
            useCarAdapter!!.notifyDataSetChanged()
            // Only delivery, id "2", needs an address, so the address row is shown just for that
            // choice.
            binding.tickCarAddressLl.visibility = if (carPickType == "2") View.VISIBLE else View.GONE
        }

        // riders
        personAdapter = PersonAdapter(orderRidersList)
        binding.guestRv.adapter = personAdapter
        // One listener serves both the row and the add field. The dialog opens empty, and each
        // confirmed name and phone pair is appended as a new rider with no check for duplicates.
        val addGuest = View.OnClickListener {
            GuestDailog("", "", object : GuestDailog.SendBackListener {
                override fun sendBack(n: String, p: String) {
                    val rider = AddOrderDto.OrderRidersListBean()
                    rider.rider = n
                    rider.riderTel = p
                    orderRidersList.add(rider)
                    personAdapter!!.notifyDataSetChanged()
                }
            }).show(supportFragmentManager, "guest")
        }
        binding.guestCl.setOnClickListener(addGuest)
        binding.addGuestEt.setOnClickListener(addGuest)

        // car
        binding.carLevel.setOnClickListener { pickDict(CommonRequest.car_level, "请选择车辆等级", binding.carLevel) }
        // Level and seating keep the chosen dictId in the view's tag; submit parses those tags as
        // carLevelId and seatId.
        binding.seating.setOnClickListener { pickDict("car_num_list", "请选择座位数", binding.seating) }
        // Offers counts "1" to "10"; submit falls back to 1 when the text is not a number.
        binding.useCarCount.setOnClickListener(SeatingPickerClickListener(this, (1..10).map { it.toString() }))
        // The result comes back under PICK_BRAND with the series name, the series id (kept as the
        // tag) and the brand id.
        binding.brandCar.setOnClickListener {
            startActivityForResult(Intent(this, CarBrandActivity::class.java).putExtra("type", 3), RequestCode.PICK_BRAND)
        }
        // A client pick also fills the order contact and phone.
        binding.leasee.setOnClickListener {
            startActivityForResult(Intent(this, CustomerListActivity::class.java).putExtra("type", 2), RequestCode.PICK_CLIENT)
        }

        // times and places
        binding.startTime.setOnClickListener { pickTime(binding.startTime, true) }
        // Both time fields go through pickTime, which also refreshes the day count.
        binding.endTime.setOnClickListener { pickTime(binding.endTime, false) }
        binding.useCarEt.setOnClickListener(CalendarPopupClickListener(this))
        // The codes 30004 and 30005 are matched as result codes in onActivityResult to fill the
        // start or end address.
        binding.startAddress.setOnClickListener { pickAddress(1, 30004, binding.startAddress) }
        binding.endAddress.setOnClickListener { pickAddress(2, 30005, binding.endAddress) }

        // long rent: with or without a driver
        createOrderInfoDto!!.updateIsLectricDoor(true)
        // Y is the default set just above, before any tap.
        binding.lectricDoorY.setOnClickListener { createOrderInfoDto!!.updateIsLectricDoor(true) }
        binding.lectricDoorN.setOnClickListener { createOrderInfoDto!!.updateIsLectricDoor(false) }

        // self-drive photos
        binding.addPicLl.setOnClickListener { pickImage(3) }
        // Each add button records which photo is wanted before the gallery opens. Each delete
        // button passes an empty fileId to showImage, which clears the stored id and shows the add
        // button again.
        binding.addIdcardPositivePicLl.setOnClickListener { pickImage(1) }
        binding.addIdcardReversePicLl.setOnClickListener { pickImage(2) }
        binding.icDeleteImagea.setOnClickListener { showImage(3, "") }
        binding.idcardPositiveDelet.setOnClickListener { showImage(1, "") }
        binding.idcardReverseDelete.setOnClickListener { showImage(2, "") }

        binding.onClickConfirmBtn.setOnClickListener { submit() }

        // A non-empty orderId selects detail mode.
        orderId = intent.getStringExtra("orderId")
        if (!TextUtils.isEmpty(orderId)) {
            binding.titleTv.text = "订单详情"
            editorUI = EditorOrderUIU(this)
            // The form starts read-only. The editor label toggles between 编辑 and 取消, and its text
            // alone decides which way the next tap goes.
            editorUI!!.hideView()
            binding.editorTv.visibility = View.VISIBLE
            binding.editorTv.setOnClickListener {
                if (binding.editorTv.text.toString() == "编辑") {
                    binding.editorTv.text = "取消"
                    editorUI!!.showView()
                } else {
                    binding.editorTv.text = "编辑"
                    editorUI!!.hideView()
                }
            }
            binding.taskDetailsTv.visibility = View.VISIBLE
            binding.taskDetailsTv.setOnClickListener {
                startActivity(Intent(this, OrderTaskDetailsActivity::class.java).putExtra("orderId", orderId))
            }
            // Loads the order into this screen; orderId is known to be non-empty here.
            OrderDetailsImpl().loadData(orderId!!, this)
        }
    }

    /**
     * Builds a DictGroupVo in place for the local car-pick choices.
     */
    private fun dict(id: String, value: String) = DictGroupVo().also {
        it.dictId = id
        it.dictValue = value
    }

    /** A picker over a cached dictionary; the chosen entry's value is shown and its id kept as the view's tag. */
    private fun pickDict(key: String, title: String, target: TextView) {
        // Shows no picker when nothing is cached under the key.
        val items = Hawk.get<List<DictGroupVo>>(key) ?: return
        val picker = object : XPicker(this, items.map { it.dictValue.toString() }.toTypedArray()) {
            override fun onSelected(text: String, index: Int) {
                target.text = text
                // index is a position in items, because the picker's labels were mapped from items
                // in the same order.
                target.tag = items[index].dictId
            }
        }
        picker.contentView.findViewById<TextView>(R.id.title).text = title
        picker.show()
    }

    private fun pickTime(target: TextView, start: Boolean) {
        // The target's current text is passed to the popup as its starting value.
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                @SuppressLint("SetTextI18n")
                override fun timeCall(time: String) {
                    target.text = time
                    if (start) mStartTime = time else mEndTime = time
                    if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                        // The day count is written only once both times are set, and it is at
                        // least 1, so an end earlier than the start also shows 1天.
                        mBinding!!.useDayCount.setText("${Math.max(getLastDay(), 1)}天")
                    }
                }
            }, this, target.text.toString()))
            .show()
    }

    /**
     * The current address text is passed along; type 1 marks the start address and 2 the end
     * address.
     */
    private fun pickAddress(type: Int, code: Int, target: TextView) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", target.text.toString())
        startActivityForResult(intent, code)
    }

    private fun pickImage(type: Int) {
        // Stored before the gallery opens, because imageuploads reads it to know which photo the
        // file is. Only one image can be selected.
        imgType = type
        RxImagePicker.create(ZhihuImagePicker::class.java)
            .openGalleryAsNormal(this, ZhihuConfigurationBuilder(MimeType.ofImage(), false).maxSelectable(1).build())
            .subscribe(FetchUriObserver(this))
    }

    /** Uploads a picked photo; the reply's fileId becomes the photo of the type last asked for. */
    fun imageuploads(file: File) {
        // Copied at call time, so the reply fills the photo that was asked for even if another
        // pick changes imgType during the upload.
        val type = imgType
        // Shown in onStart and dismissed in onFinish of the callback.
        val dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/file/upload", params, "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    // A reply without a body or fileId gives an empty id, which leaves the add
                    // button showing.
                    showImage(type, response.body?.fileId ?: "")
                }

                override fun onErrorResponse(err: String) {}

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            })
    }

    /** Shows an uploaded photo of a type (or the upload button again for an empty fileId). */
    private fun showImage(type: Int, fileId: String) {
        val b = mBinding!!
        // 3 maps to the driving-licence views, 1 to the ID-card front, and any other type to the
        // back.
        val (add, show, image) = when (type) {
            3 -> { driverIDCard = fileId; Triple(b.addPicLl, b.showPicLl, b.imageHeadView) }
            1 -> { idCardPositive = fileId; Triple(b.addIdcardPositivePicLl, b.idcardPositiveLl, b.idcardPositiveImage) }
            else -> { idCardReverse = fileId; Triple(b.addIdcardReversePicLl, b.idcardReversePicLl, b.idcardReverseImage) }
        }
        // An empty fileId shows the add button and hides the photo. Any other fileId does the
        // reverse, and the image is loaded by that fileId.
        add.visibility = if (fileId.isEmpty()) View.VISIBLE else View.GONE
        show.visibility = if (fileId.isEmpty()) View.GONE else View.VISIBLE
        if (fileId.isNotEmpty()) GlideUtils.load(this, fileId, image)
    }

    private fun submit() {
        val b = mBinding!!
        val dto = AddOrderDto()
        dto.orderId = orderId
        // useCarId holds a dictId string; "3", for example, becomes useWay 3.
        dto.useWay = useCarId.toInt()
        dto.carLevelId = b.carLevel.tag?.toString()?.toInt() ?: 0
        dto.seriesId = b.brandCar.tag?.toString()?.toInt() ?: 0
        dto.brandId = mBrandId
        // Car count text that is not a number is sent as 1.
        dto.carCount = b.useCarCount.text.toString().toIntOrNull() ?: 1
        dto.seatId = b.seating.tag?.toString()?.toInt() ?: 0
        // The tag holds the customWayId string from a client pick; a missing or non-numeric tag
        // becomes 0.
        dto.custWayId = b.leasee.tag?.toString()?.toIntOrNull() ?: 0
        dto.booker = b.orderContact.text.toString().trim()
        dto.bookerTel = b.orderContactPhone.text.toString().trim()
        dto.remark = b.remarkDescEt.text.toString().trim()
        val impl = createOrderInfoDto!!
        // The use type chooses the builder: "1" daily rent, "2" self-drive, "3" single pick-up,
        // and any other id long rent. A null result ends the submit without a request.
        val request = when (useCarId) {
            "1" -> impl.createDailyRentInfo(b, dto)
            "2" -> impl.createSelfDrivingInfo(b, dto)
            "3" -> impl.createSinglePickUpPersonInfo(b, dto)
            else -> impl.createLongRentInfo(b, dto)
        } ?: return
        // With no orderId, the order is added; otherwise it is updated. The same flag picks the
        // success toast.
        val add = TextUtils.isEmpty(orderId)
        val url = "http://203.0.113.10:8080/car/message/order/" + if (add) "addOrder" else "updateOrder"
        val dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.instance.post(url, GsonUtil.toJson(request), object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show(if (add) "下单成功" else "修改成功")
                // Tells OrderListActivity to reload its current page before this screen closes.
                sendBroadcast(Intent(OrderListActivity.Action_Refresh))
                finish()
            }

            override fun onErrorResponse(err: String) {}

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }

    /**
     * Nothing happens without data. The branch is chosen by resultCode: 30004 and 30005 fill the
     * addresses, PICK_BRAND fills the series name, series id and brand id, and PICK_CLIENT fills
     * the lessee and the contact fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        val b = mBinding!!
        when (resultCode) {
            30004 -> b.startAddress.setText(data.getStringExtra("address"))
            30005 -> b.endAddress.setText(data.getStringExtra("address"))
            RequestCode.PICK_BRAND -> {
                b.brandCar.setText(data.getStringExtra("mSeriesName"))
                // The series id string kept here is parsed by submit as seriesId.
                b.brandCar.tag = data.getStringExtra("mSeriesId")
                mBrandId = data.getStringExtra("brandId")
            }
            RequestCode.PICK_CLIENT -> {
                b.leasee.setText(data.getStringExtra("cusWayName"))
                b.leasee.tag = data.getStringExtra("customWayId")
                b.orderContact.setText(data.getStringExtra("contactName"))
                b.orderContactPhone.setText(data.getStringExtra("contactTel"))
            }
        }
    }
}
