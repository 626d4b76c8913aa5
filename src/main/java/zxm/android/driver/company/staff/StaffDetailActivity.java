/*
 * Shows one staff member's details, fetched by the id in the launching intent, and lets the user
 * open the edit screen or delete the staff member. Loading is driven by mIsRefreshData: it starts
 * true, and onStart loads and clears it. A broadcast on Action_Refresh, sent by the edit screen
 * after a successful save, sets it again, so the record reloads when this screen returns to the
 * foreground. The title bar's right action hands the last loaded record to EditStaffActivity.
 * Deletion goes through a confirmation dialog and a view model; on success it broadcasts a staff
 * list refresh and closes.
 */
package zxm.android.driver.company.staff;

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

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.staff.stafflist.QueryUserInfoVo;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityStaffDetailBinding;
import zxm.android.driver.model.req.user.ReqDeleteUser;
import zxm.android.driver.model.req.user.ReqQueryUser;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.CollectionUtils;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.ToastUtil;

/**
 * 员工详情页面
 */
public class StaffDetailActivity extends BaseActivity {
    /**
     * The value is the class's simple name plus ".refresh", i.e. "StaffDetailActivity.refresh".
     */
    public static String Action_Refresh = StaffDetailActivity.class.getSimpleName() + ".refresh";
    ActivityStaffDetailBinding mBinding;
    private String mId;
    /**
     * Starts true so the first onStart loads the record.
     */
    private boolean mIsRefreshData = true;
    /**
     * The last loaded record, null until a load succeeds; it is passed to the edit screen as it
     * stands.
     */
    private QueryUserInfoVo mBean;
    // Marks the data as stale so it is reloaded on the next onStart
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Without an id the screen shows an error and returns before the layout or the receiver
        // are set up, leaving mBinding null.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBinding is non-null exactly when initViews ran, which is also when the receiver was
        // registered, so this guard keeps registration and unregistration paired.
        if (mBinding != null) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared as soon as the asynchronous request starts; the error callback sets
        // it back so the next onStart retries.
        if (mIsRefreshData && mBinding != null) {
            queryStaffInfo();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_staff_detail);
        mBinding.blockTitlebar.title.setText(R.string.staff_detail);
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

                Intent intent = new Intent(StaffDetailActivity.this, EditStaffActivity.class);
                // If no load has succeeded yet, this passes null and the edit screen shows an
                // empty form.
                intent.putExtra("bean", mBean);
                StaffDetailActivity.this.startActivity(intent);
            }
        });
    }

    private void queryStaffInfo() {

        ReqQueryUser model = new ReqQueryUser(mId);

        String postJson = GsonUtil.toJson(model);


        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/user/queryUserInfo",
                postJson, new HoCallback<QueryUserInfoVo>() {
            @Override
            public void onErrorResponse(@NotNull String s) {
                // Re-marks the data as stale so the next onStart tries again.
                mIsRefreshData = true;
                ToastUtil.showLong(s);
            }

            @Override
            public void handleSuccess(@NotNull String s, @NotNull HoBaseResponse<QueryUserInfoVo> response) {
                // Builds the role label the same way the edit screen does, with "role_type" names
                // falling back to ids.
                mBean = response.getBody();

                if (mBean == null) return;

                try {
                    List<Integer> roleIds = mBean.getRoleId();
                    if (CollectionUtils.checkNull(roleIds)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        HashMap<String, String> roleTypeMap = (HashMap<String, String>) CommonRequest.Companion.getMap().get("role_type");
                        for (Integer id : roleIds) {
                            String roleName = roleTypeMap == null ? null : roleTypeMap.get(id.toString());
                            stringBuilder.append(roleName != null ? roleName : id.toString());
                            stringBuilder.append(",");
                        }
                        String s1 = stringBuilder.toString();
                        mBinding.staffRole.setText(s1.substring(0, s1.length() - 1));

                        // Unlike the edit screen, this also checks that driver data exists, so the
                        // driver section is hidden when it is absent.
                        if (roleIds.contains(7) && mBean.getDriver() != null) {
                            QueryUserInfoVo.DriverBean driver = mBean.getDriver();
                            mBinding.drivercaridEt.setText(driver.getDriverLicense());
                            mBinding.emergencyPersonEt.setText(driver.getUrgencyContact());
                            mBinding.emergencyPhoneEt.setText(driver.getUrgencyContactTel());
                            mBinding.driverLl.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.driverLl.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBinding.addresEt.setText(mBean.getAddress());
                mBinding.staffName.setText(mBean.getUserName());
                mBinding.contactPhone.setText(mBean.getPhoneNumber());
                mBinding.idCard.setText(mBean.getCardId());
                mBinding.hiredate.setText(mBean.getOnboardingDate());
            }
        });
    }

    private void deleteStaffInfo() {

        ReqDeleteUser model = new ReqDeleteUser(mId);
        // Observes the view model's delete result. An error result shows its message; success
        // notifies the staff list and closes this screen.
        MyViewModel myViewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        myViewModel.deleteUser(this, model).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel model) {
                if (model.isError()) {
                    ToastUtil.showLong(model.getMessage());
                } else {
                    //通知员工列表页面去刷新
                    sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                    ToastUtil.showLong(R.string.delete_success);
                    finish();
                }
            }
        });
    }

    public void onClick_delete(View view) {
        // Deletion runs only after the user confirms in the dialog.
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_staff), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteStaffInfo();
            }
        }).show();
    }

    public void onClick_titlebarRight(View view) {
    }
}
