package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.SyMainActivity;
import zxm.android.driver.company.login.SyLoginActivity;

/** The launcher routes to the login screen on a clean install, and to the main screen once a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void cleanInstallLandsOnLogin() {
        assertEquals(SyLoginActivity.class, run.launch().getClass());
    }

    @Test
    public void storedLoginLandsOnMain() {
        run.login();
        assertEquals(SyMainActivity.class, run.launch().getClass());
    }
}
