/*
 * Lets a user edit an existing car record, passed in as the Parcelable "bean" extra. The fields
 * are prefilled from that record and can be changed through pickers, date and time dialogs and
 * child activities; on confirm they are validated and sent as a ReqUpdateCar. Dictionary lists
 * cached in Hawk become text-to-id maps in cacheDictMap, and saving looks ids up from the
 * displayed text, while prefilling maps ids back to text through CommonRequest's map. View tags
 * carry ids and flags from the UI handlers to updateCarInfo: the series id, driver id, config
 * template id, and "1"/"0" for the electric door and the second plate. On success it broadcasts
 * refreshes for the car list and detail screens and closes.
 */
package zxm.android.driver.company.car.own;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import io.reactivex.annotations.Nullable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.CarBrandActivity;
import zxm.android.driver.company.car.CarConfigurationPopup;
import zxm.android.driver.company.car.DictGroupVo;
import zxm.android.driver.company.cardispatch.vo.ItemTypeVo;
import zxm.android.driver.company.staff.StaffListActivity2;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityAddCarBinding;
import zxm.android.driver.model.req.car.own.ReqAddCar;
import zxm.android.driver.model.req.car.own.ReqUpdateCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.CollectionUtils;
import zxm.android.driver.util.DatePickerUtils;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.RegexUtils;
import zxm.android.driver.util.manager.CarLevelManager;
import zxm.util.EditTextUtil;
import zxm.util.GsonUtil;
import zxm.util.LogX;
import zxm.util.ScreenUtil;
import zxm.util.TimeUtil;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

/**
 * Screen state lives in the fields below and in view tags; updateCarInfo reads both when saving.
 */
public class EditCarActivity extends BaseActivity {

    /**
     * The record being edited, read once in onCreate; prefilling dereferences it and its car
     * detail directly, so it must be present before initViews runs.
     */
    private CarInfoVO mBean;
    ActivityAddCarBinding mBinding;
    /**
     * Each picker is built lazily on its first click and reused afterwards, so its items are fixed
     * from the list available at that first build.
     */
    private XPicker    mCarModelTypePicker;
    private XPicker    mSeatingPicker;
    private XPicker    mCarColorPicker;
    private XPicker    mCarTypePicker;
    private XPicker    mCarLevelPicker;
    private XPicker    mLeaseTypePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because initOriginalValueInView fills every field from
        // it.
        mBean = getIntent().getParcelableExtra("bean");
        initViews();
    }

    private void initViews() {

        // The edit screen reuses the add-car layout; every later view access goes through
        // mBinding, so this must happen first.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car);

        EditTextUtil.toUpperCase(mBinding.carPlate);

        // The popup gets the itemTypeVoList reference itself, which getConfig or the car-model
        // picker fill later. Its callback rebuilds carTempRelList from the selected keys and joins
        // the selected values with commas. For example, {"a":"ABS","b":"GPS"} gives ids a and b
        // and the text "ABS,GPS", in HashMap iteration order.
        carConfigPopu = new CarConfigurationPopup(itemTypeVoList, (HashMap<String, String> selectMap) -> {
            StringBuilder builder = new StringBuilder();
            carTempRelList.clear();
            for (Map.Entry<String, String> entry : selectMap.entrySet()) {
                String key = entry.getKey();
                carTempRelList.add(key);
                String value = entry.getValue();
                builder.append(value);
                builder.append(",");
            }
            // Drops the trailing comma the loop appends, so "ABS,GPS," becomes "ABS,GPS".
            String s = builder.toString().substring(0, builder.toString().length() - 1);
            mBinding.carConfigEt.setText(s);
        }, EditCarActivity.this);


        // Runs after the popup exists, because prefilling writes the existing config items into
        // carConfigPopu's selection map.
        initOriginalValueInView();

        ImmersionBar l = ImmersionBar
                .with(this)
                .statusBarDarkFont(false, 0.2f);
        // The first init applies a light status-bar font; the chain below then switches to a dark
        // font and uses topView as the status-bar spacer.
        l.init();
        l.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        // Sets the edit title over the shared add-car layout.
        mBinding.titleBar.setTitle(R.string.edit_car);
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Back closes the screen without saving anything.
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * Only the yes button's id selects true, and any other clicked view selects false; the toast
     * then shows the resulting "1" or "0" tag.
     */
    public void onClick_isLectricDoor(View view) {
        updateIsLectricDoor(view.getId() == R.id.lectricDoor_y);
        ToastUtils.show((String) mBinding.lectricDoor.getTag());
    }

    /**
     * Gives the chosen label the checked icon and the other label the plain checkbox, both 18dp
     * square. It stores "1" or "0" in lectricDoor's tag, which updateCarInfo sends as isElectric.
     */
    private void updateIsLectricDoor(boolean b) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_check);
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18), ScreenUtil.dp2px(this, 18));
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_checkbox_3);
        drawable1.setBounds(0, 0, ScreenUtil.dp2px(this, 18), ScreenUtil.dp2px(this, 18));

        if (b) {
            mBinding.lectricDoorY.setCompoundDrawables(drawable, null, null, null);
            mBinding.lectricDoorN.setCompoundDrawables(drawable1, null, null, null);
            mBinding.lectricDoor.setTag("1");
        } else {
            mBinding.lectricDoorY.setCompoundDrawables(drawable1, null, null, null);
            mBinding.lectricDoorN.setCompoundDrawables(drawable, null, null, null);
            mBinding.lectricDoor.setTag("0");
        }
    }

    /**
     * 初始化显示原始值
     */
    private void initOriginalValueInView() {
        // The car detail sub-record feeds most of the fields below.
        CarInfoVO.CarDetailBean carDetail = mBean.getCarDetail();
        // The ids sent on save are looked up from these caches by the shown text, so they are
        // filled before the pickers open.
        for (String dict : new String[]{"car_num_list", "car_color", "car_level", "car_rent_type"}) {
            getItemDescArray(Hawk.get(dict), dict);
        }


        // Finds the equipment entry whose dictId equals carFormId as text, shows its value and
        // keeps its id in the tag, which saving uses as the template id. It then loads that
        // template's config items. With no match, the text and tag stay unset.
        List<DictGroupVo> equipment_data = Hawk.get("equipment_data");
        if (CollectionUtils.checkNull(equipment_data)) {
            int carFormId = carDetail.getCarFormId();
            for (DictGroupVo dictGroupVo : equipment_data) {
                if (String.valueOf(carFormId).equals(dictGroupVo.getDictId())) {
                    String dictValue = dictGroupVo.getDictValue();
                    mBinding.carModelEt.setText(dictValue);
                    mBinding.carModelEt.setTag(dictGroupVo.getDictId());
                    getConfig(dictGroupVo.getDictId());
                    break;
                }
            }
        }


        // Copies the existing config items into the popup's selection map and into carTempRelList,
        // so saving without reopening the popup keeps them, and shows their names joined by
        // commas.
        if (CollectionUtils.checkNull(mBean.getCarTempRelList())) {
            List<CarInfoVO.CarTempRelList> carTempRelList = mBean.getCarTempRelList();
            HashMap<String, String> selectMap = carConfigPopu.getSelectMap();
            mBinding.carConfigCl.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (CarInfoVO.CarTempRelList vo : carTempRelList) {
                builder.append(vo.getItemName());
                builder.append(",");
                selectMap.put(vo.getItemId(), vo.getItemName());

                this.carTempRelList.add(vo.getItemId());
            }
            String s = builder.toString().substring(0, builder.toString().length() - 1);
            mBinding.carConfigEt.setText(s);
        }
        // The tag is set from the raw int first, but updateIsLectricDoor then overwrites it: 1
        // gives "1", and any other value, such as 2, gives "0".
        mBinding.lectricDoor.setTag(carDetail.getIsElectric() + "");
        if (carDetail.getIsElectric() == 1) {
            updateIsLectricDoor(true);
        } else {
            updateIsLectricDoor(false);
        }

        mBinding.brandCar.setText(carDetail.getSeriesName());
        // The series id goes into the tag because updateCarInfo sends brandCar's tag, not its
        // text.
        mBinding.brandCar.setTag(carDetail.getSeriesId());


        // carType holds the car year, and saving sends it back as carYear.
        mBinding.carType.setText(carDetail.getCarYear());
        // CommonRequest's maps are keyed by id string and give display text, the reverse of
        // cacheDictMap. If any lookup here throws, the catch leaves the later fields in this block
        // empty.
        try {

            HashMap<String, String> car_num_list = (HashMap<String, String>) CommonRequest.Companion.getMap().get("car_num_list");
            mBinding.seating.setText(car_num_list.get(carDetail.getSeatId() + ""));

            HashMap<String, String> car_color = (HashMap<String, String>) CommonRequest.Companion.getMap().get("car_color");
            mBinding.carColor.setText(car_color.get(carDetail.getColorId() + ""));


            HashMap<String, String> car_level = (HashMap<String, String>) CommonRequest.Companion.getMap().get("car_level");
            mBinding.carLevel.setText(car_level.get(carDetail.getCarLevelId() + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The plate is shown as stored; EditTextUtil.toUpperCase on carPlate and the uppercase in
        // updateCarInfo handle edits.
        mBinding.carPlate.setText(carDetail.getCarLicense());
        mBinding.carRegisteredDate.setText(carDetail.getLicenseTime());
        mBinding.purchasePriceEt.setText(carDetail.getPrice());


        // Without a driver record, name, tag and phone stay empty, and saving stops at the driver
        // check until one is picked.
        CarInfoVO.CarDriver carDriver = mBean.getCarDriver();
        if (carDriver != null) {

            mBinding.driverName.setText(carDriver.driver);
            mBinding.driverName.setTag(carDriver.driverId);
            mBinding.contactPhone.setText(carDriver.phoneNumber);


        }


        // The service record supplies the last service, insurance end, annual review and mileage
        // fields.
        CarInfoVO.CarServiceRecordBean carServiceRecord = mBean.getCarServiceRecord();

        String preCareTime = carServiceRecord.getPreCareTime();
        mBinding.serviceTime.setText(preCareTime);

        mBinding.insuranceTime.setText(carServiceRecord.getSafeEndTime());
        mBinding.annualVerificationTime.setText(carServiceRecord.getNextReviewTime());

        // Appending "" turns the kilometer value into text for the field.
        mBinding.mileage.setText(carServiceRecord.getKilometers() + "");

        CarInfoVO.CarRentDefaultBean carRentDefault = mBean.getCarRentDefault();
        //默认租用模式
        try {
            // Maps the stored rent-type id to its text, and the text then decides which extra
            // block is shown.
            HashMap<String, String> car_rent_type = (HashMap<String, String>) CommonRequest.Companion.getMap().get("car_rent_type");
            String leaseType = car_rent_type.get(carRentDefault.getRentType() + "");
            mBinding.leaseType.setText(leaseType);

            // "日租" needs no extra fields, so both the long-lease and bus blocks are hidden.
            if ("日租".equals(leaseType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
            }

            // "长租" shows the long-lease block and fills its start and end dates.
            if ("长租".equals(leaseType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.VISIBLE);
                mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
                mBinding.leaseTypeLongStart.setText(carRentDefault.getRentStartDate());
                mBinding.leaseTypeLongEnd.setText(carRentDefault.getRentEndDate());
            }
            // "班车" shows the bus block and fills it from the daily start and end times.
            if ("班车".equals(leaseType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                mBinding.blockLeaseTypeBus.setVisibility(View.VISIBLE);
                mBinding.leaseTypeBusStart.setText(carRentDefault.getTdStartTime());
                mBinding.leaseTypeBusEnd.setText(carRentDefault.getTdEndTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only a non-empty second plate shows its block, fills it and sets the container tag to
        // "1" through updateIsDoubleCarPlate.
        String yzLicense = carDetail.getYzLicense();
        if (yzLicense != null && !yzLicense.isEmpty()) {
            mBinding.blockSecondCarPlate.setVisibility(View.VISIBLE);
            mBinding.secondCarPlate.setText(carDetail.getYzLicense());
            updateIsDoubleCarPlate(true);
        }


    }


    /**
     * The confirm button does nothing beyond starting validation and the update.
     */
    public void onClick_confirm(View view) {
        updateCarInfo();
    }

    /**
     * Checks the fields in screen order and stops at the first empty or invalid one with a toast.
     * Valid values go into four request beans, and the result is posted through MyViewModel.
     * Dictionary ids come from cacheDictMap by displayed text; if a dictionary was never cached,
     * that id is left unset instead of stopping the save.
     */
    private void updateCarInfo() {

        ReqUpdateCar.CarDetailBean carDetailBean = new ReqUpdateCar.CarDetailBean();
        ReqUpdateCar.CarServiceRecordBean serviceRecord = new ReqUpdateCar.CarServiceRecordBean();
        ReqUpdateCar.CarRentDefaultBean carRentDefaultBean = new ReqUpdateCar.CarRentDefaultBean();
        ReqUpdateCar.CarDriverRelBean carDriverRelBean = new ReqUpdateCar.CarDriverRelBean();


        // The id comes from the original record, so the update always targets the car that was
        // opened.
        carDetailBean.setCarId(mBean.getCarDetail().getCarId() + "");

        // 品牌车系
        if (TextUtils.isEmpty(mBinding.brandCar.getText().toString())) {
            ToastUtils.show("请选择品牌车系");
            return;
        }
        // The tag holds the series id from prefilling or from the PICK_BRAND result.
        carDetailBean.setSeriesId(mBinding.brandCar.getTag().toString());

        // 汽车年份
        String carYear = mBinding.carType.getText().toString();
        if (TextUtils.isEmpty(carYear)) {
            ToastUtils.show("请选择汽车年份");
            return;
        }
        carDetailBean.setCarYear(carYear);

        //座位
        String seatingS = mBinding.seating.getText().toString();
        if (TextUtils.isEmpty(seatingS)) {
            ToastUtils.show(R.string.req_seating);
            return;
        }
        // Looks up the id by displayed text. For example, if the cache maps text T to id "4",
        // seatId becomes "4"; text missing from the map gives a null id.
        HashMap<String, String> stringStringHashMap1 = cacheDictMap.get("car_num_list");
        if (stringStringHashMap1 != null) {
            String s = stringStringHashMap1.get(seatingS);
            carDetailBean.setSeatId(s);
        }
        //车身颜色
        String carColor = mBinding.carColor.getText().toString();
        if (TextUtils.isEmpty(carColor)) {
            ToastUtils.show(R.string.req_car_color);
            return;
        }
        // Same text-to-id lookup as for seats, using the color dictionary.
        HashMap<String, String> car_color = cacheDictMap.get("car_color");
        if (car_color != null) {
            carDetailBean.setColorId(car_color.get(carColor));
        }

        //购置价格
        String purchasePriceEt = mBinding.purchasePriceEt.getText().toString();
        if (TextUtils.isEmpty(purchasePriceEt)) {
            ToastUtils.show("请输入购置价格");
            return;
        }
        carDetailBean.setPrice(purchasePriceEt);

        //    车辆等级
        String carLevel = mBinding.carLevel.getText().toString();
        if (TextUtils.isEmpty(carLevel)) {
            ToastUtils.show(R.string.req_car_level);
            return;
        }
        // The level picker draws its items from CarLevelManager, while this lookup uses the
        // car_level dictionary cached from Hawk, so the id is found only when the shown text is
        // also in that dictionary.
        HashMap<String, String> car_level = cacheDictMap.get("car_level");
        if (car_level != null) {
            carDetailBean.setCarLevelId(car_level.get(carLevel));
        }

        // 车型配置
        if (carTempRelList.isEmpty()) {
            ToastUtils.show("请选择车型配置");
            return;
        }

        // The model's tag is its template id. It becomes each item's tempId and also the
        // carFormId.
        String carModel = (String) mBinding.carModelEt.getTag();

        // The update request reuses the add-car request's item type for its config list.
        List<ReqAddCar.CarTempRelList> carTempRelLists = new ArrayList<>();
        for (String s : carTempRelList) {
            ReqAddCar.CarTempRelList temp = new ReqAddCar.CarTempRelList();
            temp.setItemId(s);
            temp.setTempId(carModel);
            carTempRelLists.add(temp);
        }


        carDetailBean.setCarFormId(carModel);


        //车牌号
        String carPlate = mBinding.carPlate.getText().toString().toUpperCase();
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtils.show(R.string.req_car_plate);
            return;
        }
        // The plate must match RegexUtils' plate format; otherwise saving stops here.
        boolean carnumberNO = RegexUtils.isCarnumberNO(carPlate);
        if (!carnumberNO) {
            ToastUtils.show("请输入正确的车牌号");
            return;
        }

        carDetailBean.setCarLicense(carPlate);

        //车辆注册时间
        String carRegisteredDate = mBinding.carRegisteredDate.getText().toString();
        if (TextUtils.isEmpty(carRegisteredDate)) {
            ToastUtils.show(R.string.req_car_registered_date);
            return;
        }
        carDetailBean.setLicenseTime(carRegisteredDate);

        //默认驾驶员
        String driverName = mBinding.driverName.getText().toString();
        if (TextUtils.isEmpty(driverName)) {
            ToastUtils.show(R.string.req_driver_name);
            return;
        }
        // The tag is the driver id, set by prefilling or by the PICK_DRIVER result.
        carDriverRelBean.setDriverId(mBinding.driverName.getTag().toString());

        //驾驶员联系电话
        String driverPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(driverPhone)) {
            ToastUtils.show(R.string.req_driver_phone);
            return;
        }
        carDriverRelBean.setPhoneNumber(driverPhone);

        //    上次保养时间
        String serviceTime = mBinding.serviceTime.getText().toString();
        if (TextUtils.isEmpty(serviceTime)) {
            ToastUtils.show("请选择上次保养时间");
            return;
        }
        serviceRecord.setPreCareTime(serviceTime);
        //    保险到期时间
        String insuranceTime = mBinding.insuranceTime.getText().toString();
        if (TextUtils.isEmpty(insuranceTime)) {

            ToastUtil.showShort(R.string.req_insurance_time);
            return;
        }
        serviceRecord.setSafeEndTime(insuranceTime);
        //    年检到期时间
        String annualVerificationTime = mBinding.annualVerificationTime.getText().toString();
        if (TextUtils.isEmpty(annualVerificationTime)) {
            ToastUtil.showShort(R.string.req_annual_verification_time);

            return;
        }
        serviceRecord.setNextReviewTime(annualVerificationTime);
        //    当前公里数
        String mileage = mBinding.mileage.getText().toString();
        if (TextUtils.isEmpty(mileage)) {
            ToastUtil.showShort(R.string.req_mileage);

            return;
        }
        serviceRecord.setKilometers(mileage);
        //     默认租用模式
        String carLevel1 = mBinding.leaseType.getText().toString();
        if (TextUtils.isEmpty(carLevel1)) {
            ToastUtil.showShort(R.string.req_leasee_type);
            return;
        }
        // The rent-type id drives extra checks. "2" needs long-lease start and end dates compared
        // as yyyy-MM-dd, and "3" needs bus start and end times compared as HH:mm; a positive
        // compareTime result rejects the pair.
        HashMap<String, String> car_rent_type = cacheDictMap.get("car_rent_type");
        if (car_rent_type != null) {
            String s = car_rent_type.get(carLevel1);

            if (s.equals("2")) {
                //            长租

                String leaseTypeLongStart = mBinding.leaseTypeLongStart.getText().toString();
                if (TextUtils.isEmpty(leaseTypeLongStart)) {
                    ToastUtil.showShort(R.string.req_long_rental_start_time);

                    return;
                }
                carRentDefaultBean.setRentStartDate(leaseTypeLongStart);
                //            长租结束时间
                String leaseTypeLongEnd = mBinding.leaseTypeLongEnd.getText().toString();
                if (TextUtils.isEmpty(leaseTypeLongEnd)) {
                    ToastUtil.showShort(R.string.req_long_rental_end_time);

                    return;
                }
                carRentDefaultBean.setRentEndDate(leaseTypeLongEnd);

                try {
                    // A parse failure is only logged, so unparseable dates skip the order check
                    // and are still sent.
                    long result = TimeUtil.compareTime("yyyy-MM-dd", leaseTypeLongStart, leaseTypeLongEnd);
                    if (result > 0) {
                        ToastUtil.showShort(R.string.req_long_rental_time);
                        return;
                    }
                } catch (ParseException e) {
                    LogX.e(e);
                }
            } else if (s.equals("3")) {
                //            班车开始时间
                String leaseTypeBusStart = mBinding.leaseTypeBusStart.getText().toString();
                if (TextUtils.isEmpty(leaseTypeBusStart)) {
                    ToastUtil.showShort(R.string.req_bus_rental_start_time);

                    return;
                }
                carRentDefaultBean.setRentStartDate(leaseTypeBusStart);
                //            班车结束时间
                String leaseTypeBusEnd = mBinding.leaseTypeBusEnd.getText().toString();
                if (TextUtils.isEmpty(leaseTypeBusEnd)) {
                    ToastUtil.showShort(R.string.req_bus_rental_end_time);
                    return;
                }
                carRentDefaultBean.setRentEndDate(leaseTypeBusEnd);
                try {
                    // Bus times come from onTimeSet as unpadded hour:minute text, such as "9:5",
                    // and are compared with the HH:mm pattern.
                    long result = TimeUtil.compareTime("HH:mm", leaseTypeBusStart, leaseTypeBusEnd);
                    if (result > 0) {

                        ToastUtil.showShort(R.string.req_bus_rental_time);
                        return;
                    }
                } catch (ParseException e) {
                    LogX.e(e);
                }
            }
            // Set after the type-specific checks pass; for other ids no dates are added.
            carRentDefaultBean.setRentType(s);
        } else {
            // Without a cached rent dictionary, only the "日租" text maps to a type, "1"; any other
            // text leaves rentType unset.
            if ("日租".equals(carLevel1)) {
                carRentDefaultBean.setRentType("1");
            }

        }


        //    是否有两本证
        String blockDoubleCarPlateContainer = mBinding.blockDoubleCarPlateContainer.getTag().toString();
        if ("1".equals(blockDoubleCarPlateContainer)) {

            //    第二车牌
            String secondCarPlate = mBinding.secondCarPlate.getText().toString();
            boolean b = RegexUtils.isGDCarnumberNO(secondCarPlate);
            if (!b) {
                ToastUtil.showShort(R.string.req_second_car_plate);
                return;

            }
            carDetailBean.setYzLicense(secondCarPlate);
        }
        carDetailBean.setIs2license(blockDoubleCarPlateContainer);
        // Sends the "1"/"0" flag kept in lectricDoor's tag.
        carDetailBean.setIsElectric(mBinding.lectricDoor.getTag().toString());


        // Argument order is detail, service record, rent default, driver relation; config items
        // are attached separately below.
        ReqUpdateCar reqUpdateCar = new ReqUpdateCar(
                carDetailBean,
                serviceRecord,


                carRentDefaultBean,
                carDriverRelBean
        );
        reqUpdateCar.setCarTempRelList(carTempRelLists);
        // The ViewModel is scoped to this activity; updateCar's LiveData is observed with the
        // activity as owner, so the callback only runs while the screen is active.
        MyViewModel model = ViewModelProviders.of(this).get(MyViewModel.class);

        model.updateCar(this, reqUpdateCar).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                // On error the server message appears in a dialog and the screen stays open for
                // correction.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(EditCarActivity.this, respModel.getMessage()).show();
                } else {
                    // Tells the list and detail screens to reload before closing, since both show
                    // the edited data.
                    sendBroadcast(new Intent(CarListActivity.Action_Refresh));
                    sendBroadcast(new Intent(CarDetailActivity.Action_Refresh));
                    ToastUtils.show(R.string.edit_success);
                    finish();
                }
            }
        });

    }

    /**
     * Child pickers return their request code as the result code to report a pick; any other
     * result leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.PICK_BRAND) {
            if (resultCode == RequestCode.PICK_BRAND) {
                String mSeriesName = data.getStringExtra("mSeriesName");
                String mSeriesId = data.getStringExtra("mSeriesId");
                mBinding.brandCar.setText(mSeriesName);
                // The id goes into the tag, which is what saving sends as seriesId.
                mBinding.brandCar.setTag(mSeriesId);

            }
        } else if (requestCode == RequestCode.PICK_DRIVER) {
            if (resultCode == RequestCode.PICK_DRIVER) {
                // The phone row is made visible because the picked driver's number is filled into
                // it.
                mBinding.blockContactPhone.setVisibility(View.VISIBLE);
                String cardId = data.getStringExtra("cardId");
                String driverId = data.getStringExtra("driverId");
                String userName = data.getStringExtra("userName");
                String phoneNumber = data.getStringExtra("phoneNumber");
                mBinding.driverName.setText(userName);
                mBinding.driverName.setTag(driverId);
                mBinding.contactPhone.setText(phoneNumber);

            }
        }
    }

    public void onClick_carBrand(View view) {
        // Opens the brand and series picker; its answer arrives in onActivityResult under
        // PICK_BRAND.
        startActivityForResult(new Intent(this, CarBrandActivity.class).putExtra("type", 2), RequestCode.PICK_BRAND);

    }

    /**
     * Ids of the selected config items. The popup callback and prefilling write it, choosing a new
     * model clears it, and updateCarInfo reads it.
     */
    List<String> carTempRelList = new ArrayList<>();
    /**
     * For each dictionary name, maps display text to id. Only getItemDescArray fills it, and
     * saving relies on it to turn the shown text back into ids.
     */
    HashMap<String, HashMap<String, String>> cacheDictMap = new HashMap<>();


    /**
     * Returns the display texts in list order and, as a side effect, replaces this dictionary's
     * entry in cacheDictMap. For example, [(id "1","A"), (id "2","B")] gives ["A","B"] and caches
     * {"A":"1","B":"2"}. If two items share a text, the later id wins. A null or empty list
     * returns null and leaves the cache untouched.
     */
    public String[] getItemDescArray(List<DictGroupVo> list, String dictType) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        HashMap<String, String> itemMap = new HashMap<>();
        String[] vec = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i).getDictValue();
            String id = list.get(i).getDictId();
            vec[i] = s;
            itemMap.put(s, id);
        }
        cacheDictMap.put(dictType, itemMap);
        return vec;
    }

    /**
     * The model picker is built once from equipment_data. Choosing a model stores its id, drops
     * the current config selection and items, and fetches the config items of the new template.
     */
    public void onClick_carModel(View view) {
        List<DictGroupVo> equipmentList = Hawk.get("equipment_data");
        if (mCarModelTypePicker == null) {
            String[] strings = getItemDescArray(equipmentList, "equipment_data");
            if (strings == null) {
                return;
            }
            mCarModelTypePicker = new XPicker(this, strings) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carModelEt.setText(text);
                    // The position indexes the same list the picker's strings were built from, so
                    // text and id stay aligned.
                    mBinding.carModelEt.setTag(equipmentList.get(position).getDictId());
                    carTempRelList.clear();
                    carConfigPopu.getSelectMap().clear();
                    mBinding.carConfigEt.setText("");
                    // Emptied so the config popup cannot offer the previous model's items while
                    // the new ones load.
                    itemTypeVoList.clear();

                    mBinding.carConfigCl.setVisibility(View.VISIBLE);

                    HashMap<String, String> stringStringHashMap =new HashMap<>();
                    stringStringHashMap.put("tempId", equipmentList.get(position).getDictId());
                    stringStringHashMap.put("groupId", "9");
                    String json = GsonUtil.toJson(stringStringHashMap);
                    // Same request as getConfig: a JSON body with the chosen tempId and groupId
                    // "9"; the reply replaces itemTypeVoList.
                    OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/sched/queryItemTempList", json, new HoCallback<List<ItemTypeVo>>() {
                        @Override
                        public void handleSuccess(@NotNull String message, @NotNull HoBaseResponse<List<ItemTypeVo>> response) {
                            // Only a non-empty body replaces the list; otherwise it stays empty,
                            // and onClickCarConfig will not open the popup.
                            if (CollectionUtils.checkNull(response.getBody())) {
                                itemTypeVoList.clear();
                                itemTypeVoList.addAll(response.getBody());
                            }
                        }

                        @Override
                        public void onError(@Nullable Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onErrorResponse(@NotNull String message) {
                            // Request errors reported by the callback are shown to the user here.
                            ToastUtils.show(message);
                        }
                    });

                }
            };
            ((TextView) mCarModelTypePicker.getContentView().findViewById(R.id.title)).setText("请选择车型");
        }

        mCarModelTypePicker.show();

    }

    /**
     * Loads the config items for the prefilled model into itemTypeVoList. onErrorResponse does
     * nothing, so a failed load leaves the list as it was.
     */
    private void getConfig(String tempId) {
        HashMap<String, String> stringStringHashMap =new HashMap<>();
        stringStringHashMap.put("tempId", tempId);
        stringStringHashMap.put("groupId", "9");
        String json = GsonUtil.toJson(stringStringHashMap);
        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/sched/queryItemTempList", json, new HoCallback<List<ItemTypeVo>>() {
            @Override
            public void handleSuccess(@NotNull String message, @NotNull HoBaseResponse<List<ItemTypeVo>> response) {
                if (CollectionUtils.checkNull(response.getBody())) {
                    itemTypeVoList.clear();
                    itemTypeVoList.addAll(response.getBody());
                }
            }

            @Override
            public void onErrorResponse(@NotNull String message) {

            }
        });
    }

    /**
     * Shared with carConfigPopu by reference, so it is only cleared and refilled in place, never
     * reassigned. Being a field initializer, it already exists when initViews passes it to the
     * popup.
     */
    List<ItemTypeVo> itemTypeVoList = new ArrayList<>();
    /**
     * Created in initViews and kept for the screen's life; its selection map carries the chosen
     * items between openings.
     */
    CarConfigurationPopup carConfigPopu = null;

    public void onClickCarConfig(View view) {
        // The popup opens only once config items for the current model have loaded.
        if (CollectionUtils.checkNull(itemTypeVoList)) {
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true) //启用状态栏阴影
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                    .asCustom(carConfigPopu)
                    .show();
        }

    }


    /**
     * The seat picker only sets the text; updateCarInfo turns it back into an id through
     * cacheDictMap.
     */
    public void onClick_seating(View view) {
        List<DictGroupVo> seatList = Hawk.get("car_num_list");
        if (mSeatingPicker == null) {
            String[] strings = getItemDescArray(seatList, "car_num_list");
            if (strings == null) {
                return;
            }

            mSeatingPicker = new XPicker(this, strings) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.seating.setText(text);
                }
            };
            ((TextView) (mSeatingPicker.getContentView().findViewById(R.id.title))).setText(R.string.req_seating);

        }


        if (seatList == null && seatList.isEmpty()) {
            return;
        }
        mSeatingPicker.show();
    }

    /**
     * Works like the seat picker, using the car_color dictionary.
     */
    public void onClick_carColor(View view) {
        List<DictGroupVo> colorList = Hawk.get("car_color");
        if (mCarColorPicker == null) {
            String[] strings = getItemDescArray(colorList, "car_color");
            if (strings == null) {
                return;
            }
            mCarColorPicker = new XPicker(this, strings) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carColor.setText(text);
                }
            };
            ((TextView) (mCarColorPicker.getContentView().findViewById(R.id.title))).setText(R.string.req_car_color);

        }
        if (colorList == null && colorList.isEmpty()) {
            return;
        }
        mCarColorPicker.show();
    }

    public void onClick_carType(View view) {
        // Writes the picked date into the car year field, which saving sends as carYear.
        new DatePickerUtils(this, date -> mBinding.carType.setText(date)).showNow();
    }

    /**
     * Items come from CarLevelManager, not from the Hawk dictionary that prefilling and saving
     * use.
     */
    public void onClick_carLevel(View view) {
        if (mCarLevelPicker == null) {
            mCarLevelPicker = new XPicker(this, CarLevelManager.getItemDescArray()) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carLevel.setText(text);
                }
            };
            ((TextView) (mCarLevelPicker.getContentView().findViewById(R.id.title))).setText(R.string.req_car_level);

        }
        mCarLevelPicker.show();

    }

    public void onClick_carRegisteredDate(View view) {
        new DatePickerUtils(this, date -> mBinding.carRegisteredDate.setText(date)).showNow();
    }

    public void onClick_serviceTime(View view) {
        new DatePickerUtils(this, date -> mBinding.serviceTime.setText(date)).showNow();
    }

    public void onClick_insuranceTime(View view) {
        new DatePickerUtils(this, date -> mBinding.insuranceTime.setText(date)).showNow();
    }

    /**
     * Toggles the extra fields block and flips the arrow icon to match.
     */
    public void onClick_more(View view) {
        if (mBinding.blockMore.getVisibility() == View.VISIBLE) {
            mBinding.blockMore.setVisibility(View.GONE);
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_top);
        } else {
            mBinding.blockMore.setVisibility(View.VISIBLE);
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_bottom);
        }
    }

    /**
     * Choosing a lease type shows the long-lease block for id "2", the bus block for id "3", and
     * hides both otherwise. The id comes from the cache this picker's build just filled.
     */
    public void onClick_leaseType(View view) {
        List<DictGroupVo> car_rent_type = Hawk.get("car_rent_type");
        if (mLeaseTypePicker == null) {
            String[] strings = getItemDescArray(car_rent_type, "car_rent_type");
            if (strings == null) {
                return;
            }
            mLeaseTypePicker = new XPicker(this, strings) {


                @Override
                public void onSelected(String text, int position) {
                    mBinding.leaseType.setText(text);
                    // This local shadows the list above; it is the text-to-id map.
                    HashMap<String, String> car_rent_type = cacheDictMap.get("car_rent_type");
                    String sstypekey = car_rent_type.get(text);
                    if (sstypekey.equals("2")) {
                        mBinding.blockLeaseTypeLong.setVisibility(View.VISIBLE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
                    } else if (sstypekey.equals("3")) {
                        mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
                    }
                }
            };
            ((TextView) (mLeaseTypePicker.getContentView().findViewById(R.id.title))).setText(R.string.req_leasee_type);

        }
        mLeaseTypePicker.show();
    }

    public void onClick_annualVerificationTime(View view) {
        new DatePickerUtils(this, date -> mBinding.annualVerificationTime.setText(date)).showNow();
    }

    public void onClick_isDoubleCarPlate(View view) {
        // Only the "yes" button's id turns double plates on, and any other view turns them off.
        updateIsDoubleCarPlate(view.getId() == R.id.is_double_car_plate);
    }

    /**
     * Works like updateIsLectricDoor, but also shows or hides the second plate input. When hidden,
     * the entered text remains, but saving ignores it because the tag is "0".
     */
    private void updateIsDoubleCarPlate(boolean b) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_select_check);
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18), ScreenUtil.dp2px(this, 18));
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_checkbox_3);
        drawable1.setBounds(0, 0, ScreenUtil.dp2px(this, 18), ScreenUtil.dp2px(this, 18));

        if (b) {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawable, null, null, null);
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawable1, null, null, null);
            mBinding.blockDoubleCarPlateContainer.setTag("1");
            mBinding.blockSecondCarPlate.setVisibility(View.VISIBLE);
        } else {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawable1, null, null, null);
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawable, null, null, null);
            mBinding.blockDoubleCarPlateContainer.setTag("0");
            mBinding.blockSecondCarPlate.setVisibility(View.GONE);


        }
    }


    public void onClick_contacts(View view) {
    }

    /**
     * Opens the staff list to pick a driver; the name, id tag and phone arrive in onActivityResult
     * under PICK_DRIVER.
     */
    public void onClick_driverName(View view) {
        Intent intent = new Intent(this, StaffListActivity2.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, RequestCode.PICK_DRIVER);
    }

    public void onClick_longEndTime(View view) {
        // Dates for the long lease; saving compares start and end in yyyy-MM-dd form.
        new DatePickerUtils(this, date -> mBinding.leaseTypeLongEnd.setText(date)).showNow();
    }

    public void onClick_longStartTime(View view) {
        new DatePickerUtils(this, date -> mBinding.leaseTypeLongStart.setText(date)).showNow();

    }

    /**
     * A 24-hour dialog starting at 9:30. The result is written unpadded as hour:minute, so 9:05
     * becomes "9:5".
     */
    public void onClick_busEndTime(View view) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mBinding.leaseTypeBusEnd.setText(hourOfDay + ":" + minute);
            }
        }, 9, 30, true).show();
    }

    /**
     * Same as the end-time dialog, for the bus start time.
     */
    public void onClick_busStartTime(View view) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mBinding.leaseTypeBusStart.setText(hourOfDay + ":" + minute);
            }
        }, 9, 30, true).show();
    }


}
