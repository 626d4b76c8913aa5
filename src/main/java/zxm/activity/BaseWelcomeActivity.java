/*
 * Splash base that finishes itself right after creation when its intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, so an already running task is shown instead of a new splash.
 */
package zxm.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

//==============启动页=================

/**
 * 基础欢迎页 <br/><br/> 继承{@link BaseActivity} <br/>
 * 若启动页是被带到前台的，则直接关闭自身。
 */
public class BaseWelcomeActivity extends BaseActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 若当前的Activity是被带到前台的（已在任务栈中），则关闭启动页
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }
}
