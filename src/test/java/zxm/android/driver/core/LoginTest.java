/*
 * Walks both ways into the login screen against a fresh backend from CoreRun. The password test
 * checks each refusal in order: missing account, missing password, the cleared agreement box, and
 * a wrong password that keeps the login screen. A correct password then opens SyMainActivity and
 * stores a LoginVo with the admin's phone and a non-empty token in Hawk. The SMS test checks the
 * phone format, the countdown on the send button and the missing-code refusal, then logs in with
 * the code the server last issued to that number.
 */
package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.SyMainActivity;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.company.login.SyLoginActivity;

/** The login screen: by password, and by a code sent in an SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void passwordLoginRefusesThenStoresTheLogin() {
        run.launch();
        run.app.tap("pwd_login_tv");
        run.app.tap("sub_login_tv");
        assertEquals("请输入账号", run.app.newToast());
        run.app.type("admin_et", CoreRun.ADMIN);
        run.app.tap("sub_login_tv");
        assertEquals("请输入密码", run.app.newToast());
        run.app.type("pwd_et", "654321");
        // The agreement box starts checked: this tap clears it and causes the refusal, and the
        // next tap checks it again.
        run.app.tap("ck_select_image");
        run.app.tap("sub_login_tv");
        assertEquals("请勾选用户协议", run.app.newToast());
        run.app.tap("ck_select_image");
        run.app.tap("sub_login_tv");
        assertEquals("账号或密码错误", run.app.newToast());
        assertTrue(run.app.top() instanceof SyLoginActivity);
        run.app.type("pwd_et", "123456");
        run.app.tap("sub_login_tv");
        assertTrue(run.app.top() instanceof SyMainActivity);
        LoginVo vo = Hawk.get("loginVo");
        assertEquals(CoreRun.ADMIN, vo.getLoginUserInfo().getPhoneNumber());
        assertFalse(vo.getToken().isEmpty());
    }

    @Test
    public void smsLoginSendsACodeWithACountdown() {
        run.launch();
        run.app.type("input_phone_et", "abc");
        run.app.tap("verification_code_tv");
        assertEquals("请输入正确的手机号", run.app.newToast());
        run.app.type("input_phone_et", CoreRun.ADMIN);
        run.app.tap("verification_code_tv");
        assertEquals("短信已发送，注意查收", run.app.newToast());
        // While counting down, the button shows a number of seconds followed by 秒 and cannot be
        // clicked.
        assertTrue(run.text("verification_code_tv").matches("\\d+秒"));
        assertFalse(run.app.find("verification_code_tv").isClickable());
        run.app.tap("sub_login_tv");
        assertEquals("请输入验证码", run.app.newToast());
        // lastSmsCode reads the code the server issued for this phone.
        run.app.type("verification_code_et", run.server.lastSmsCode(CoreRun.ADMIN));
        run.app.tap("sub_login_tv");
        assertTrue(run.app.top() instanceof SyMainActivity);
        assertEquals(CoreRun.ADMIN, Hawk.<LoginVo>get("loginVo").getLoginUserInfo().getPhoneNumber());
    }
}
