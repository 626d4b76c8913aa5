/*
 * Edits an existing affiliated fleet that is passed in as the Serializable extra "bean". The name,
 * contact and contact phone fields are filled in from it. On confirm, the fields are checked for
 * empty values and the phone for its format, then sent through MyViewModel.updateCarTeam. On
 * success two refresh broadcasts are sent and the page closes; on failure a message dialog is
 * shown and the form stays open.
 */
package zxm.android.driver.company.carTeam.affiliated;

import android.content.Intent;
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

import java.io.Serializable;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.databinding.ActivityAddCarTeamBinding;
import zxm.android.driver.model.req.carTeam.ReqUpdateCarTeam;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.RegexUtils;
import zxm.util.ToastUtil;

public class EditAffiliatedCarTeamActivity extends BaseActivity {
    ActivityAddCarTeamBinding mBinding;// with data binding
    private RespQueryCarTeam.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable bean = getIntent().getSerializableExtra("bean");
        // Without the extra, initViews is skipped, so no layout is set and mBean stays null.
        if (bean == null) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        mBean = (RespQueryCarTeam.BodyBean) bean;

        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team);

        mBinding.blockTitlebar.title.setText(R.string.edit_affiliated_car_team);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f).init();
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        mBinding.titleBar.setTitle(R.string.edit_affiliated_car_team);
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

        // These fields rely on mBean from onCreate, which is why initViews runs only after the
        // null check has passed.
        mBinding.carTeamName.setText(mBean.getFleetName());
        mBinding.contact.setText(mBean.getContact());
        mBinding.contactPhone.setText(mBean.getContactNumber());
    }

    public void onClick_confirm(View view) {
        updateCarTeam();
    }

    private void updateCarTeam() {
        String fleetId = mBean.getFleetId();
        String carTeamName = mBinding.carTeamName.getText().toString();
        // The checks run in field order and stop at the first failure, so each confirm shows at
        // most one toast.
        if (TextUtils.isEmpty(carTeamName)) {
            ToastUtil.showShort(R.string.req_car_team_name);
            return;
        }
        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(R.string.req_contact);
            return;
        }
        String phone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.req_contact_phone);
            return;
        }

        // The format is checked only after the empty check, so an empty phone gets the
        // required-field message instead.
        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // fleetId comes from the passed bean, not from user input, so the update always targets
        // the fleet that opened this page.
        ReqUpdateCarTeam req = new ReqUpdateCarTeam(fleetId, carTeamName, contact, phone, 1);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.updateCarTeam(this, req).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel resp) {
                // On error the page stays open with the user's edits intact, so they can be
                // corrected and sent again.
                if (resp.isError()) {
                    MyDialogUtil.createMessageDialog(EditAffiliatedCarTeamActivity.this, resp.getMessage()).show();
                    return;
                }

                // 使详情、列表页面刷新
                sendBroadcast(new Intent(AffiliatedCarTeamDetailActivity.Action_Refresh));
                sendBroadcast(new Intent(BroadcastFlag.AffiliatedCarTeamListActivity2));
                ToastUtil.showLong(R.string.edit_success);
                finish();
            }
        });
    }
}
