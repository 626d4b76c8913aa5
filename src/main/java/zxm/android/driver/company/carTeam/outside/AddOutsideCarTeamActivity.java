/*
 * Form screen for adding an outside fleet. addCarTeam checks the name, contact and mobile fields
 * in that order, stops at the first failure with a toast, and rejects a mobile that RegexUtils
 * does not accept as a phone number. It then sends a ReqAddCarTeam through MyViewModel and
 * observes the response. An error shows the server message in a dialog. Success broadcasts to the
 * outside fleet list, shows a toast and closes the screen.
 */
package zxm.android.driver.company.carTeam.outside;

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
import zxm.util.ToastUtil;

public class AddOutsideCarTeamActivity extends BaseActivity {

    ActivityAddCarTeamBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // This layout is the same one the edit screen uses; only the titles set here differ.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team);
        mBinding.blockTitlebar.title.setText(R.string.add_outside_car_team);
        // statusBarDarkFont is applied twice. The second init sets dark font and uses topView as
        // the status bar placeholder, and that is the state left on screen.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f)
                .init();
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.add_outside_car_team);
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

    public void onClick_confirm(View v) {
        addCarTeam();
    }


    private void addCarTeam() {
        String name = mBinding.carTeamName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(R.string.req_car_team_name);
            return;
        }
        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(R.string.req_contact);
            return;
        }
        String mobile = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort(R.string.req_contact_phone);
            return;
        }
        // The format check comes after the emptiness check, so an empty field gets its own
        // message.
        if (!RegexUtils.isPhoneNumber(mobile)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // The final argument is 2, the same value the edit screen sends with its update request.
        ReqAddCarTeam params = new ReqAddCarTeam(name, contact, mobile, 2);

        // ViewModelProviders.of(this) returns the ViewModel scoped to this activity, so repeated
        // confirms share one instance.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);

        viewModel.addCarTeam(this, params).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                // The observer reads respModel without a null check, so the LiveData is expected
                // to emit a non-null response.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(AddOutsideCarTeamActivity.this, respModel.getMessage()).show();
                } else {
                    //send broadcast
                    sendBroadcast(new Intent(BroadcastFlag.OutsideCarTeamListActivity2));
                    ToastUtil.showLong(R.string.add_success);
                    finish();
                }
            }
        });


    }
}
