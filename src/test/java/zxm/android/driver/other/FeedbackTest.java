/*
 * Checks the feedback screen: an empty submit is refused, then a gallery picture and text are sent
 * and the screen closes.
 */
package zxm.android.driver.other;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zxm.android.driver.AppDriver;
import zxm.android.driver.main.FeedbackActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private OtherData data;

    @Before
    public void setUp() {
        data = new OtherData(application);
    }

    @After
    public void tearDown() {
        // stop also puts backend.url back to the value it had before the test.
        data.stop();
    }

    @Test
    public void sendFeedbackWithAPicture() {
        AppDriver app = new AppDriver(application);
        app.start(new Intent(application, FeedbackActivity.class));
        app.tap("提交");
        assertTrue(ShadowToast.showedToast("请输入内容"));

        // pick taps the add button until the gallery opens, then hands the picture back as the
        // picker's result.
        data.pick(app, "＋ 添加图片", data.picture("seat"));
        assertTrue(ShadowToast.showedToast("上传成功"));
        app.type("context_et", "后排座椅有异味");
        app.tap("提交");
        assertTrue(ShadowToast.showedToast("提交反馈成功"));
        // After a successful submit, the screen is gone or finishing.
        assertTrue(app.top() == null || app.top().isFinishing());
    }
}
