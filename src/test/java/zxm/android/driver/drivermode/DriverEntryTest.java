/*
 * Walks into driver mode against a fresh backend for each test. The launch intent leads to the
 * company login, the company home opens the driver login, and a password or SMS login ends on the
 * driver home. Routing depends on the driver login kept in Hawk under "DriverloginVo": run.enter()
 * reaches the driver home while that entry is present and the driver login once logging out
 * removes it.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.company.SyMainActivity;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.driver.DriverLoginActivity;
import zxm.android.driver.driver.DriverMainActivity;

/** Company Home → driver mode: login by password or SMS, routing by the stored driver login, the me tab, log out. */
@RunWith(RobolectricTestRunner.class)
public class DriverEntryTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void entersFromHomeAndLogsInByPassword() {
        run.app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        run.app.tap("pwd_login_tv");
        run.app.type("admin_et", DriverRun.ADMIN);
        run.app.type("pwd_et", "123456");
        run.app.tap("sub_login_tv");
        assertTrue(run.app.top() instanceof SyMainActivity);
        // No driver login is stored yet, so this entry on the company home must lead to the driver
        // login screen.
        run.app.tap("onClick_8");
        assertTrue(run.app.top() instanceof DriverLoginActivity);
        run.app.tap("pwd_login_tv");
        run.app.type("admin_et", DriverRun.DRIVER);
        run.app.type("pwd_et", "654321");
        run.app.tap("sub_login_tv");
        // A wrong password is refused with a toast and the screen stays put, so the retry below
        // only retypes the password and keeps the account already typed.
        assertEquals("账号或密码错误", run.app.newToast());
        run.app.type("pwd_et", "123456");
        run.app.tap("sub_login_tv");
        assertTrue(run.app.top() instanceof DriverMainActivity);
        assertEquals("李师傅", Hawk.<LoginVo>get("DriverloginVo").getLoginUserInfo().getUserName());
        // Entering again shows that the stored driver login now routes straight to the driver
        // home.
        assertTrue(run.enter() instanceof DriverMainActivity);
    }

    @Test
    public void logsInBySms() {
        // This test stores no login first, so entering lands on the login screen.
        assertTrue(run.enter() instanceof DriverLoginActivity);
        run.app.type("input_phone_et", DriverRun.DRIVER);
        run.app.tap("sub_login_tv");
        // Submitting before any code is requested is refused on the code check, which comes ahead
        // of the agreement check.
        assertEquals("请输入验证码", run.app.newToast());
        run.app.tap("verification_code_tv");
        assertEquals("短信已发送，注意查收", run.app.newToast());
        run.app.type("verification_code_et", run.server.lastSmsCode(DriverRun.DRIVER));
        // The agreement box starts ticked: this tap clears it so the next submit hits the
        // agreement refusal, and the second tap ticks it again.
        run.app.tap("ck_select_image");
        run.app.tap("sub_login_tv");
        assertEquals("请勾选用户协议", run.app.newToast());
        run.app.tap("ck_select_image");
        run.app.tap("sub_login_tv");
        assertTrue(run.app.top() instanceof DriverMainActivity);
    }

    @Test
    public void meTabShowsTheDriverAndLogsOut() {
        // Seeds the stored login directly, so the test starts on the driver home without going
        // through the login screen.
        run.home(DriverRun.DRIVER);
        run.app.tap("我的");
        assertEquals("李师傅", run.text("user_tv"));
        assertEquals("示例汽车租赁有限公司", run.text("wayName_tv"));
        assertEquals("1.0", run.text("version_tv"));
        run.app.tap("version_rl");
        assertEquals("已是最新版本", run.app.newToast());
        run.app.tap("logout_tv");
        assertTrue(run.app.top() instanceof DriverLoginActivity);
        // Logging out removes the stored driver login, which is why the entry below falls back to
        // the login screen.
        assertNull(Hawk.get("DriverloginVo"));
        assertTrue(run.enter() instanceof DriverLoginActivity);
    }
}
