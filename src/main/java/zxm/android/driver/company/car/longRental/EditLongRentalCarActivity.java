/*
 * Edits an existing long-rental record that arrives as the serializable "bean" extra, using the
 * same layout as the add screen. initViews fills every field from that record, including the car
 * and customer ids in the tags, so the form can be resubmitted without re-picking anything.
 * Picking a car or client, the date, and the period work the same way as on the add screen and
 * overwrite the filled-in values. On confirm, updateCarInfo validates the form and sends an update
 * keyed by the record's lrId. On success it broadcasts the refresh actions of both the detail
 * screen and the list screen, then finishes.
 */
package zxm.android.driver.company.car.longRental;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.databinding.ActivityAddLongRentalCarBinding;
import zxm.android.driver.model.req.car.longRental.ReqUpdateLongRentalCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.driver.model.resp.car.own.RespQueryCarList;
import zxm.android.driver.model.resp.client.RespQueryClientList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.DatePickerUtils;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.manager.RentalTimeManager;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

/**
 * 描述：更新长租车信息
 */
public class EditLongRentalCarActivity extends BaseActivity {

    /**
     * The record being edited. Its lrId identifies what is updated, and its fields fill the form.
     * It stays null when the extra is missing.
     */
    private RespQueryLongRentalCar.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable bean = getIntent().getSerializableExtra("bean");
        // Without the extra, onCreate returns before initViews, so no layout is set and mBinding
        // stays null.
        if(bean == null){
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        mBean = (RespQueryLongRentalCar.BodyBean) bean;
        initViews();
    }

    ActivityAddLongRentalCarBinding mBinding;

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_long_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.edit_long_rental_car);

        mBinding.carPlate.setText(mBean.getCarLicense());
        // Filling the tag with the stored car id lets updateCarInfo read it through getTag even
        // when no car is picked again; the leasee tag below works the same way with the customer
        // id.
        mBinding.carPlate.setTag(mBean.getCarId());

        mBinding.blockCarType.setVisibility(View.VISIBLE);
        mBinding.carType.setText(mBean.getBrandYear());

        mBinding.leasee.setText(mBean.getWayName());
        mBinding.leasee.setTag(mBean.getCustId());

        mBinding.startTime.setText(mBean.getStartDate());
        // The record stores a period code, but the picker and updateCarInfo both work with
        // description text, so the code is turned into its description here.
        mBinding.rentalTime.setText(RentalTimeManager.getCheckedItemDesc(mBean.getRentPeriod()));
        mBinding.rentalCost.setText(mBean.getRentFee());

        ImmersionBar i = ImmersionBar.with(this);
        i.statusBarDarkFont(false, 0.2f).init();
        // The second call switches to dark status-bar text and binds topView as the status-bar
        // view.
        i.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setTitle(R.string.edit_long_rental_car);
        // Only the left button has an action, which closes the screen; title and right clicks do
        // nothing.
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {}

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    public void onClick_confirm(View view) {
        updateCarInfo();
    }

    private void updateCarInfo() {
        //ID
        String lrId = mBean.getLrId();

        //车牌
        String carPlate = mBinding.carPlate.getText().toString();
        if(TextUtils.isEmpty(carPlate)){
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        String carId = mBinding.carPlate.getTag().toString();

        //企业客户id 必填
        String leasee = mBinding.leasee.getText().toString();
        if(TextUtils.isEmpty(leasee)){
            ToastUtil.showShort(R.string.req_leasee);
            return;
        }
        String leaseeId = mBinding.leasee.getTag().toString();

        //开始日期 必填
        String startTime = mBinding.startTime.getText().toString();
        if(TextUtils.isEmpty(startTime)){
            ToastUtil.showShort(R.string.req_start_time);
            return;
        }

        //租赁期限名称
        String rentalTime = mBinding.rentalTime.getText().toString();

        //租赁费金额 单位元
        String rentalCost = mBinding.rentalCost.getText().toString();

        // The period is passed to the constructor as null and then set on the next line, from the
        // description text turned back into its code.
        ReqUpdateLongRentalCar entity = new ReqUpdateLongRentalCar(lrId, carId, leaseeId, startTime, null, rentalCost);
        entity.setRentPeriod(RentalTimeManager.getCheckedItemCode(rentalTime));
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.updateLongRentalCar(this, entity)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel respModel) {
                        // A failed update shows the server message in a dialog and keeps the form
                        // open.
                        if(respModel.isError()){
                            MyDialogUtil.createMessageDialog(EditLongRentalCarActivity.this, respModel.getMessage()).show();
                            return;
                        }

                        //通知详情页面刷新数据
                        sendBroadcast(new Intent(LongRentalCarDetailActivity.Action_Refresh));
                        //彻底刷新长租车列表
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));
                        ToastUtil.showLong(R.string.edit_success);
                        finish();
                    }
                });
    }

    public void onClick_startTime(View view) {
        showNow();
    }

    private void showNow() {
        DatePickerUtils helper = new DatePickerUtils(this, selectedTime -> {
            mBinding.startTime.setText(selectedTime);
        });
        helper.showNow();
    }

    private XPicker mRentalTimePicker;
    public void onClick_rentalTime(View view) {
        // The picker is built on the first click and reused, so its title is set only once.
        if (mRentalTimePicker == null) {
            mRentalTimePicker = new XPicker(this, RentalTimeManager.getItemDescArray()) {
                @Override
                public void onSelected(String msg, int i) {
                    mBinding.rentalTime.setText(msg);
                }
            };
            TextView titleTv = mRentalTimePicker.getContentView().findViewById(R.id.title);
            titleTv.setText(R.string.req_rental_time);
        }
        mRentalTimePicker.show();
    }

    public void onClick_leasee(View view) {
        //请求企业服务
        ARouterUtil.startClientListActivity(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new pick replaces both the text and the tag that initViews filled in, so the update
        // carries the newly chosen id.
        if(requestCode == RequestCode.PICK_CLIENT){
            if(resultCode == RESULT_OK){
                RespQueryClientList.BodyBean bean = (RespQueryClientList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.leasee.setText(bean.getClientWayName());
                mBinding.leasee.setTag(bean.getClientWayId());
            }
        }else if(requestCode == RequestCode.PICK_CAR){
            if(resultCode == RESULT_OK){
                RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("isPickBean");
                mBinding.carPlate.setText(bean.getCarLicense());
                mBinding.carPlate.setTag(bean.getCarId());

                mBinding.blockCarType.setVisibility(View.VISIBLE);
                mBinding.carType.setText(bean.getBrandYear());
            }
        }
    }

    public void onClick_carPlate(View view) {
        //请求企业服务中的车辆列表
        ARouterUtil.startCarListActivity(this, true);
    }

}
