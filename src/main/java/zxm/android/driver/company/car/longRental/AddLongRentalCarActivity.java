/*
 * Lets the user create a long-rental car record, collecting five values on one form and submitting
 * them through MyViewModel. The car and the leasee are chosen in other screens, and
 * onActivityResult puts each choice's display text into its field and its id into that field's
 * tag. The start date comes from a date picker and the rental period from a picker that is built
 * on first use. On confirm, addCarInfo checks the three required fields, reads the ids back from
 * the tags, sends the request, and on success broadcasts the list screen's refresh action and
 * finishes.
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

import io.reactivex.annotations.Nullable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.databinding.ActivityAddLongRentalCarBinding;
import zxm.android.driver.model.req.car.longRental.ReqAddLongRentalCar;
import zxm.android.driver.model.resp.RespModel;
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
 * 描述：添加长租车
 */
public class AddLongRentalCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Set in initViews. The car and leasee views hold two values each: the visible text, and the
     * picked id in their tag.
     */
    ActivityAddLongRentalCarBinding mBinding;

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_long_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.add_long_rental_car);
    }

    public void onClick_confirm(View view) {
        addCarInfo();
    }

    private void addCarInfo() {
        //车牌
        String carPlate = mBinding.carPlate.getText().toString();
        if(TextUtils.isEmpty(carPlate)){
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        // The tag is set together with the plate text in onActivityResult, so a non-empty plate is
        // taken to mean a car id is present.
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

        // The period field holds the text chosen in the picker; its code (the number of months) is
        // sent.
        ReqAddLongRentalCar entity = new ReqAddLongRentalCar(carId, leaseeId, startTime, RentalTimeManager.getCheckedItemCode(rentalTime), rentalCost);
        // ViewModelProviders returns the same MyViewModel instance for this activity on every
        // call, so repeated confirms share one view model.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.addLongRentalCar(this, entity)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel respModel) {
                        // On error a dialog is shown and the form stays open for correction; only
                        // success broadcasts and closes the screen.
                        if(respModel.isError()){
                            MyDialogUtil.createMessageDialog(AddLongRentalCarActivity.this, respModel.getMessage()).show();
                            return;
                        }
                        //彻底刷新长租车列表
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));
                        ToastUtil.showLong(R.string.add_success);
                        finish();
                    }
                });
    }

    public void onClick_startTime(View view) {
        showNow();
    }

    private void showNow() {
        // The chosen date string is written into the start field exactly as DatePickerUtils
        // formats it, and that text is what addCarInfo sends.
        DatePickerUtils helper = new DatePickerUtils(this, selectedTime -> {
            mBinding.startTime.setText(selectedTime);
        });
        helper.showNow();
    }

    private XPicker mRentalTimePicker;
    public void onClick_rentalTime(View view) {
        // The picker is created once and reused on later clicks, and its title view is set to the
        // period prompt only at creation.
        if (mRentalTimePicker == null) {
            mRentalTimePicker = new XPicker(this, RentalTimeManager.getItemDescArray()) {
                @Override
                public void onSelected(String msg, int i) {
                    // The field keeps the description text; addCarInfo turns it back into a code
                    // when submitting.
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
        // Both branches read the serializable "isPickBean" extra. Other request codes and non-OK
        // results leave the form unchanged.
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

                // Picking a car also makes the car-type row visible and fills it with the car's
                // brand and year.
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
