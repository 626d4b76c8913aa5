/*
 * Activity that runs its parent's onCreate, then calls an initView whose body is empty.
 */
package zxm.android.driver.driver.nav;

import android.os.Bundle;

public class IndexActivity extends CheckPermissionsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
    }

}
