/*
 * Collects a new company-owned car's details through a data-bound form and submits them. The form
 * uses dictionary pickers, date and time dialogs, a brand and a driver chosen in other screens,
 * and a configuration popup filled by a server lookup. Dictionary lists are read from Hawk; when a
 * picker is first built it caches a text-to-id map in cacheDictMap, which addCarInfo later uses to
 * turn chosen texts back into ids. Other ids travel in view tags. On confirm, addCarInfo validates
 * fields in a fixed order, builds four request beans plus configuration relations, sends them
 * through MyViewModel, broadcasts a car-list refresh on success and closes the screen.
 */
package zxm.android.driver.company.car.own;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityAddCarBinding;
import zxm.android.driver.model.req.car.own.ReqAddCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.AndroidBug5497Workaround;
import zxm.android.driver.util.CollectionUtils;
import zxm.android.driver.util.DatePickerUtils;
import zxm.android.driver.util.DecimalInputTextWatcher;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.RegexUtils;
import zxm.util.EditTextUtil;
import zxm.util.GsonUtil;
import zxm.util.LogX;
import zxm.util.ScreenUtil;
import zxm.util.TimeUtil;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class AddCarActivity extends BaseActivity {

    /**
     * Each picker is built on its first click and then reused, so its items stay fixed to the Hawk
     * data read on that first click.
     */
    private XPicker mCarModelTypePicker;
    private XPicker mSeatingPicker;
    private XPicker mCarColorPicker;
    private XPicker mCarTypePicker;
    private XPicker mCarLevelPicker;
    private XPicker mLeaseTypePicker;

    private String roleId;
    /**
     * Item ids chosen in the configuration popup. The popup callback rebuilds this list, and
     * picking a new car model clears it. addCarInfo turns each id into one CarTempRelList entry.
     */
    List<String> carTempRelList = new ArrayList<>();
    /**
     * Configuration items for the selected model. This same instance is handed to carConfigPopu in
     * onCreate and is only cleared and refilled in place, never reassigned.
     */
    List<ItemTypeVo> itemTypeVoList = new ArrayList<>();
    CarConfigurationPopup carConfigPopu = null;
    /**
     * Keyed by dictionary group code such as "car_color"; each inner map goes from a displayed
     * dictValue to its dictId. A group appears here only once its picker has been built, which is
     * why addCarInfo checks for null before looking up ids.
     */
    HashMap<String, HashMap<String, String>> cacheDictMap = new HashMap<>();

    ActivityAddCarBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews sets the content view and creates mBinding, so it must run before anything
        // below touches the binding.
        initViews();


        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();

        // This second init runs after the first, so its settings are the ones left in place: dark
        // status-bar text, with topView used for the status bar area.
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();


        // The back arrow closes the screen straight away and discards the form; title and
        // right-side clicks do nothing.
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // The popup reports the chosen items as an itemId-to-text map. The callback rebuilds
        // carTempRelList from the keys and joins the texts with commas, in the map's iteration
        // order. For example, {a: "Sunroof", b: "GPS"} gives ids [a, b] and the text
        // "Sunroof,GPS,".
        carConfigPopu = new CarConfigurationPopup(itemTypeVoList, map -> {
            StringBuilder carConfigStr = new StringBuilder();
            carTempRelList.clear();
            for (Map.Entry entry : map.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                carTempRelList.add(key);
                carConfigStr.append(value).append(",");
            }

            // Removes the trailing comma added by the loop, so "Sunroof,GPS," becomes
            // "Sunroof,GPS" in the display field.
            String configStr = carConfigStr.toString().substring(0,carConfigStr.toString().length()-1);
            mBinding.carConfigEt.setText(configStr);
        },this);
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car);
        mBinding.blockTitlebar.title.setText(R.string.add_car);
        mBinding.titleBar.setTitle(R.string.add_car);

        // The plate field is upper-cased as the user types; addCarInfo upper-cases the text again
        // before validating it.
        EditTextUtil.toUpperCase( mBinding.carPlate);

        mBinding.purchasePriceEt.addTextChangedListener(new DecimalInputTextWatcher(mBinding.purchasePriceEt, 10,1));

        mBinding.mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Stops leading zeros in the mileage field. If the text starts with "0" and the second
            // character is not ".", the whole text collapses to "0". For example, typing "05"
            // becomes "0", while "0.5" is kept. The replace fires this watcher again with "0";
            // that text has length 1, so it passes through and there is no loop.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (temp.startsWith("0") && temp.trim().length() > 1 && !temp.substring(1, 2).equals(".")) {
                    s.replace(0, s.length(), "0");
                    return;
                }
            }
        });

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Confirm button entry point; all validation and submission happen in addCarInfo.
     */
    public void onClick_confirm(View view) {
        addCarInfo();
    }

    /**
     * Reads the form from top to bottom and returns after a toast at the first missing or invalid
     * value, so nothing is sent until every required field passes. Texts from dictionary pickers
     * are mapped to ids through cacheDictMap; brand, model and driver ids come from view tags set
     * by the pickers and by onActivityResult.
     */
    private void addCarInfo() {
        ReqAddCar.CarDetailBean carDetailBean = new ReqAddCar.CarDetailBean();
        ReqAddCar.CarServiceRecordBean carServiceRecordBean = new ReqAddCar.CarServiceRecordBean();
        ReqAddCar.CarRentDefaultBean carRentDefaultBean = new ReqAddCar.CarRentDefaultBean();
        ReqAddCar.CarDriverRelBean carDriverRelBean = new ReqAddCar.CarDriverRelBean();


        String brand = mBinding.brandCar.getText().toString();
        if (TextUtils.isEmpty(brand)) {
            ToastUtils.show("请选择品牌车系");
            return;
        }
        // onActivityResult writes the series id tag together with the brand text, so a non-empty
        // brand text is expected to come with its tag.
        String seriesId = mBinding.brandCar.getTag().toString();
        carDetailBean.setSeriesId(seriesId);

        String carType = mBinding.carType.getText().toString();
        if (TextUtils.isEmpty(carType)) {
            ToastUtils.show("请选择汽车年份");
            return;
        }
        carDetailBean.setCarYear(carType);


        String seating = mBinding.seating.getText().toString();
        if (TextUtils.isEmpty(seating)) {
            ToastUtils.show(R.string.req_seating);
            return;
        }

        // If the seating picker was never built, there is no cached map and seatId stays unset; a
        // text missing from the map sets null.
        HashMap<String, String> map = cacheDictMap.get("car_num_list");
        if (map != null) {
            String seatId = map.get(seating);
            carDetailBean.setSeatId(seatId);
        }


        String carColor = mBinding.carColor.getText().toString();
        if (TextUtils.isEmpty(carColor)) {
            ToastUtils.show(R.string.req_car_color);
            return;
        }
        // Colour ids are resolved the same way as seating, from the map cached when the colour
        // picker was built.
        map = cacheDictMap.get("car_color");
        if (map != null) {
            String colorId = map.get(carColor);
            carDetailBean.setColorId(colorId);
        }


        // The purchase price is sent as typed. Its format is shaped only by the
        // DecimalInputTextWatcher attached in initViews.
        String maxloadSts = mBinding.purchasePriceEt.getText().toString();
        if (TextUtils.isEmpty(maxloadSts)) {
            ToastUtils.show("请输入购置价格");
            return;
        }
        carDetailBean.setPrice(maxloadSts);

        String level = mBinding.carLevel.getText().toString();
        if (TextUtils.isEmpty(level)) {
            ToastUtils.show(R.string.req_car_level);
            return;
        }

        // Level ids are resolved the same way, from the map cached when the level picker was
        // built.
        map = cacheDictMap.get("car_level");
        if (map != null) {
            String carLevelId = map.get(level);
            carDetailBean.setCarLevelId(carLevelId);
        }


        // The list becomes non-empty only through the popup's confirm callback. Choosing a new
        // model clears it, so the configuration must be picked again after any model change.
        if (carTempRelList.isEmpty()) {
            ToastUtils.show("请选择车型配置");
            return;
        }
        // The model's dictId, stored as a tag by the model picker. Every relation below shares it,
        // and it is also sent as carFormId.
        String tempId = (String) mBinding.carModelEt.getTag();
        List<ReqAddCar.CarTempRelList> rels = new ArrayList<>();
        for(String itemId:carTempRelList){
            // This local variable hides the field of the same name only inside the loop body; the
            // loop itself still walks the field.
            ReqAddCar.CarTempRelList carTempRelList = new ReqAddCar.CarTempRelList();
            carTempRelList.setItemId(itemId);
            carTempRelList.setTempId(tempId);
            rels.add(carTempRelList);
        }
        carDetailBean.setCarFormId(tempId);


        // The text is upper-cased again before the regex check, so input that skipped the input
        // filter is still validated in upper case.
        String licenseNumber = mBinding.carPlate.getText().toString().toUpperCase();
        if (TextUtils.isEmpty(licenseNumber)) {
            ToastUtils.show(R.string.req_car_plate);
            return;
        }else if (!RegexUtils.isCarnumberNO(licenseNumber)) {
            ToastUtils.show("请输入正确的车牌号");
            return;
        }
        carDetailBean.setCarLicense(licenseNumber);


        String registrationDate = mBinding.carRegisteredDate.getText().toString();
        if (TextUtils.isEmpty(registrationDate)) {
            ToastUtils.show(R.string.req_car_registered_date);
            return;
        }
        carDetailBean.setLicenseTime(registrationDate);


        String contact = mBinding.driverName.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(R.string.req_driver_name);
            return;
        }
        // The tag holds the driverId returned by the staff picker in onActivityResult.
        carDriverRelBean.setDriverId(mBinding.driverName.getTag().toString());



        // contactPhone is prefilled from the picked driver's phoneNumber; only emptiness is
        // checked here.
        String contactTel = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.show(R.string.req_driver_phone);
            return;
        }
        carDriverRelBean.setPhoneNumber(contactTel);

        String lastMaintenanceTime = mBinding.serviceTime.getText().toString();
        if (TextUtils.isEmpty(lastMaintenanceTime)) {
            ToastUtils.show("请选择上次保养时间");
            return;
        }
        carServiceRecordBean.setPreCareTime(lastMaintenanceTime);

        String insuranceExpirationTime = mBinding.insuranceTime.getText().toString();
        if (TextUtils.isEmpty(insuranceExpirationTime)) {
            ToastUtil.showShort(R.string.req_insurance_time);
            return;
        }
        carServiceRecordBean.setSafeEndTime(insuranceExpirationTime);


        String annualVerificationTime = mBinding.annualVerificationTime.getText().toString();
        if (TextUtils.isEmpty(annualVerificationTime)) {
            ToastUtil.showShort(R.string.req_annual_verification_time);
            return;
        }
        carServiceRecordBean.setNextReviewTime(annualVerificationTime);


        String mileage = mBinding.mileage.getText().toString();
        if (TextUtils.isEmpty(mileage)) {
            ToastUtil.showShort(R.string.req_mileage);
            return;
        }
        carServiceRecordBean.setKilometers(mileage);



        String leaseType = mBinding.leaseType.getText().toString();
        if (TextUtils.isEmpty(leaseType)) {
            ToastUtil.showShort(R.string.req_leasee_type);
            return;
        }
        // Lease type "2" requires long-rental start and end dates, compared with pattern
        // yyyy-MM-dd. Type "3" requires bus start and end times, compared as HH:mm. Any other type
        // needs no dates. Without a cached rent-type map, only the text "日租" gets type "1";
        // otherwise no rent type is set.
        map = cacheDictMap.get("car_rent_type");
        if (map != null) {
            String rentType = map.get(leaseType);

            if(rentType.equals("2")){
                String start = mBinding.leaseTypeLongStart.getText().toString();
                if (TextUtils.isEmpty(start)) {
                    ToastUtil.showShort(R.string.req_long_rental_start_time);
                    return;
                }
                carRentDefaultBean.setRentStartDate(start);

                String endTime = mBinding.leaseTypeLongEnd.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.showShort(R.string.req_long_rental_end_time);
                    return;
                }
                carRentDefaultBean.setRentEndDate(endTime);
                try {
                    // A positive result from compareTime rejects the range with a toast. A
                    // ParseException is only logged, and validation carries on as if the range
                    // were fine.
                    long l = TimeUtil.compareTime("yyyy-MM-dd", start, endTime);
                    if(l>0){
                        ToastUtil.showShort(R.string.req_long_rental_time);
                        return;
                    }
                } catch (ParseException e) {
                    LogX.e(e);
                }
            }else if(rentType.equals("3")){
                String start = mBinding.leaseTypeBusStart.getText().toString();
                if (TextUtils.isEmpty(start)) {
                    ToastUtil.showShort(R.string.req_bus_rental_start_time);
                    return;
                }
                carRentDefaultBean.setRentStartDate(start);
                String endTime = mBinding.leaseTypeBusEnd.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.showShort(R.string.req_bus_rental_end_time);
                    return;
                }
                carRentDefaultBean.setRentEndDate(endTime);
                try {
                    // The bus times come from onClick_busStartTime and onClick_busEndTime as hour
                    // + ":" + minute without zero padding. For example, 9 and 5 are written as
                    // "9:5", and that string is compared here with pattern HH:mm.
                    long l = TimeUtil.compareTime("HH:mm", start, endTime);
                    if(l>0){
                        ToastUtil.showShort(R.string.req_bus_rental_time);
                        return;
                    }
                } catch (ParseException e) {
                    LogX.e(e);
                }
            }
            // The rent type is set only after the date checks for types "2" and "3" have passed.
            carRentDefaultBean.setRentType(rentType);



        }else{
            //无租赁类型字典缓存时，日租对应类型 1
            if ("日租".equals(leaseType)) {
                carRentDefaultBean.setRentType("1");
            }
        }


        // Reads the "1" or "0" tag that updateIsDoubleCarPlate writes on the container. The second
        // plate is required and checked against the plate regex only for "1", but the flag itself
        // is always sent.
        String isDouble = mBinding.blockDoubleCarPlateContainer.getTag().toString();
        if ("1".equals(isDouble)) {
            String licenseNumber2 = mBinding.secondCarPlate.getText().toString();
            if(!RegexUtils.isCarnumberNO(licenseNumber2)){
                ToastUtil.showShort(R.string.req_second_car_plate);
                return;
            }
            carDetailBean.setYzLicense(licenseNumber2);
        }
        carDetailBean.setIs2license(isDouble);
        // The electric-door flag is likewise the "1" or "0" tag written by updateIsLectricDoor.
        carDetailBean.setIsElectric(mBinding.lectricDoor.getTag().toString());


        ReqAddCar reqAddCar = new ReqAddCar(carDetailBean, carServiceRecordBean, carRentDefaultBean, carDriverRelBean);
        reqAddCar.setCarTempRelList(rels);
        // ViewModelProviders.of(this) returns the ViewModel scoped to this activity. The LiveData
        // returned by addCar is observed with this activity as lifecycle owner, so updates are
        // delivered only while the screen is active.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.addCar(this, reqAddCar).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                // On a server error the message is shown in a dialog and the screen stays open
                // with all input intact.
                if(respModel.isError()){
                    MyDialogUtil.createMessageDialog(AddCarActivity.this,respModel.getMessage()).show();
                    return;
                }

                // Broadcasts CarListActivity.Action_Refresh so a listening car list can reload
                // before this screen finishes.
                Intent intent1 = new Intent(CarListActivity.Action_Refresh);
                sendBroadcast(intent1);
                ToastUtil.showLong(R.string.add_success);
                AddCarActivity.this.finish();
            }
        });


    }


    /**
     * Both pickers are expected to answer with a resultCode equal to their request code, not
     * RESULT_OK; any other result leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.PICK_BRAND) {
            if (resultCode == RequestCode.PICK_BRAND) {
                // Text and tag are set together, giving addCarInfo both the visible series name
                // and the series id.
                String mSeriesName = data.getStringExtra("mSeriesName");
                String mSeriesId = data.getStringExtra("mSeriesId");
                mBinding.brandCar.setText(mSeriesName);
                mBinding.brandCar.setTag(mSeriesId);
            }
        } else if (requestCode == RequestCode.PICK_DRIVER) {
            if (resultCode == RequestCode.PICK_DRIVER) {
                // The contact-phone row is shown only once a driver has been picked, and it is
                // prefilled with that driver's phone number.
                mBinding.blockContactPhone.setVisibility(View.VISIBLE);
                String licenId = data.getStringExtra("cardId");
                String userId = data.getStringExtra("driverId");
                String name = data.getStringExtra("userName");
                String phoneNumber = data.getStringExtra("phoneNumber");
                roleId = data.getStringExtra("roleId");
                mBinding.driverName.setText(name);
                mBinding.driverName.setTag(userId);
                mBinding.contactPhone.setText(phoneNumber);
            }
        }
    }

    /**
     * Opens the brand and series chooser with extra type 2. The answer comes back to
     * onActivityResult under PICK_BRAND.
     */
    public void onClick_carBrand(View view) {
        Intent intent = new Intent(this, CarBrandActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, RequestCode.PICK_BRAND);
    }


    /**
     * Returns the display texts in list order and caches a dictValue-to-dictId map under
     * dictGroupCode, replacing any earlier map for that code. A null or empty list returns null,
     * and callers then build no picker. For example, [(White, 1), (Black, 2)] gives ["White",
     * "Black"] and {White: 1, Black: 2}. If two entries share a dictValue, the later id wins in
     * the map.
     */
    public String[] getItemDescArray(List<DictGroupVo> equipmentList, String dictGroupCode) {
        if (equipmentList == null || equipmentList.isEmpty()) return null;
        HashMap<String, String> dictGroupVoHashMap = new HashMap<>();

        String[] itemDescList = new String[equipmentList.size()];
        for (int i = 0; i < equipmentList.size(); i++) {
            String dictValue = equipmentList.get(i).getDictValue();
            String dictId = equipmentList.get(i).getDictId();
            itemDescList[i] = (dictValue);
            dictGroupVoHashMap.put(dictValue, dictId);
        }

        cacheDictMap.put(dictGroupCode, dictGroupVoHashMap);

        return itemDescList;
    }



    /**
     * Hawk is read on every click, but the picker is built only once. Its onSelected code
     * therefore indexes the list from the first click, and position matches that list's order.
     */
    public void onClick_carModel(View view) {


        List<DictGroupVo> equipmentList = Hawk.get("equipment_data");
        if (mCarModelTypePicker == null) {
            String[] itemDescList = getItemDescArray(equipmentList, "equipment_data");
            if (itemDescList == null) return;

            mCarModelTypePicker = new XPicker(this, itemDescList) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carModelEt.setText(text);
                    mBinding.carModelEt.setTag(equipmentList.get(position).getDictId());
                    // Clears the previous model's selected items, popup selection, display text
                    // and item list, so that nothing from the old model can be submitted.
                    carTempRelList.clear();
                    carConfigPopu.getSelectMap().clear();
                    mBinding.carConfigEt.setText("");
                    itemTypeVoList.clear();
                    mBinding.carConfigCl.setVisibility(View.VISIBLE);
                    // The request body is a JSON object holding the chosen model's dictId as
                    // "tempId" and the fixed "groupId" value "9".
                    HashMap<String,String> objects = new HashMap<>();
                    objects.put("tempId",equipmentList.get(position).getDictId());
                    objects.put("groupId","9");
                    String json = GsonUtil.toJson(objects);
                    OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/sched/queryItemTempList", json, new HoCallback<List<ItemTypeVo>>() {
                        @Override
                        public void handleSuccess(@NotNull String url, @NotNull HoBaseResponse<List<ItemTypeVo>> response) {
                            // The shared list is refilled only when CollectionUtils.checkNull
                            // accepts the body. Otherwise it stays empty after the reset above,
                            // and onClickCarConfig will not open the popup.
                            if(CollectionUtils.checkNull(response.getBody())){
                                itemTypeVoList.clear();
                                itemTypeVoList.addAll(response.getBody());
                            }
                        }
                        @Override
                        public void onErrorResponse(@NotNull String error) {
                            ToastUtils.show(error);
                        }
                    });


                }
            };
            ((TextView) mCarModelTypePicker.getContentView().findViewById(R.id.title)).setText("请选择车型");
        }
        // An existing picker is shown again with its original items.
        mCarModelTypePicker.show();
    }



    /**
     * The popup opens only when CollectionUtils.checkNull accepts itemTypeVoList, which happens
     * after a model has been chosen and its items have arrived; otherwise the tap does nothing.
     */
    public void onClickCarConfig(View view){
        if(CollectionUtils.checkNull(itemTypeVoList)){
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom)//设置弹窗显示在下方
                    .hasStatusBarShadow(true)//启用状态栏阴影
                    .enableDrag(true)//是否启用拖拽
                    .dismissOnBackPressed(true)//按返回键是否关闭弹窗
                    .asCustom(carConfigPopu)
                    .show();
        }
    }

    /**
     * Only the seating text is stored here; addCarInfo maps it to a seat id using the map cached
     * when this picker was built.
     */
    public void onClick_seating(View view) {

        List<DictGroupVo> list = Hawk.get("car_num_list");
        if (mSeatingPicker == null) {
            String[] itemDescList = getItemDescArray(list, "car_num_list");
            if (itemDescList == null) return;

            mSeatingPicker = new XPicker(this, itemDescList) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.seating.setText(text);
                }
            };
            ((TextView) mSeatingPicker.getContentView().findViewById(R.id.title)).setText(R.string.req_seating);
        }
        // Once the picker exists, an empty or missing Hawk list still stops it from being shown.
        if (list == null || list.isEmpty()) return;
        mSeatingPicker.show();
    }

    public void onClick_carColor(View view) {
        List<DictGroupVo> list = Hawk.get("car_color");
        if (mCarColorPicker == null) {
            String[] itemDescList = getItemDescArray(list, "car_color");
            if (itemDescList == null) {
                return;
            }
            mCarColorPicker = new XPicker(this, itemDescList) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carColor.setText(text);
                }
            };
            ((TextView) mCarColorPicker.getContentView().findViewById(R.id.title)).setText(R.string.req_car_color);
        }
        if (list == null || list.isEmpty()) return;
        mCarColorPicker.show();
    }


    /**
     * The string delivered by DatePickerUtils becomes the car year text, which addCarInfo sends as
     * carYear.
     */
    public void onClick_carType(View view) {
        new DatePickerUtils(this, date -> mBinding.carType.setText(date)).showNow();
    }

    public void onClick_carLevel(View view) {
        List<DictGroupVo> list = Hawk.get("car_level");
        if (mCarLevelPicker == null) {
            String[] itemDescList = getItemDescArray(list, "car_level");
            if (itemDescList == null) return;

            mCarLevelPicker = new XPicker(this, itemDescList) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.carLevel.setText(text);
                }
            };
            ((TextView) mCarLevelPicker.getContentView().findViewById(R.id.title)).setText(R.string.req_car_level);
        }
        if (list == null || list.isEmpty()) return;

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
     * Toggles the optional section and swaps the arrow icon to match.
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
     * Unlike the other pickers, there is no extra list check before show, because the picker
     * exists only if a non-empty list was available when it was first built.
     */
    public void onClick_leaseType(View view) {

        List<DictGroupVo> list = Hawk.get("car_rent_type");
        if (mLeaseTypePicker == null) {
            String[] itemDescList = getItemDescArray(list, "car_rent_type");
            if (itemDescList == null) return;

            mLeaseTypePicker = new XPicker(this, itemDescList) {
                @Override
                public void onSelected(String text, int position) {
                    mBinding.leaseType.setText(text);
                    // Looks up the id in the map cached when this picker was built. It then shows
                    // the long-rental date block for "2", the bus time block for "3", and neither
                    // block for any other id, so at most one block is visible.
                    String rentType = cacheDictMap.get("car_rent_type").get(text);
                    if (rentType.equals("2")) {
                        mBinding.blockLeaseTypeLong.setVisibility(View.VISIBLE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
                    } else if (rentType.equals("3")) {
                        mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                        mBinding.blockLeaseTypeBus.setVisibility(View.GONE);

                    }
                }
            };
            ((TextView) mLeaseTypePicker.getContentView().findViewById(R.id.title)).setText(R.string.req_leasee_type);
        }
        mLeaseTypePicker.show();
    }

    public void onClick_annualVerificationTime(View view) {
        new DatePickerUtils(this, date -> mBinding.annualVerificationTime.setText(date)).showNow();
    }

    /**
     * The view id decides the choice: the is_double_car_plate view means yes, and any other view
     * bound to this handler means no.
     */
    public void onClick_isDoubleCarPlate(View view) {
        updateIsDoubleCarPlate(view.getId() == R.id.is_double_car_plate);
    }

    /**
     * setCompoundDrawables uses the bounds already set on each drawable, so both icons are given
     * 18dp bounds first. The tag written here is what addCarInfo reads as is2license.
     */
    private void updateIsDoubleCarPlate(boolean toYes) {
        Drawable drawable_check = getResources().getDrawable(R.mipmap.ic_select_check);
        drawable_check.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f));

        Drawable drawable_uncheck = getResources().getDrawable(R.drawable.ic_checkbox_3);
        drawable_uncheck.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f));

        if (toYes) {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawable_check, null, null, null);
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawable_uncheck, null, null, null);

            mBinding.blockDoubleCarPlateContainer.setTag("1");

            mBinding.blockSecondCarPlate.setVisibility(View.VISIBLE);

        } else {
            mBinding.isDoubleCarPlate.setCompoundDrawables(drawable_uncheck, null, null, null);
            mBinding.notDoubleCarPlate.setCompoundDrawables(drawable_check, null, null, null);

            mBinding.blockDoubleCarPlateContainer.setTag("0");

            mBinding.blockSecondCarPlate.setVisibility(View.GONE);
        }
    }


    /**
     * The view id decides the choice: lectricDoor_y means yes, and any other view means no.
     */
    public void onClick_isLectricDoor(View view) {

        updateIsLectricDoor(view.getId() == R.id.lectricDoor_y);
        String tag = (String) mBinding.lectricDoor.getTag();

    }

    /**
     * Works the same way as updateIsDoubleCarPlate. The "1" or "0" tag on lectricDoor is sent as
     * isElectric.
     */
    private void updateIsLectricDoor(boolean isY) {
        Drawable drawable_check = getResources().getDrawable(R.mipmap.ic_select_check);
        drawable_check.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f));

        Drawable drawable_uncheck = getResources().getDrawable(R.drawable.ic_checkbox_3);
        drawable_uncheck.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f));


        if (isY) {
            mBinding.lectricDoorY.setCompoundDrawables(drawable_check, null, null, null);
            mBinding.lectricDoorN.setCompoundDrawables(drawable_uncheck, null, null, null);

            mBinding.lectricDoor.setTag("1");
        } else {
            mBinding.lectricDoorY.setCompoundDrawables(drawable_uncheck, null, null, null);
            mBinding.lectricDoorN.setCompoundDrawables(drawable_check, null, null, null);

            mBinding.lectricDoor.setTag("0");
        }


    }

    /**
     * Opens the staff list with extra type 2. Its answer reaches onActivityResult under
     * PICK_DRIVER and fills the driver name, driver id tag and phone.
     */
    public void onClick_driverName(View view) {
        Intent intent = new Intent(this, StaffListActivity2.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, RequestCode.PICK_DRIVER);
    }

    public void onClick_contacts(View view){

    }

    /**
     * Dates set here and in onClick_longStartTime feed the long-rental range check in addCarInfo.
     */
    public void onClick_longEndTime(View view) {
        new DatePickerUtils(this, date -> mBinding.leaseTypeLongEnd.setText(date)).showNow();
    }

    public void onClick_longStartTime(View view) {
        new DatePickerUtils(this, date -> mBinding.leaseTypeLongStart.setText(date)).showNow();
    }

    /**
     * Opens a 24-hour time dialog that starts at 9:30. The chosen time is written without zero
     * padding for the bus-rental check in addCarInfo.
     */
    public void onClick_busEndTime(View view) {
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mBinding.leaseTypeBusEnd.setText(hourOfDay + ":" + minute);
            }
        }, 9, 30, true);
        dialog.show();
    }

    public void onClick_busStartTime(View view) {
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mBinding.leaseTypeBusStart.setText(hourOfDay + ":" + minute);
            }
        }, 9, 30, true);
        dialog.show();
    }
}
