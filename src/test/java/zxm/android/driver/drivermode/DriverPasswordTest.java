/*
 * Opens the password screen directly with a from extra and the driver's phone: 1 titles it forgot
 * password and 2 change password. newPassword fills both password fields and submits, and each
 * outcome is read from the newest toast. The refusal test goes through the checks in the order the
 * screen applies them, length, match, phone, code present, code correct, fixing each fault before
 * reaching the next.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.driver.ChangPwdActivity;

/** Driver login → forgot password (from 1), driver me → change password (from 2). */
@RunWith(RobolectricTestRunner.class)
public class DriverPasswordTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    private void open(int from) {
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), ChangPwdActivity.class)
                .putExtra("from", from).putExtra("phone", DriverRun.DRIVER));
    }

    private void newPassword(String password, String again) {
        run.app.type("pwd_et", password);
        run.app.type("pwd_et2", again);
        run.app.tap("sub_login_tv");
    }

    @Test
    public void resetsAForgottenPassword() {
        open(1);
        assertEquals("忘记密码", ((TitleBar) run.app.find("titleBar")).getTitle().toString());
        // The phone extra prefills the phone field.
        assertEquals(DriverRun.DRIVER, run.text("phone_et"));
        run.app.tap("verification_code_tv");
        assertEquals("短信已发送，注意查收", run.app.newToast());
        run.app.type("verification_code_et", run.server.lastSmsCode(DriverRun.DRIVER));
        newPassword("654321", "654321");
        assertEquals("找回密码成功", run.app.newToast());
        // On success the screen closes and nothing is left on top; a direct login with the new
        // password then proves the server stored it.
        assertNull(run.app.top());
        assertEquals("李师傅", run.login(DriverRun.DRIVER, "654321").getAsJsonObject("loginUserInfo").get("userName").getAsString());
    }

    @Test
    public void newPasswordRefusals() {
        open(2);
        assertEquals("修改密码", ((TitleBar) run.app.find("titleBar")).getTitle().toString());
        newPassword("65432", "65432");
        // Five characters fail the six-character minimum.
        assertEquals("密码至少输入6位,请重新输入", run.app.newToast());
        newPassword("654321", "654322");
        assertEquals("新旧密码不一致,请重新输入", run.app.newToast());
        // A seven-digit number fails the phone check even though both passwords now match.
        run.app.type("phone_et", "1390000");
        newPassword("654321", "654321");
        assertEquals("请输入正确的手机号", run.app.newToast());
        run.app.type("phone_et", DriverRun.DRIVER);
        newPassword("654321", "654321");
        assertEquals("请输入验证码", run.app.newToast());
        run.app.tap("verification_code_tv");
        String code = run.server.lastSmsCode(DriverRun.DRIVER);
        // Picks six digits that surely differ from the code just sent, so the code check fails
        // whatever code the server generated.
        run.app.type("verification_code_et", code.equals("000000") ? "111111" : "000000");
        newPassword("654321", "654321");
        assertEquals("验证码错误", run.app.newToast());
        // After every refusal the screen stays open.
        assertTrue(run.app.top() instanceof ChangPwdActivity);
    }
}
