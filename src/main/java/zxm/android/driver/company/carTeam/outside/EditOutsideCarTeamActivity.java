/*
 * Edits an existing outside fleet that arrives as the serializable extra "bean". It reuses the add
 * form's layout, prefills it from the bean, and checks the same fields in the same order as the
 * add screen. It then sends a ReqUpdateCarTeam carrying the bean's fleet id. On success it
 * broadcasts to both the detail screen and the outside fleet list, so both can reload, then
 * finishes. A missing extra stops setup after a toast.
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

public class EditOutsideCarTeamActivity extends BaseActivity {

    ActivityAddCarTeamBinding mBinding;

    /**
     * Set once in onCreate, and the source of both the prefilled values and the fleet id sent on
     * update.
     */
    private RespQueryCarTeam.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a RespQueryCarTeam.BodyBean. Any other Serializable makes the cast
        // below throw a ClassCastException.
        Serializable serializable = getIntent().getSerializableExtra("bean");
        if (serializable == null) {
            ToastUtil.showLong(R.string.has_error);
            // Returning here skips initViews, so no layout is set and mBinding stays null.
            return;
        }
        mBean = (RespQueryCarTeam.BodyBean) serializable;

        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team);
        // Same layout as the add screen; the edit title string replaces the add title in both
        // title views.
        mBinding.blockTitlebar.title.setText(R.string.edit_outside_car_team);
        ImmersionBar bar = ImmersionBar.with(this);
        // As on the add screen, the second init wins: dark status bar font, with topView as the
        // placeholder.
        bar.statusBarDarkFont(false, 0.2f)
                .init();
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.edit_outside_car_team);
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

        // The prefill uses the bean's values, so confirming without changes sends back the current
        // data.
        mBinding.carTeamName.setText(mBean.getFleetName());
        mBinding.contact.setText(mBean.getContact());
        mBinding.contactPhone.setText(mBean.getContactNumber());
    }

    public void onClick_confirm(View v) {
        updateCarTeam();
    }


    private void updateCarTeam() {
        // The fleet id comes from the bean and has no input field, so the update always targets
        // the record that was opened.
        String fleetId = mBean.getFleetId();
        String name = mBinding.carTeamName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.req_car_team_name);
            return;
        }

        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(R.string.req_contact);
            return;
        }

        String mobile = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.req_contact_phone);
            return;
        }
        // Runs only after the emptiness check, so an empty field and a badly formatted number get
        // different messages.
        if (!RegexUtils.isPhoneNumber(mobile)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        // Same trailing value 2 as the add request, plus the fleet id as the first argument.
        ReqUpdateCarTeam params = new ReqUpdateCarTeam(fleetId, name, contact, mobile, 2);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.updateCarTeam(this, params).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel respModel) {
                // A failed update keeps the screen open with the form intact, so the user can
                // correct it and confirm again.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(EditOutsideCarTeamActivity.this, respModel.getMessage()).show();
                } else {
                    //send broadcast
                    sendBroadcast(new Intent(OutsideCarTeamDetailActivity.Action_Refresh));
                    sendBroadcast(new Intent(BroadcastFlag.OutsideCarTeamListActivity2));
                    ToastUtil.showLong(R.string.edit_success);
                    finish();
                }
            }
        });
    }
}
