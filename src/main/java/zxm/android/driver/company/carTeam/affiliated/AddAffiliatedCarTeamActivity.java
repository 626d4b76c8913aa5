/*
 * Collects a fleet name, contact person and contact phone from a data-bound form, checks them one
 * by one, and submits them through the shared view model. On success it broadcasts to the fleet
 * list screen so it can refresh, shows a toast and closes. On error it shows the server message in
 * a dialog and stays open so the user can correct the input.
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

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.databinding.ActivityAddCarTeamBinding;
import zxm.android.driver.model.req.carTeam.ReqAddCarTeam;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.RegexUtils;

public class AddAffiliatedCarTeamActivity extends BaseActivity {
    ActivityAddCarTeamBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team);
        mBinding.blockTitlebar.title.setText(R.string.add_affiliated_car_team);

        // Two init calls run in turn: the second switches the status bar to dark text and binds
        // topView as the status bar placeholder.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setTitle(R.string.add_affiliated_car_team);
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

    /**
     * Public with a single View parameter so it can be wired as a click handler; it only delegates
     * to addCarTeam.
     */
    public void onClick_confirm(View v) {
        addCarTeam();
    }

    /**
     * Checks run in order and the first failure stops with its own toast. An empty phone gets the
     * required-field message, and only a non-empty phone reaches the format check.
     */
    private void addCarTeam() {
        String carTeamName = mBinding.carTeamName.getText().toString();
        if (TextUtils.isEmpty(carTeamName)) {
            ToastUtils.show(R.string.req_car_team_name);
            return;
        }

        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(R.string.req_contact);
            return;
        }

        String contactPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.show(R.string.req_contact_phone);
            return;
        }

        if (!RegexUtils.isPhoneNumber(contactPhone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        ReqAddCarTeam reqBody = new ReqAddCarTeam(carTeamName, contact, contactPhone, 1);
        // The observer is tied to this activity's lifecycle, so the result is delivered only while
        // the screen is active; each confirm click starts a new request and observation.
        ViewModelProviders.of(this).get(MyViewModel.class).addCarTeam(this, reqBody).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(AddAffiliatedCarTeamActivity.this, respModel.getMessage()).show();
                } else {
                    // Broadcast is sent before finish so the list screen listening on this action
                    // can reload.
                    sendBroadcast(new Intent(BroadcastFlag.AffiliatedCarTeamListActivity2));
                    ToastUtils.show(R.string.add_success);
                    finish();
                }
            }
        });
    }
}
