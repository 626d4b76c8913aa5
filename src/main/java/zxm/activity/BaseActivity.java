/*
 * Base activity whose instances all share one static stack: onCreate pushes the activity and
 * onDestroy removes it, so the stack holds the live activities in creation order. Static helpers
 * read the top entry or finish every entry. mIsOnStop is true between onStop and the next onStart.
 */
package zxm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

import zxm.util.KeyboardUtil;

/**
 * 自定义基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 全局管理Activity
     */
    protected static Stack<Activity> mActivities = new Stack<>();

    /** 是否处于onStop状态 */
    public boolean mIsOnStop = false;

    /**
     * 获取堆栈中的最顶层的Activity(若有多个页面处于Resume状态<画中画、分屏、弹出小窗>，则获取最后启动的Activity)
     */
    public static Activity getTopActivity() {
        // The last element is the most recently created activity that is not yet destroyed; null
        // when the stack is empty.
        if (mActivities.size() > 0) return mActivities.lastElement();
        return null;
    }

    //获取所有Activity
    public static Stack<Activity> getAllActivities() {
        return mActivities;
    }

    /** 结束所有Activity */
    public static void finishAllActivities() {
        // An index loop works because finish() only schedules destruction, and each entry leaves
        // the stack later in onDestroy.
        for (int i = 0; i < mActivities.size(); i++) {
            Activity activity = mActivities.get(i);
            if (activity != null)
                activity.finish();
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);  //打入Activity栈
    }

    @Override protected void onStart() {
        super.onStart();
        mIsOnStop = false;
    }

    @Override protected void onStop() {
        super.onStop();
        mIsOnStop = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyBoard(this);
        mActivities.remove(this);  //从Activity栈中删除
    }

    /** 点击标题返回 */
    public void onClick_back(View view) {
        finish();
    }
}
