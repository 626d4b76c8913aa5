/*
 * Drives the driver app's trip screens under Robolectric, with OtherData answering and querying
 * the driver API and AppDriver starting screens, typing, tapping and reading texts. setUp makes a
 * fresh pair for each test, and tearDown stops the data after every test, including a failed one.
 * A test makes an ended trip and may report its fees through the API. It then opens a screen with
 * the trip id in the tripId extra, acts on it, and checks the toast, the views or the trip as data
 * reads it back. Two tests swap OkGo's shared OkHttpClient and hand OkGo a client again in a
 * finally block.
 */
package zxm.android.driver.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zxm.android.driver.AppDriver;
import zxm.android.driver.R;
import zxm.android.driver.trip.EditCostActivity;
import zxm.android.driver.trip.EditTripActivity;
import zxm.android.driver.trip.TripReportDetailsActivity;
import zxm.android.driver.trip.TripReportEditActivity;
import zxm.android.driver.trip.TripReportFragment;

/** The trip screens: the lists of trips to report and reported, reporting, viewing and editing a trip and its fees. */
@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {
    /** The driver home's place for the trips tab. */
    public static class Home extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is added into this container by its id, and generateViewId gives an id
            // that no layout resource uses.
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            // commitNow runs the add before onCreate returns instead of queueing it, so the trips
            // tab is in place as soon as the activity starts.
            getSupportFragmentManager().beginTransaction().add(container.getId(), TripReportFragment.install(0)).commitNow();
        }
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private OtherData data;
    private AppDriver app;

    @Before
    public void setUp() {
        data = new OtherData(application);
        app = new AppDriver(application);
    }

    @After
    public void tearDown() {
        data.stop();
    }

    /**
     * Every trip screen is started the same way, with the trip in the tripId extra.
     */
    private void open(Class<?> screen, String trip) {
        app.start(new Intent(application, screen).putExtra("tripId", trip));
    }

    /**
     * Reports through the API rather than the screen. parkFee 20, remark 夜间停车 and an empty
     * certificate list are fixed, and only the oil fee is given; editTripAndItsFees relies on that
     * parkFee of 20.
     */
    private void report(String trip, String oilFee) {
        data.post(data.driver, "/driver/task/reportTrip", "{\"tripId\":\"" + trip + "\",\"oilFee\":\"" + oilFee
                + "\",\"parkFee\":\"20\",\"remark\":\"夜间停车\",\"feeCertList\":[]}");
    }

    /**
     * data.trip is asked anew on each call; the fee part sits under driverTripFeeVO and the trip
     * part under driverTripVO.
     */
    private JsonObject fee(String trip) {
        return data.trip(trip).getAsJsonObject("driverTripFeeVO");
    }

    @Test
    public void listTripsToReportAndReported() {
        String reported = data.endedTrip();
        report(reported, "60");
        // repoState 2 asks for reported trips; with one trip reported, row 0 must be that trip.
        JsonObject reportedRow = data.post(data.driver, "/driver/task/queryTripList", "{\"repoState\":2}")
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(reported, reportedRow.get("tripId").getAsString());
        // The reported trip's order is started and ended again, which is expected to give a trip
        // still to report, ending at 白云机场, for the home list.
        String task = data.trip(reported).get("orderId").getAsString();
        data.post(data.driver, "/driver/task/startTrip", "{\"orderId\":\"" + task + "\",\"startAddr\":\"广州南站\","
                + "\"startKilo\":\"1080\",\"startTime\":\"2024-01-11 09:00\"}");
        data.post(data.driver, "/driver/task/endTrip", "{\"orderId\":\"" + task + "\",\"endAddr\":\"白云机场\","
                + "\"endKilo\":\"1150\",\"endTime\":\"2024-01-11 12:00\"}");

        // texts() entries read as '#' plus a view's id name, a space, then its text. The first
        // tab's rows offer 行程上报, and after tapping 已上报 the rows offer 查看详情.
        app.start(new Intent(application, Home.class));
        assertTrue(app.texts().toString(), app.texts().contains("#endAddrTv 白云机场"));
        assertTrue(app.texts().contains("#tripReportTv 行程上报"));
        app.tap("已上报");
        assertTrue(app.texts().toString(), app.texts().contains("#tripReportTv 查看详情"));
        app.tap("查看详情");
        assertEquals(TripReportDetailsActivity.class, app.top().getClass());
    }

    @Test
    public void reportTripFeesWithACertificate() {
        String trip = data.endedTrip();
        open(TripReportEditActivity.class, trip);
        app.type("oilFeeEt", "60");
        app.type("parkFeeEt", "20");
        data.pick(app, "＋ 添加图片", data.picture("receipt"));
        app.tap("上报");

        assertTrue(ShadowToast.showedToast("上报成功"));
        JsonObject fee = fee(trip);
        assertEquals("60", fee.get("oilFee").getAsString());
        assertEquals(1, fee.getAsJsonArray("feeCertList").size());
        assertEquals(2, data.trip(trip).getAsJsonObject("driverTripVO").get("repoState").getAsInt());
    }

    @Test
    public void certificatesKeepTheGridsOrderWhenUploadsFinishOutOfOrder() {
        String trip = data.endedTrip();
        open(TripReportEditActivity.class, trip);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The first picture's upload is held on its way out until the second one has been stored.
        CountDownLatch held = new CountDownLatch(1);
        // Counts batchUpload requests so that only the first, numbered 0, waits. The wait is
        // capped at 10 seconds, so a latch that is never released can't hang the test.
        AtomicInteger uploads = new AtomicInteger();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/batchUpload") && uploads.getAndIncrement() == 0) {
                try {
                    held.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again for the caller, and the request then goes
                    // on.
                    Thread.currentThread().interrupt();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            data.pick(app, "＋ 添加图片", data.picture("receipt"));
            data.pick(app, "＋ 添加图片", data.picture("ticket"));
        } finally {
            // Released in finally so the held upload can't wait out its 10 seconds if picking
            // throws, and OkGo gets its own client back before the report.
            held.countDown();
            OkGo.getInstance().setOkHttpClient(client);
        }
        app.settle();
        app.type("oilFeeEt", "60");
        app.type("parkFeeEt", "20");
        app.tap("上报");

        assertTrue(ShadowToast.showedToast("上报成功"));
        // the server numbers files as it stores them: the first picture's, stored last, still comes first
        JsonArray certs = fee(trip).getAsJsonArray("feeCertList");
        // Suppose the files are stored as 1001 (ticket) then 1002 (receipt). A list in grid order
        // is then [.../1002, .../1001], so entry 0's number must be the larger one.
        assertTrue(certs.toString(), fileNumber(certs.get(0).getAsString()) > fileNumber(certs.get(1).getAsString()));
    }

    /**
     * Reads the number between the last '/' and the last '.', e.g. "/files/1002.jpg" gives 1002. A
     * path with no '.' after its last '/' makes substring throw, and a non-numeric name makes
     * parseLong throw.
     */
    private static long fileNumber(String path) {
        return Long.parseLong(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
    }

    @Test
    public void viewReportedTrip() {
        String trip = data.endedTrip();
        report(trip, "60");
        open(TripReportDetailsActivity.class, trip);

        assertEquals("广州南站", ((TextView) app.top().findViewById(R.id.endAddressTv)).getText().toString());
        assertEquals("60", ((TextView) app.top().findViewById(R.id.oilFeeTv)).getText().toString());
        assertEquals("夜间停车", ((TextView) app.top().findViewById(R.id.remarkTv)).getText().toString());
        // The report sent no mile fee, and the mile-fee row is then expected to be GONE.
        assertEquals(View.GONE, app.top().findViewById(R.id.mileFeeLl).getVisibility());
        app.tap("编辑费用");
        assertEquals(EditCostActivity.class, app.top().getClass());
    }

    @Test
    public void editTripAndItsFees() {
        String trip = data.endedTrip();
        report(trip, "60");
        open(EditTripActivity.class, trip);
        app.type("endKmEt", "1100");
        app.tap("保存");
        // Saving on the trip screen is expected to toast 上报成功, while the cost screen's save below
        // toasts 修改成功.
        assertTrue(ShadowToast.showedToast("上报成功"));
        assertEquals("1100", data.trip(trip).getAsJsonObject("driverTripVO").get("endKilo").getAsString());

        open(EditCostActivity.class, trip);
        app.type("oilFeeEt", "80");
        app.tap("保存");
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("80", fee(trip).get("oilFee").getAsString());
        // parkFee is still the 20 that report() sent, so saving with only the oil fee retyped must
        // keep the other fee.
        assertEquals("20", fee(trip).get("parkFee").getAsString());
    }

    @Test
    public void aRejectedSignatureLeavesTheScreen() {
        String trip = data.endedTrip();
        open(EditTripActivity.class, trip);
        // /file/upload is made to answer code "0" with a message. The screen must show that
        // message as a toast and leave endSignIv with no drawable.
        OkHttpClient client = OtherData.answer("/file/upload", "{\"code\":\"0\",\"message\":\"签名上传失败\"}");
        try {
            app.tap("endSignLl");
            data.sign(app);
        } finally {
            // OkGo is given the client from OtherData.answer whether or not the signing steps
            // throw.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertTrue(ShadowToast.showedToast("签名上传失败"));
        assertNull(((ImageView) app.top().findViewById(R.id.endSignIv)).getDrawable());
    }
}
