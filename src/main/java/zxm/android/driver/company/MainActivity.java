/*
 * Shows the activity_main layout and sends each numbered click handler to one list screen through
 * ARouterUtil: affiliated car teams, outside car teams, staff, clients, long-rental cars, outside
 * rental cars, cars and orders. The handlers are public and take a View, which is the signature a
 * layout's android:onClick attribute needs.
 */
package zxm.android.driver.company;

import android.os.Bundle;
import android.view.View;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.util.ARouterUtil;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onClick_1(View view) {
        ARouterUtil.startAffiliatedCarTeamListActivity();
    }

    public void onClick_2(View view) {
        ARouterUtil.startOutsideCarTeamListActivity();
    }

    public void onClick_3(View view) {
        ARouterUtil.startStaffListActivity();
    }

    public void onClick_4(View view) {
        // The only handler that passes the activity and a flag; what false selects is decided
        // inside ARouterUtil.
        ARouterUtil.startClientListActivity(this, false);
    }

    public void onClick_5(View view) {
        ARouterUtil.startLongRentalCarListActivity();
    }

    public void onClick_6(View view) {
        ARouterUtil.startOutsideRentalCarListActivity();
    }

    public void onClick_7(View view) {
        ARouterUtil.startCarListActivity();
    }

    public void onClick_8(View view) {
        ARouterUtil.startOrderListActivity();
    }
}
