/*
 * Tests the driver starting and ending a trip from the going tab. Each test sets up an accepted
 * task through DriverRun's calls, grants the permissions the home screen asks for, then drives the
 * trip screens by view id and shown text. Afterwards the server's stored trip is read back through
 * StoreAccess, to check that what the screen showed is what was sent.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import standin.backend.StoreAccess;
import zxm.android.driver.MediaStoreProvider;
import zxm.android.driver.R;

/** Driver home → my tasks → 进行中: start a trip (出车) and end it (收车) with fees and the rider's signature. */
@RunWith(RobolectricTestRunner.class)
public class DriverTripTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void startsATripAtAPickedTimeAndAddress() {
        String task = run.acceptedTask();
        // Permissions are granted before home(), since the home screen asks for them on start.
        run.grantPermissions();
        run.home(DriverRun.DRIVER);
        // One second of main-looper time lets the home screen's delayed work run before the trip
        // screen opens.
        run.later(1);
        RecyclerView going = run.page(2);
        run.tapRow(going, 0, R.id.outCar_tv);
        // The start address comes prefilled rather than typed.
        assertTrue(run.text("start_address_tv").startsWith("广州市黄埔区"));
        // Confirming the time picker without turning it keeps its preset time. The shown text ends
        // in :00 and must equal the stored startTime exactly.
        run.app.tap("startTime_ll");
        run.app.tap("confirm_tv");
        String time = run.text("startTime_tv");
        assertTrue(time, time.endsWith(":00"));
        run.app.tap("start_address_ll");
        // The address search needs the debounce pauses before the 广州东站 result can be tapped.
        run.search("search", "广州东站");
        run.app.tap("广州东站");
        assertEquals("广州东站", run.text("start_address_tv"));
        // An emptied mileage field is refused with a toast; the retry with 1000 succeeds.
        run.app.type("startMileage_et", "");
        run.app.tap("confirm_out_car_tv");
        assertEquals("请填写公里数", run.app.newToast());
        run.app.type("startMileage_et", "1000");
        run.app.tap("confirm_out_car_tv");
        assertEquals("开始出车成功", run.app.newToast());
        // Once the trip has started, the row shows the end-trip (收车) button.
        assertEquals(View.VISIBLE, run.row(going, 0, R.id.inCar_tv).getVisibility());
        JsonObject trip = StoreAccess.trips(run.server, task).get(0);
        assertEquals(time, trip.get("startTime").getAsString());
        assertEquals("广州东站", trip.get("startAddr").getAsString());
        assertEquals("1000", trip.get("startMileage").getAsString());
    }

    @Test
    public void endsATripWithFeesAndTheRidersSignature() {
        String task = run.acceptedTask();
        // The start is set 570 minutes back with its seconds zeroed and posted straight to the
        // server, so the trip lasts about 9.5 hours.
        String start = LocalDateTime.now().minusMinutes(570).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:00"));
        run.post(run.token(DriverRun.DRIVER), "/car/message/sched/startTravel", "{\"taskId\":\"" + task
                + "\",\"startAddr\":\"广州东站\",\"startMileage\":\"1000\",\"startTime\":\"" + start + "\"}");
        run.grantPermissions();
        // The provider is registered before the signature is made, so the app's MediaStore calls
        // reach a provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        run.home(DriverRun.DRIVER);
        RecyclerView going = run.page(2);
        run.tapRow(going, 0, R.id.inCar_tv);
        // The fuel-fee field is addressed by the text 请输入油费 rather than by an id.
        run.app.type("请输入油费", "60");
        run.app.type("endMileage_et", "1150");
        run.app.type("pathway_et", "天河-番禺");
        // The first confirm leads to the summary screen whose values are checked below.
        run.app.tap("confirm_tv");
        assertEquals("1150", run.text("endMileage_tv"));
        assertEquals("天河-番禺", run.text("pathway_tv"));
        assertEquals("广州东站", run.text("startAddrTv"));
        // The expected values are the overage past the limits set in dispatchedTask. 1150 − 1000 =
        // 150 km less custMaxKilo 100 gives 50.0, and 9.5 h less custMaxTime 8 gives 1.5.
        assertEquals("50.0", run.text("diffKm_tv"));
        assertEquals("1.5", run.text("diffTime_tv"));
        assertEquals("60元", run.text("context_tv"));
        // Confirming without a signature is refused with 请签名. The pad is then opened, signed and
        // confirmed, which uploads the signature (上传成功), and the last confirm ends the trip.
        run.app.tap("confirm_tv");
        assertEquals("请签名", run.app.newToast());
        run.app.tap("signature_layout");
        run.sign();
        run.app.tap("confirm_tv");
        assertEquals("上传成功", run.app.newToast());
        run.app.tap("confirm_tv");
        assertEquals("收车成功", run.app.newToast());
        JsonObject trip = StoreAccess.trips(run.server, task).get(0);
        assertEquals("1150", trip.get("endMileage").getAsString());
        assertEquals("天河-番禺", trip.get("pathway").getAsString());
        // The stored trip keeps the uploaded signature's file id and the fuel fee of 60.
        assertFalse(trip.get("signFileId").getAsString().isEmpty());
        assertEquals("60", trip.getAsJsonArray("fees").get(0).getAsJsonObject().get("itemValue").getAsString());
        // With the trip ended, the row offers 出车 again.
        assertEquals(View.VISIBLE, run.row(going, 0, R.id.outCar_tv).getVisibility());
    }
}
