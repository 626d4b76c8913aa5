/*
 * Inflates the yardman-authority layout through data binding and sets the title bar text, with no
 * other behaviour.
 */
package zxm.android.driver.company.authority;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityYardmanAuthorityBinding;

public class YardmanAuthorityActivity extends BaseActivity {

    ActivityYardmanAuthorityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        // DataBindingUtil.setContentView sets the content and returns the binding, so
        // blockTitlebar is reachable only after this call.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_yardman_authority);
        mBinding.blockTitlebar.title.setText(R.string.yardman);
    }
}
