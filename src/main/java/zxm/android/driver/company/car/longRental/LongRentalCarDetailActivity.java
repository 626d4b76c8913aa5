/*
 * Shows one long-rental record, identified by the "id" extra, with options to delete it or to open
 * it for editing. Reloading depends on the mIsRefreshData flag. It starts true and is set again by
 * a receiver listening for Action_Refresh, and onStart queries only while the flag is set and the
 * binding exists, clearing it right away. So the record loads on the first start and again on the
 * next start after an edit screen broadcasts. Delete asks for confirmation, then broadcasts the
 * list refresh action and finishes.
 */
package zxm.android.driver.company.car.longRental;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import io.reactivex.annotations.Nullable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityLongRentalCarDetailBinding;
import zxm.android.driver.model.req.car.longRental.ReqDeleteLongRentalCar;
import zxm.android.driver.model.req.car.longRental.ReqQueryLongRentalCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

/**
 * 描述：长租车详情
 */
public class LongRentalCarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no id, onCreate returns before initViews and before the receiver is registered.
        // This leaves mBinding null, which stops onStart from querying, and lets onDestroy skip
        // unregistering.
        mId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(mId)){
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        initViews();

        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    ActivityLongRentalCarDetailBinding mBinding;
    private String mId;

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_long_rental_car_detail);
        mBinding.blockTitlebar.title.setText(R.string.long_rental_car_detail);

        ImmersionBar i = ImmersionBar.with(this);
        i.statusBarDarkFont(false, 0.2f).init();
        i.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is only registered when an id was passed in
        if(!TextUtils.isEmpty(mId)){
            unregisterReceiver(mRefreshReceiver);
        }
    }

    /**
     * Built from the simple class name, for example "LongRentalCarDetailActivity.refresh". The
     * edit screen sends this action after a successful update.
     */
    public static String Action_Refresh = LongRentalCarDetailActivity.class.getSimpleName() + ".refresh";
    /**
     * Starts true so the first onStart loads the record.
     */
    private boolean mIsRefreshData = true;
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No query runs here; the receiver only sets the flag, and the reload waits for the
            // next onStart.
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The binding check skips loading when onCreate returned early without an id.
        if (mIsRefreshData && mBinding != null) {
            queryCarInfo();
            // The flag is cleared as soon as the query is sent, not when the response arrives.
            mIsRefreshData = false;
        }
    }

    /**
     * Null until the first successful query response; onClick_titlebarRight hands over whatever it
     * holds at that moment.
     */
    private RespQueryLongRentalCar.BodyBean mBean;

    private void queryCarInfo() {
        ReqQueryLongRentalCar entity = new ReqQueryLongRentalCar(mId);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.queryLongRentalCar(this, entity)
                .observe(this, new Observer<RespQueryLongRentalCar>() {
                    @Override
                    public void onChanged(@Nullable RespQueryLongRentalCar respQueryLongRentalCar) {
                        // A failed load shows the message and closes the screen, since there is
                        // nothing to display.
                        if(respQueryLongRentalCar.isError()){
                            ToastUtil.showLong(respQueryLongRentalCar.getMessage());
                            finish();
                            return;
                        }

                        mBean = respQueryLongRentalCar.getBody();
                        mBinding.carPlate.setText(mBean.getCarLicense());
                        mBinding.carType.setText(mBean.getBrandYear());
                        mBinding.leasee.setText(mBean.getCustomWayName());
                        mBinding.startTime.setText(mBean.getStartDate());
                        mBinding.endTimeTv.setText(mBean.getEndDate());
                        // The period is shown as months and the fee per month; for example 12 and
                        // 3000 display as "12月" and "3000元/月".
                        mBinding.rentalTime.setText(mBean.getRentPeriod() + "月");
                        mBinding.rentalCost.setText(mBean.getRentFee() + "元/月");

                    }
                });
    }

    private void deleteCarInfo() {
        // Deletes by the same id the screen was opened with.
        ReqDeleteLongRentalCar entity = new ReqDeleteLongRentalCar(mId);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.deleteLongRentalCar(this, entity)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel respModel) {
                        // On error only a toast is shown, and the screen stays open.
                        if(respModel.isError()){
                            ToastUtil.showLong(respModel.getMessage());
                            return;
                        }

                        //通知长租车列表刷新
                        sendBroadcast(new Intent(LongRentalCarListActivity.Action_Refresh));

                        ToastUtil.showLong(R.string.delete_success);
                        finish();
                    }
                });
    }

    public void onClick_delete(View view) {
        // The delete request is sent only from the dialog's confirm button, whose label is
        // R.string.confirm.
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_long_rental_car), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarInfo();
            }
        }).show();
    }

    public void onClick_titlebarRight(View view) {
        // Passes the loaded record, which the edit screen reads from its "bean" extra to fill its
        // form.
        ARouterUtil.startEditLongRentalCarActivity(mBean);
    }

}
