/*
 * Opens the agreement screen twice through the same DriverRun, passing type 1 and then type 2 in
 * the intent extra, and checks that the first shows the user agreement title and opening text
 * while the second shows the privacy policy, reading the title from the TitleBar and the body from
 * content_tv.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.xieyi.XieYiActivity;

/** Driver login → the user agreement and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class DriverAgreementTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * The title is read through the TitleBar's own getter, because run.text casts the view it
     * finds to a TextView.
     */
    private String title() {
        return ((TitleBar) run.app.find("titleBar")).getTitle().toString();
    }

    @Test
    public void showsEachAgreement() {
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), XieYiActivity.class).putExtra("type", 1));
        assertEquals("用户协议", title());
        assertTrue(run.text("content_tv").startsWith("欢迎使用司机端"));
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), XieYiActivity.class).putExtra("type", 2));
        assertEquals("隐私政策", title());
        assertTrue(run.text("content_tv").contains("位置信息"));
    }
}
