/*
 * Checks the main screen reached by logging in as the admin against a fresh backend. It covers the
 * data cached at start-up, location starting after permission is granted and again after the GPS
 * settings screen returns, and every home button and Me row opening its screen. It also covers
 * logout clearing the stored login and the double-back exit. The location test empties the
 * LocationUtils city before each check, so a city value can only come from a new fix.
 */
package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import com.orhanobut.hawk.Hawk;
import java.security.Permission;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.company.SyMainActivity;
import zxm.android.driver.company.bill.FinancialMageActivity;
import zxm.android.driver.company.cardispatch.CardispatchActivity;
import zxm.android.driver.company.cardispatch.TaskListActivity;
import zxm.android.driver.company.login.SyLoginActivity;
import zxm.android.driver.company.me.tab.CarGroupListActivity;
import zxm.android.driver.company.me.tab.VipActivity;
import zxm.android.driver.company.msgmanage.InformationActivity;
import zxm.android.driver.company.order.LocationUtils;
import zxm.android.driver.company.order.OrderListActivity;
import zxm.android.driver.company.platform.PlatformListActivity;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.driver.DriverLoginActivity;

/** The main screen after login: start-up loads, location prompts, the two tabs, their buttons and rows, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void dictionariesRolesAndRegionsLoad() {
        run.login();
        for (String key : new String[] {"car_num_interval", "car_num_list", "car_color", "client_identity", "car_level",
                "car_rent_type", "use_car_type", "own_car_type", "equipment_data", "provinces_data"}) {
            // The key is the assertion message, so a failure names the empty dictionary.
            assertFalse(key, Hawk.<List<?>>get(key).isEmpty());
        }
        assertFalse(CommonRequest.Companion.getMap().get("role_type").isEmpty());
    }

    @Test
    public void locationStartsOnceAllowedOrSwitchedOn() {
        Activity main = run.login();
        // The main screen asks for location permissions with request code 100, and the same code
        // is fed back below.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        LocationUtils.Companion.setCity("");
        // Granting in the shadow application first makes any later permission check agree with the
        // results passed to the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(100, shadowOf(main).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        run.app.settle();
        // The city was emptied just before, so this value shows that location ran after the grant.
        assertEquals("广州市", LocationUtils.Companion.getCity());

        LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, coming back to the main screen from another screen shows the prompt
        // dialog. Its positive button leads to the location settings, whose result is delivered by
        // hand below.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        run.app.tap("我的");
        run.app.tap("vip_rl");
        run.app.back();
        assertEquals("系统检测到未开启GPS定位服务,请开启", run.text("content_tv"));
        run.app.tap("positive_btn");
        LocationUtils.Companion.setCity("");
        // receiveResult matches the activity's earlier start of this settings action, so the main
        // screen's result handler runs and starts location again.
        shadowOf(main).receiveResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), Activity.RESULT_OK, null);
        run.app.settle();
        assertEquals("广州市", LocationUtils.Companion.getCity());
    }

    @Test
    public void homeButtonsAndMeRowsOpenTheirScreens() {
        Activity main = run.login();
        // Driver mode last: once entered, the app's calls carry the driver's login.
        Object[][] buttons = {{"onClick_6", InformationActivity.class}, {"onClick_1", OrderListActivity.class},
            {"onClick_2", TaskListActivity.class}, {"onClick_3", FinancialMageActivity.class},
            {"onClick_4", CardispatchActivity.class}, {"onClick_10", PlatformListActivity.class}, {"我的", null},
            {"see_group_rl", CarGroupListActivity.class}, {"vip_rl", VipActivity.class}, {"首页", null},
            {"onClick_8", DriverLoginActivity.class}};
        // After each tap, every activity above main is finished so that the next button is tapped
        // on the main screen. Entries with a null class are tab switches and must leave
        // SyMainActivity on top.
        for (Object[] b : buttons) {
            run.app.tap((String) b[0]);
            // The button name is the assertion message, so a failure names the entry that opened
            // the wrong screen.
            assertEquals(b[0].toString(), b[1] == null ? SyMainActivity.class : b[1], run.app.top().getClass());
            while (run.app.top() != main) {
                run.app.top().finish();
                run.app.settle();
            }
        }
    }

    @Test
    public void logOutReturnsToLogin() {
        run.fromMe("vip_rl");
        run.app.back();
        run.app.tap("logout_tv");
        assertTrue(run.app.top() instanceof SyLoginActivity);
        // Logout deletes loginVo, so a new launch starts at the login screen rather than the main
        // one.
        assertNull(Hawk.get("loginVo"));
        assertEquals(SyLoginActivity.class, run.launch().getClass());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        Activity main = run.login();
        run.app.back();
        assertEquals("再点一下退出APP", run.app.newToast());
        SecurityManager before = System.getSecurityManager();
        // A temporary SecurityManager turns System.exit into an exception carrying the status, so
        // the test process keeps running. Its empty checkPermission lets everything else through,
        // and the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity is already finishing, since finish ran before the exit call threw.
        assertTrue(main.isFinishing());
    }
}
