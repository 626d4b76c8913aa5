/*
 * Shows the details of one owned car, identified by the "id" intent extra, and lets the user edit
 * or delete it. queryCarInfo posts the id as JSON through OkgoNet. On success it stores the body
 * in mBean and fills every field through initOriginalValueInView. On failure it sets
 * mIsRefreshData again so the next onStart retries. An Action_Refresh broadcast, sent for example
 * from the edit screen, marks the data stale for the next onStart. Deleting goes through a confirm
 * dialog, then deleteCarInfo, which broadcasts a refresh to the car list and closes this screen.
 */
package zxm.android.driver.company.car.own;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.DictGroupVo;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityCarDetailBinding;
import zxm.android.driver.model.req.car.own.ReqDeleteCar;
import zxm.android.driver.model.req.car.own.ReqQueryCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.CollectionUtils;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.ToastUtil;

/**
 * 车辆详情.
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * The broadcast action is the class's simple name plus ".refresh"; receiving it schedules a
     * reload on the next onStart.
     */
    public static String Action_Refresh = CarDetailActivity.class.getSimpleName() + ".refresh";
    ActivityCarDetailBinding mBinding;
    private String mId;
    /**
     * The last car data loaded; it stays null until the first successful query.
     */
    private CarInfoVO mBean;
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        mId = getIntent().getStringExtra("id");
        // Without an id the method returns before registering the receiver, and onDestroy skips
        // unregistering in the same case, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_detail);
        mBinding.blockTitlebar.title.setText(R.string.car_detail);

        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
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
                Intent intent = new Intent(CarDetailActivity.this, EditCarActivity.class);
                // Passes the current mBean to the edit screen; this is null if the user taps
                // before the first load completes.
                intent.putExtra("bean", mBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(mId)) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsRefreshData && mBinding != null) {
            queryCarInfo();
            mIsRefreshData = false;
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    private void queryCarInfo() {
        ReqQueryCar req = new ReqQueryCar(mId);
        String json = GsonUtil.toJson(req);
        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/car/queryCarInfo", json, new HoCallback<CarInfoVO>() {
            @Override
            public void handleSuccess(@NotNull String msg, @NotNull HoBaseResponse<CarInfoVO> resp) {
                mBean = resp.getBody();
                initOriginalValueInView();
            }

            @Override
            public void onErrorResponse(@NotNull String message) {
                // The flag is re-armed so that returning to this screen retries the query.
                mIsRefreshData = true;
                ToastUtil.showLong(message);
            }
        });
    }

    private void initOriginalValueInView() {
        CarInfoVO.CarDetailBean carDetail = mBean.getCarDetail();
        // The model name comes from the "equipment_data" dictionary cached in Hawk. carFormId is
        // compared as a string against dictId, so id 3 matches the entry whose dictId is "3", and
        // the first match wins.
        List<DictGroupVo> equipmentData = Hawk.get("equipment_data");
        if (CollectionUtils.checkNull(equipmentData)) {
            int carFormId = carDetail.getCarFormId();
            for (DictGroupVo dictVo : equipmentData) {
                if (String.valueOf(carFormId).equals(dictVo.getDictId())) {
                    mBinding.carModelEt.setText(dictVo.getDictValue());
                    break;
                }
            }
        }
        List<CarInfoVO.CarTempRelList> carTempRelList = mBean.getCarTempRelList();
        // Old config tags are removed first, so each reload does not add duplicate tags.
        mBinding.carConfigFl.removeAllViews();
        if (CollectionUtils.checkNull(carTempRelList)) {
            for (CarInfoVO.CarTempRelList temp : carTempRelList) {
                View view = LayoutInflater.from(this).inflate(R.layout.special_item_cd, null);
                TextView textView = view.findViewById(R.id.tv_attr_tag);
                textView.setText(temp.getItemName());
                mBinding.carConfigFl.addView(view);
            }
        }
        //电子门
        int isElectric = carDetail.getIsElectric();
        // Only the value 1 shows "是"; any other value shows "否".
        if (isElectric == 1) {
            mBinding.lectricDoorEt.setText("是");
        } else {
            mBinding.lectricDoorEt.setText("否");
        }

        mBinding.brandCar.setText(carDetail.getSeriesName());
        mBinding.brandCar.setTag(carDetail.getSeriesName());

        mBinding.carType.setText(carDetail.getCarYear());

        try {
            // The seat, colour and level labels are looked up in the CommonRequest maps by the
            // string form of each id. Any exception, such as a missing inner map, skips the rest
            // of this block but not the fields after it.
            HashMap<String, HashMap<String, String>> data = CommonRequest.Companion.getMap();

            HashMap<String, String> car_num_list = data.get("car_num_list");
            mBinding.seating.setText(car_num_list.get("" + carDetail.getSeatId())); // 座位

            HashMap<String, String> carColorMap = data.get("car_color");
            mBinding.carColor.setText(carColorMap.get("" + carDetail.getColorId())); // 车色

            HashMap<String, String> carLevelMap = data.get("car_level");
            mBinding.carLevel.setText(carLevelMap.get("" + carDetail.getCarLevelId())); // 车级

        } catch (Exception e) {
            e.printStackTrace();
        }

        mBinding.carPlate.setText(carDetail.getCarLicense());
        mBinding.carRegisteredDate.setText(carDetail.getLicenseTime());
        mBinding.purchasePriceEt.setText(carDetail.getPrice());

        // 绑定默认司机
        CarInfoVO.CarDriver carDriver = mBean.getCarDriver();
        // The driver fields are filled only when a default driver exists, and the driver id is
        // kept as the view's tag.
        if(carDriver!=null) {
            mBinding.driverName.setText(carDriver.driver); // 绑定默认司机名字
            mBinding.driverName.setTag(carDriver.driverId); // 绑定默认司机Id
            mBinding.contactPhone.setText(carDriver.phoneNumber); // 绑定默认司机手机号
        }

        CarInfoVO.CarServiceRecordBean carServiceRecord = mBean.getCarServiceRecord();
        String nextCareTime = carServiceRecord.getPreCareTime(); // 下次保养时间
        mBinding.serviceTime.setText(nextCareTime);
        mBinding.insuranceTime.setText(carServiceRecord.getSafeEndTime()); // 保险到期
        mBinding.annualVerificationTime.setText(carServiceRecord.getNextReviewTime());  // 年审到期
        // Kilometers are shown with the unit "公里" appended, for example 1200 becomes "1200公里".
        mBinding.mileage.setText(carServiceRecord.getKilometers() + "公里"); // 公里数

        // 默认租赁类型
        CarInfoVO.CarRentDefaultBean carRentDefault = mBean.getCarRentDefault();
        try {
            HashMap<String, HashMap<String, String>> data = CommonRequest.Companion.getMap();

            HashMap<String, String> car_rent_type = data.get("car_rent_type");
            // The rent type label selects which extra block is shown. "日租" hides both extra
            // blocks, "长租" shows its start and end dates, "班车" shows its start and end times, and
            // any other label leaves the blocks as they were.
            String rentType = car_rent_type.get("" + carRentDefault.getRentType());
            mBinding.leaseType.setText(rentType);
            if ("日租".equals(rentType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
            }
            if ("长租".equals(rentType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.VISIBLE);
                mBinding.blockLeaseTypeBus.setVisibility(View.GONE);
                mBinding.leaseTypeLongStart.setText(carRentDefault.getRentStartDate());
                mBinding.leaseTypeLongEnd.setText(carRentDefault.getRentEndDate());
            }
            if ("班车".equals(rentType)) {
                mBinding.blockLeaseTypeLong.setVisibility(View.GONE);
                mBinding.blockLeaseTypeBus.setVisibility(View.VISIBLE);
                mBinding.leaseTypeBusStart.setText(carRentDefault.getTdStartTime());
                mBinding.leaseTypeBusEnd.setText(carRentDefault.getTdEndTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 是否双车牌
        String yz = carDetail.getYzLicense();
        // The second plate block is shown only when yzLicense has text; an empty value leaves the
        // block's current visibility unchanged.
        if (yz != null && !yz.isEmpty()) {
            mBinding.blockSecondCarPlate.setVisibility(View.VISIBLE);
            mBinding.secondCarPlate.setText(carDetail.getYzLicense());
        }
    }

    /**
     * 是否是双车牌.
     *
     * @param isDoubleCarPlate true：双车牌，false：不是双车牌
     */
    private void updateIsDoubleCarPlate(boolean isDoubleCarPlate) {
        // Records the choice as tag "1" or "0" on the container and shows the matching indicator
        // and the second-plate block.
        if (isDoubleCarPlate) {
            mBinding.blockDoubleCarPlateContainer.setTag("1");
            mBinding.isDoubleCarPlate.setVisibility(View.VISIBLE);
            mBinding.notDoubleCarPlate.setVisibility(View.GONE);
            mBinding.blockSecondCarPlate.setVisibility(View.VISIBLE);
        } else {
            mBinding.blockDoubleCarPlateContainer.setTag("0");
            mBinding.isDoubleCarPlate.setVisibility(View.GONE);
            mBinding.notDoubleCarPlate.setVisibility(View.VISIBLE);
            mBinding.blockSecondCarPlate.setVisibility(View.GONE);
        }
    }

    private void deleteCarInfo() {
        ReqDeleteCar req = new ReqDeleteCar(mId);

        MyViewModel vm = ViewModelProviders.of(this).get(MyViewModel.class);
        vm.deleteCar(this, req).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel resp) {
                // On success the car-list refresh action is broadcast before this screen finishes,
                // so the list reloads without the deleted car.
                if (resp.isError()) {
                    ToastUtil.showLong(resp.getMessage());

                } else {
                    // 刷新车辆列表页面
                    CarDetailActivity.this.sendBroadcast(new Intent(CarListActivity.Action_Refresh));
                    ToastUtil.showLong(R.string.delete_success);
                    finish();
                }
            }
        });
    }

    public void onClick_more(View view) {
        // Toggles the extra section; the arrow points up when the section is collapsed and down
        // when it is expanded.
        if (mBinding.blockMore.getVisibility() == View.VISIBLE) {
            mBinding.blockMore.setVisibility(View.GONE);
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_top);
        } else {
            mBinding.blockMore.setVisibility(View.VISIBLE);
            mBinding.icMore.setImageResource(R.drawable.ic_arrow_bottom);
        }
    }

    public void onClick_delete(View view) {
        // The delete request is sent only after the user presses confirm in this dialog.
        DialogUtil.createConfirmDialog(CarDetailActivity.this, getString(R.string.is_delete_car), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarInfo();
            }
        }).show();
    }

    public void onClick_titlebarRight(View view) {
    }
}
