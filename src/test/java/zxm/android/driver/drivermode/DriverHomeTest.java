/*
 * Checks the work the driver home does on start: dictionaries and regions cached in Hawk, a
 * version check against what the server publishes, and a timed location upload. Tests advance the
 * main looper with run.later instead of waiting, so delayed and repeating work runs on demand.
 * Uploads are observed by removing the "location" entry from the driver's record on the server, so
 * each check sees only what arrived since the previous one.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StoreAccess;
import zxm.android.driver.driver.DriverMainActivity;

/** The driver home's start: dictionaries, regions, the version check, and the car's location sent every minute. */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    /** The driver's location as the stand-in last received it, or null; taken away to see the next upload. */
    private JsonElement takeLocation() {
        return StoreAccess.user(run.server, DriverRun.DRIVER).remove("location");
    }

    /** Publishes version 9.9 (forced when force is 1) and starts the driver's home. */
    private void startWithNewVersion(int force) {
        StoreAccess.publish(run.server, "{\"appType\":1,\"clientType\":2,\"versionCode\":99,\"versionName\":\"9.9\","
                + "\"updateContent\":\"修复问题\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"isForceUpdate\":" + force + "}");
        run.home(DriverRun.DRIVER);
        run.later(1);
    }

    @Test
    public void startLoadsDataAndOffersANewerVersion() {
        startWithNewVersion(0);
        // Both Hawk lists must be filled by the start-up loads, not merely present.
        assertFalse(((List<?>) Hawk.get("car_level")).isEmpty());
        assertFalse(((List<?>) Hawk.get("provinces_data")).isEmpty());
        assertNotNull(run.app.find("发现新版本 9.9"));
        assertNotNull(run.app.find("以后再说"));
    }

    @Test
    public void aForcedUpdateStaysAfterOpeningTheDownload() {
        startWithNewVersion(1);
        // A forced update offers no later button, and opening the download leaves the dialog
        // showing, so it cannot be dismissed.
        assertNull(run.app.find("以后再说"));
        run.app.tap("立即更新");
        assertNotNull(run.app.find("发现新版本 9.9"));
    }

    @Test
    public void sendsTheLocationEveryMinuteAndGoesOnAfterAFailure() {
        run.grantPermissions();
        run.home(DriverRun.DRIVER);
        run.later(1);
        assertEquals("中心市区", DriverMainActivity.Companion.getAddressData().get(0).getName());
        // At 31 seconds after start nothing has been sent, but at 61 seconds one upload has
        // arrived, so the first send falls between the two.
        run.later(30);
        assertNull(takeLocation());
        run.later(30);
        assertEquals("020", takeLocation().getAsJsonObject().get("cityCode").getAsString());
        String backend = System.getProperty("backend.url");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Drops the active network and points the backend at an unreachable port, so the next tick
        // fails on both counts; the original values are saved first so they can be put back.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("backend.url", "http://127.0.0.1:1");
        run.later(60);
        // The failed tick shows the offline toast and sends nothing.
        assertEquals("网络断开,请重连", run.app.newToast());
        assertNull(takeLocation());
        // With the URL and network restored, the following minute uploads again, which shows the
        // timer keeps running after a failure.
        System.setProperty("backend.url", backend);
        shadowOf(cm).setActiveNetworkInfo(network);
        run.later(60);
        assertNotNull(takeLocation());
    }
}
