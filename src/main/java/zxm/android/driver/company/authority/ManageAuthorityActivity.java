/*
 * Inflates the authority-management layout through data binding and sets the title bar text, with
 * no other behaviour.
 */
package zxm.android.driver.company.authority;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityManageAuthorityBinding;

public class ManageAuthorityActivity extends BaseActivity {

    ActivityManageAuthorityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        // DataBindingUtil.setContentView both sets the content and returns the binding, so the
        // title can be set only after this call.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_manage_authority);
        mBinding.blockTitlebar.title.setText(R.string.authority_manage);
    }
}
