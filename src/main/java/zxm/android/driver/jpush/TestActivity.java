/*
 * Shows a full-screen TextView; when the activity has an intent, it displays the notification
 * title and alert text read from JPush extras keys.
 */
package zxm.android.driver.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tx=new TextView(this);
        tx.setText("用户自定义打开的Activity");
        if (getIntent()!=null){
            Bundle mParams = getIntent().getExtras();
            String Title = null;
            String Content = null;
            // Without extras, both values stay null, and the concatenation below prints them as
            // "null".
            if(null != mParams){
                Title=mParams.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                Content=mParams.getString("cn.jpush.android.ALERT");
            }
            tx.setText("Title : " + Title + "  Content : " + Content);
        }
        // Added through addContentView, since no layout is set; FILL_PARENT makes the view fill
        // the window.
        addContentView(tx, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }
}
