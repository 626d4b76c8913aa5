package zxm.android.driver.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.robolectric.Robolectric;
import standin.backend.StandInServer;
import zxm.android.driver.AppDriver;
import zxm.android.driver.MediaStoreProvider;
import zxm.android.driver.R;
import zxm.android.driver.StandIn;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.config.MyApplication;
import zxm.android.driver.util.PERMISSIONS;

/**
 * The other version's screens under test: the stand-in backend with the seed driver (13900000000) signed in as the
 * driver login does, tasks dispatched to that driver through the company's calls, and the user's hand for the
 * photo picker and the signature pad.
 */
final class OtherData {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    final StandInServer server;
    final Application app;
    private final String backend = System.getProperty("backend.url");
    String driver;

    OtherData(Application app) {
        this.app = app;
        server = StandInServer.start(0);
        System.setProperty("backend.url", server.url());
        shadowOf(app).grantPermissions(PERMISSIONS.needPermissions);
        shadowOf(app).grantPermissions(PERMISSIONS.rw10Permission);
        JsonObject login = post("", "/driver/user/login", "{\"phoneNumber\":\"13900000000\",\"password\":\"123456\"}")
                .getAsJsonObject();
        driver = login.get("token").getAsString();
        MyApplication.Companion.setAppVersion(2);
        Hawk.put("DriverloginVo", new Gson().fromJson(login, LoginVo.class));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a JSON body and returns the reply's body, failing on any code but "1". */
    JsonElement post(String token, String path, String json) {
        Request request = new Request.Builder().url(server.url() + path).header("token", token)
                .post(RequestBody.create(JSON, json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!"1".equals(reply.get("code").getAsString())) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.get("body");
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** The company takes order 1 and dispatches it to the seed driver with a car; the driver takes it. */
    String takenTask() {
        String admin = post("", "/car/message/auth/login",
                "{\"loginType\":\"pap\",\"phoneNumber\":\"13800000000\",\"password\":\"123456\"}")
                .getAsJsonObject().get("token").getAsString();
        post(admin, "/car/message/order/updateOrderState", "{\"orderId\":1,\"state\":2}");
        post(admin, "/car/message/car/addCarInfo", "{\"carDetail\":{\"carLicense\":\"粤A12345\",\"seriesId\":201,"
                + "\"carLevelId\":3},\"carDriverRel\":{\"driverId\":1}}");
        String carId = post(admin, "/car/message/car/queryCarList", "{}").getAsJsonArray().get(0).getAsJsonObject()
                .get("carId").getAsString();
        post(admin, "/car/message/task/addTask", "{\"taskDetail\":{\"orderId\":1,\"carId\":\"" + carId
                + "\",\"isOwn\":\"1\",\"custFeeType\":2,\"custRentFee\":500,\"custMaxKilo\":100,\"custMaxTime\":8},"
                + "\"taskSchedulRecord\":{},\"custFeeTemplateList\":[{\"itemId\":2},{\"itemId\":3}]}");
        String task = post(driver, "/driver/task/queryTaskList", "{\"state\":1,\"pageNum\":1,\"pageSize\":20}")
                .getAsJsonArray().get(0).getAsJsonObject().get("orderId").getAsString();
        post(driver, "/driver/task/confirmTask", "{\"orderId\":\"" + task + "\"}");
        return task;
    }

    /** A taken task whose trip has started (1000 km, early in the morning of 10 January 2024). */
    String startedTask() {
        String task = takenTask();
        post(driver, "/driver/task/startTrip", "{\"orderId\":\"" + task + "\",\"startAddr\":\"广州东站\","
                + "\"startKilo\":\"1000\",\"startTime\":\"2024-01-10 09:00\",\"startCertList\":[]}");
        return task;
    }

    /** A trip driven and ended: its id, waiting to be reported. */
    String endedTrip() {
        String task = startedTask();
        post(driver, "/driver/task/endTrip", "{\"orderId\":\"" + task + "\",\"endAddr\":\"广州南站\","
                + "\"endKilo\":\"1080\",\"endTime\":\"2024-01-10 18:00\",\"endCertList\":[],\"endSign\":\"\"}");
        return post(driver, "/driver/task/queryTripList", "{\"repoState\":1,\"pageNum\":1,\"pageSize\":20}")
                .getAsJsonArray().get(0).getAsJsonObject().get("tripId").getAsString();
    }

    /** The task's trip as the trip screens see it; a trip still open is first ended (1080 km) to be listed. */
    JsonObject tripOfTask(String task) {
        JsonArray rows = post(driver, "/driver/task/queryTripList", "{\"repoState\":1}").getAsJsonArray();
        if (rows.size() == 0) {
            post(driver, "/driver/task/endTrip", "{\"orderId\":\"" + task + "\",\"endAddr\":\"广州南站\","
                    + "\"endKilo\":\"1080\",\"endTime\":\"2099-01-01 00:00\"}");
            rows = post(driver, "/driver/task/queryTripList", "{\"repoState\":1}").getAsJsonArray();
        }
        return trip(rows.get(0).getAsJsonObject().get("tripId").getAsString());
    }

    JsonObject trip(String tripId) {
        return post(driver, "/driver/task/queryTripDetail", "{\"tripId\":\"" + tripId + "\"}").getAsJsonObject();
    }

    /** A small picture file, as the gallery would hold it. */
    File picture(String name) {
        File file = new File(app.getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4FC3F7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** When the gallery last opened (wall clock): the picker's guard below holds for the whole process. */
    private static long galleryOpened;

    /**
     * Taps the button that opens the gallery (PictureSelector's page) and picks the files there, compressed as the
     * screen asked. The picker ignores an opening within 800 ms of its last one (wall clock), and a screen such as
     * CollectActivity then keeps its add button busy, so, as a person would, the tap comes once that time has passed
     * and again until the page shows; the pick then goes to this opening's listener.
     */
    void pick(AppDriver driverApp, String button, File... files) {
        StandIn.waitUntil(() -> System.currentTimeMillis() > galleryOpened + 800 && driverApp.tap(button)
                && driverApp.top().getClass().getName().startsWith("com.luck.picture"));
        galleryOpened = System.currentTimeMillis();
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = LocalMedia.parseLocalMedia(f.getPath(), picked.size(), PictureMimeType.ofImage());
            media.setRealPath(f.getPath());
            media.setCompressPath(f.getPath());
            media.setCompressed(true);
            picked.add(media);
        }
        driverApp.top().finish();
        PictureSelectionConfig.listener.onResult(picked);
        driverApp.settle();
    }

    /** Signs on the shown signature pad and confirms it. */
    void sign(AppDriver driverApp) {
        View pad = find(driverApp, R.id.mSignatureView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 40, 0));
        ((View) pad.getParent()).findViewById(R.id.confirm_tv).performClick();
        driverApp.settle();
    }

    /** A view of the top window (a shown popup first). */
    static View find(AppDriver driverApp, int id) {
        for (View root : driverApp.windows()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** Has the app's requests to paths ending so answered by the given reply (a rejection, say); returns the client to put back. */
    static OkHttpClient answer(String pathEnd, String reply) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return chain.request().url().encodedPath().endsWith(pathEnd)
                    ? response.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), reply)).build() : response;
        }).build());
        return client;
    }

    void stop() {
        server.stop();
        if (backend == null) {
            System.clearProperty("backend.url");
        } else {
            System.setProperty("backend.url", backend);
        }
    }
}
