/*
 * Shows one outside-rental car record, found by the "id" extra and loaded through MyViewModel, and
 * lets the user open the edit screen or delete the record. A receiver for Action_Refresh only sets
 * a stale flag, and onStart reloads when that flag is set, so the record loads on the first start
 * and again on the first start after an edit is broadcast. Each load replaces mBean, which is
 * handed to the edit screen as is. Deleting goes through a confirm dialog, then broadcasts the
 * list screen's refresh action and closes this screen.
 */
package zxm.android.driver.company.car.outsideRental;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import io.reactivex.annotations.Nullable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.longRental.LongRentalCarListActivity;
import zxm.android.driver.databinding.ActivityOutsideRentalCarDetailBinding;
import zxm.android.driver.model.req.car.outsideRental.ReqDeleteOutsideRentalCar;
import zxm.android.driver.model.req.car.outsideRental.ReqQueryOutsideRentalCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

public class OutsideRentalCarDetailActivity
    extends BaseActivity
{
    /**
     * Broadcast by EditOutsideRentalCarActivity after a successful update.
     */
    public static String Action_Refresh = OutsideRentalCarDetailActivity.class.getSimpleName() + ".refresh";

    ActivityOutsideRentalCarDetailBinding mBinding;
    private String mId;
    private RespQueryOutsideRentalCar.BodyBean mBean;
    /**
     * Starts true so the first onStart loads the record.
     */
    private boolean mIsRefreshData = true;
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the data stale; the reload waits for onStart, so several broadcasts while
            // the screen is hidden cause one query when it shows again.
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing id ends onCreate before the views and receiver exist; onDestroy and onStart
        // test the same conditions, so neither unregisters nor queries.
        mId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mId))
        {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        IntentFilter filter = new IntentFilter(Action_Refresh);
        registerReceiver(mRefreshReceiver, filter);
    }

    private void initViews()
    {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_outside_rental_car_detail);
        mBinding.blockTitlebar.title.setText(R.string.outside_rental_car_detail);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f)
                .init();
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                finish();
            }

            @Override
            public void onTitleClick(View v)
            {

            }

            @Override
            public void onRightClick(View v)
            {
                // mBean is null until the first query returns, and the edit screen receives
                // whatever is held at the time of the click.
                ARouterUtil.startEditOutsideRentalCarActivity(mBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is only registered when an id was passed
        if (!TextUtils.isEmpty(mId)) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mBinding is null only when onCreate returned early, so this keeps a screen without an id
        // from querying.
        if (mIsRefreshData && mBinding != null) {
            queryCarInfo();
            // Cleared as soon as the query is started, so later starts do not query again unless a
            // broadcast sets the flag.
            mIsRefreshData = false;
        }
    }

    private void queryCarInfo() {
        ReqQueryOutsideRentalCar   reqBody = new ReqQueryOutsideRentalCar(mId);
        MyViewModel                vm       = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespQueryOutsideRentalCar> rep      = vm.queryOutsideRentalCar(this, reqBody);
        rep.observe(this, new Observer<RespQueryOutsideRentalCar>() {
            @Override
            public void onChanged(@io.reactivex.annotations.Nullable RespQueryOutsideRentalCar bean) {
                // An error response shows its message and closes the screen, since there is no
                // record to show.
                if (bean.isError()) {
                    ToastUtil.showLong(bean.getMessage());
                    finish();
                    return;
                }
                mBean = bean.getBody();
                mBinding.carPlate.setText(mBean.getCarLicense());
                mBinding.carType.setText(mBean.getBrandYear());
                mBinding.carOwnerName.setText(mBean.getOwnerName());
                mBinding.contactPhone.setText(mBean.getOwnerTel());
                mBinding.startTime.setText(mBean.getStartDate());
                mBinding.rentalTime.setText(mBean.getEndDate());
                mBinding.rentalCost.setText(mBean.getRentFee());
            }
        });
    }

    private void deleteCarInfo()
    {
        ReqDeleteOutsideRentalCar   req = new ReqDeleteOutsideRentalCar(mId);
        MyViewModel                 vm  = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespModel> rep = vm.deleteOutsideRentalCar(this, req);
        rep.observe(this, new Observer<RespModel>()
        {
            @Override
            public void onChanged(@io.reactivex.annotations.Nullable RespModel bean)
            {
                if (bean.isError())
                {
                    ToastUtil.showLong(bean.getMessage());
                    return;
                }
                // Only the list needs telling, because this screen closes right after.
                sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));
                ToastUtil.showLong(R.string.delete_success);
                finish();
            }
        });
    }

    public void onClick_delete(View view)
    {
        // The delete request is sent only from the dialog's confirm button.
        Dialog dialog = DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_outside_rental_car), R.string.confirm, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                deleteCarInfo();
            }
        });
        dialog.show();
    }

    /**
     * Same action as the title bar's right click.
     */
    public void onClick_titlebarRight(View view)
    {
        ARouterUtil.startEditOutsideRentalCarActivity(mBean);
    }
}
