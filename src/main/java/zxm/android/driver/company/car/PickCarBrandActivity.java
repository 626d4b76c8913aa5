/*
 * Screen whose content comes from activity_pick_car_brand through data binding. Its only setup
 * puts the add_car string in the title bar.
 */
package zxm.android.driver.company.car;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityPickCarBrandBinding;

public class PickCarBrandActivity  extends BaseActivity {
    ActivityPickCarBrandBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    private void initViews(){
        // setContentView both inflates the layout and returns the binding, so it must run before
        // mBinding is used.
        mBinding =DataBindingUtil.setContentView(this,R.layout.activity_pick_car_brand);
        mBinding.blockTitlebar.title.setText(R.string.add_car);
    }
}
