/*
 * Base activity that adds every created instance to a shared static stack and removes it on
 * destroy, so static helpers can reach the newest one or finish them all. Each instance also
 * records whether it is stopped, and hides the soft keyboard when destroyed.
 */
package zxm.android.driver.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Stack;

public class BaseActivity extends AppCompatActivity {
    /** 所有Activity列表 */
    protected static Stack<Activity> mActivities = new Stack<Activity>();
    //标志 activity 是否在 onstop 状态
    public boolean mIsOnStop = false;

    /**
     * 获取正在运行的Activity栈顶
     */
    public static Activity getTopActivity() {
        if (mActivities.size() > 0) {
            return mActivities.lastElement();
        }
        return null;
    }

    /**
     * 获取所有正在运行的Activity列表
     */
    public static Stack<Activity> getAllActivities() {
        return mActivities;
    }

    /**
     * 销毁所有Activity
     */
    public static void finishAllActivities() {
        // finish() only requests destruction, and removal happens later in onDestroy, so the
        // indexes stay valid during this loop.
        for (int i = 0; i < mActivities.size(); i++) {
            Activity activity = mActivities.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsOnStop = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        mIsOnStop = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
        mActivities.remove(this);
    }


    /**
     * 点击返回按钮
     */
    public void onClick_back(View v) {
    	finish();
    }
}
