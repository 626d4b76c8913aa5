/*
 * Shows one outside car team's name, contact and phone, loaded by the id in the launching intent,
 * and lets the user open the edit screen or delete the team. onCreate reads the id, builds the
 * views and registers a receiver for Action_Refresh. The receiver only raises mIsRefreshData, and
 * onStart reloads when that flag is set, so a broadcast causes a reload the next time the screen
 * is started rather than at once. mBean holds the last loaded body and is what both edit actions
 * pass on. Deleting asks for confirmation, then on success notifies the list screen by broadcast
 * and closes.
 */
package zxm.android.driver.company.carTeam.outside;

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

public class OutsideCarTeamDetailActivity extends BaseActivity {
    ActivityCarTeamDetailBinding mBinding;
    /**
     * Intent action other screens broadcast to ask for a reload; built from the simple class name,
     * so it is "OutsideCarTeamDetailActivity.refresh".
     */
    public static String Action_Refresh = OutsideCarTeamDetailActivity.class.getSimpleName() + ".refresh";
    private String mId;
    /**
     * Stays null until the first query succeeds; an edit action before that passes null.
     */
    private RespQueryCarTeam.BodyBean mBean;
    /**
     * Starts true so the first onStart loads the data.
     */
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Without an id no content view is set and no receiver is registered, so mBinding stays
        // null; onStart then skips loading and onDestroy skips unregistering.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_team_detail);
        mBinding.blockTitlebar.title.setText(R.string.outside_car_team_detail);

        ImmersionBar bar = ImmersionBar.with(this);
        bar
                .statusBarDarkFont(false, 0.2f)
                .init();
        // This second init on the same ImmersionBar runs after the first, applying dark status-bar
        // font and using topView as the status-bar spacer.
        bar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.outside_car_team_detail);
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
                ARouterUtil.startEditOutsideCarTeamActivity(mBean);
            }
        });
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only marks the data stale; the query itself waits for onStart, so a hidden screen
            // does not reload.
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered when an id was passed
        if (!TextUtils.isEmpty(mId)) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The mBinding check covers the missing-id case, where there is no view to fill.
        if (mIsRefreshData && mBinding != null) {
            queryCarTeamInfo();
            // Cleared so later starts, such as returning from the edit screen, reload only if a
            // refresh broadcast arrived meanwhile.
            mIsRefreshData = false;
        }
    }

    private void queryCarTeamInfo() {
        ReqQueryCarTeam reqQueryCarTeam = new ReqQueryCarTeam(mId, 2);
        // The ViewModel is scoped to this activity and the observer is tied to its lifecycle, so
        // results are dropped once it is destroyed.
        ViewModelProviders.of(this).get(MyViewModel.class).queryCarTeam(this, reqQueryCarTeam).observe(this,
                new Observer<RespQueryCarTeam>() {
                    @Override
                    public void onChanged(@Nullable RespQueryCarTeam respQueryCarTeam) {
                        // On error there is nothing to show, so the message is displayed and the
                        // screen closes.
                        if (respQueryCarTeam.isError()) {
                            ToastUtil.showLong(respQueryCarTeam.getMessage());
                            finish();
                            return;
                        }
                        mBean = respQueryCarTeam.getBody();
                        mBinding.carTeamName.setText(mBean.getFleetName());
                        mBinding.contact.setText(mBean.getContact());
                        mBinding.contactPhone.setText(mBean.getContactNumber());
                    }
                });
    }

    public void onClick_titlebarRight(View view) {
        // Same action as the title bar's right button.
        ARouterUtil.startEditOutsideCarTeamActivity(mBean);
    }

    public void onClick_delete(View view) {
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_car_team), R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCarTeamInfo();
                    }
                }).show();
    }

    private void deleteCarTeamInfo() {
        ReqDeleteCarTeam reqDeleteCarTeam = new ReqDeleteCarTeam(mId, 2);
        ViewModelProviders.of(this).get(MyViewModel.class).deleteCarTeam(this, reqDeleteCarTeam).observe(this,
                new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel respModel) {
                        // On error the screen stays open so the user can retry.
                        if (respModel.isError()) {
                            ToastUtils.show(respModel.getMessage());
                        } else {
                            // Tells the list screen through
                            // BroadcastFlag.OutsideCarTeamListActivity2 that a team was removed,
                            // before closing back to it.
                            sendBroadcast(new Intent(BroadcastFlag.OutsideCarTeamListActivity2));
                            ToastUtils.show(R.string.delete_success);
                            finish();
                        }
                    }
                });
    }
}
