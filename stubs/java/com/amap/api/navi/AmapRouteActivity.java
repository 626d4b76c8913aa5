// Stand-in for AMap's navigation SDK: the route page. With no navigation engine it shows where the route goes; leaving
// it reports onExitPage to the caller's callback.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {
    public static final String EXTRA_END_NAME = "amap.navi.endName";
    public static final String EXTRA_END_LAT = "amap.navi.endLat";
    public static final String EXTRA_END_LON = "amap.navi.endLon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        String name = getIntent().getStringExtra(EXTRA_END_NAME);
        text.setText("导航至: " + (name == null ? "" : name) + "\n" + getIntent().getDoubleExtra(EXTRA_END_LAT, 0) + ", "
                + getIntent().getDoubleExtra(EXTRA_END_LON, 0));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            AmapNaviPage.getInstance().exitPage();
        }
    }
}
