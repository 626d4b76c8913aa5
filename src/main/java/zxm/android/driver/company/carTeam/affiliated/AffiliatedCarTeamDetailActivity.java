/*
 * Shows one affiliated fleet, chosen by the "id" intent extra, and loads its details through the
 * shared view model. It also lets the user edit or delete it. A flag that starts true makes the
 * first onStart run the query, and the refresh receiver sets it again so the next onStart reloads.
 * mBinding also marks that setup ran: without an id, onCreate returns before inflating or
 * registering, so onStart skips the query and onDestroy skips unregistering. Deletion asks for
 * confirmation, broadcasts to the list screen and closes.
 */
package zxm.android.driver.company.carTeam.affiliated;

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
import com.hjq.toast.ToastUtils;

import io.reactivex.annotations.Nullable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.databinding.ActivityCarTeamDetailBinding;
import zxm.android.driver.model.req.carTeam.ReqDeleteCarTeam;
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeam;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

public class AffiliatedCarTeamDetailActivity extends BaseActivity {
    /**
     * Broadcast action this screen listens for, built from the class simple name plus ".refresh",
     * giving "AffiliatedCarTeamDetailActivity.refresh".
     */
    public static String Action_Refresh = AffiliatedCarTeamDetailActivity.class.getSimpleName() + ".refresh";
    ActivityCarTeamDetailBinding mBinding;

    private String mId;
    /**
     * Last successfully loaded fleet; null until the first query returns, and this is what the
     * edit action passes on.
     */
    private RespQueryCarTeam.BodyBean mBean;
    /**
     * Starts true so the very first onStart loads the data.
     */
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Returns before the layout is set and before the receiver is registered, so mBinding
        // stays null and later callbacks skip their work.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        // Registered only after initViews, so a non-null mBinding implies the receiver is
        // registered.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_team_detail);
        mBinding.blockTitlebar.title.setText(R.string.affiliated_car_team_detail);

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
                // Same action as onClick_titlebarRight, passing whatever bean was last loaded.
                ARouterUtil.startEditAffiliatedCarTeamActivity(mBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering a receiver that was never registered, which Android rejects
        // with an IllegalArgumentException.
        if (mBinding != null) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    // Marks the data stale so it is queried again on the next onStart
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared once the query starts, so returning to this screen does not query
        // again unless a refresh broadcast arrived in between.
        if (mIsRefreshData && mBinding != null) {
            queryCarTeamInfo();
            mIsRefreshData = false;
        }
    }

    private void queryCarTeamInfo() {
        ReqQueryCarTeam reqBody = new ReqQueryCarTeam(mId, 1);
        ViewModelProviders.of(this).get(MyViewModel.class).queryCarTeam(this, reqBody).observe(this, new Observer<RespQueryCarTeam>() {
            @Override
            public void onChanged(@Nullable RespQueryCarTeam respModel) {
                // With no data to show, a failed query reports the message and closes the screen.
                if (respModel.isError()) {
                    ToastUtil.showLong(respModel.getMessage());
                    finish();
                } else {
                    // Kept so the edit action receives the values currently displayed.
                    mBean = respModel.getBody();
                    mBinding.carTeamName.setText(mBean.getFleetName());
                    mBinding.contact.setText(mBean.getContact());
                    mBinding.contactPhone.setText(mBean.getContactNumber());
                }
            }
        });
    }

    /**
     * On failure only a toast appears and the screen stays. On success the list screen is told to
     * reload before this screen closes.
     */
    private void deleteCarTeamInfo() {
        ReqDeleteCarTeam reqBody = new ReqDeleteCarTeam(mId, 1);
        ViewModelProviders.of(this).get(MyViewModel.class).deleteCarTeam(this, reqBody).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                if (respModel.isError()) {
                    ToastUtils.show(respModel.getMessage());
                } else {
                    sendBroadcast(new Intent(BroadcastFlag.AffiliatedCarTeamListActivity2));
                    ToastUtils.show(R.string.delete_success);
                    finish();
                }
            }
        });
    }

    /**
     * Deletion runs only from the dialog's confirm button; dismissing the dialog does nothing.
     */
    public void onClick_delete(View v) {
        DialogUtil.createConfirmDialog(
                this,
                getString(R.string.is_delete_car_team),
                R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCarTeamInfo();
                    }
                }
        ).show();
    }

    public void onClick_titlebarRight(View v) {
        ARouterUtil.startEditAffiliatedCarTeamActivity(mBean);
    }
}
