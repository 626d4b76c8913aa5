package zxm.android.driver.drivermode;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import standin.backend.StandInServer;
import zxm.android.driver.AppDriver;
import zxm.android.driver.R;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.company.order.LocationUtils;
import zxm.android.driver.config.MyApplication;
import zxm.android.driver.util.PERMISSIONS;
import zxm.android.driver.view.SignatureView;

/**
 * One run of the driver mode against a fresh stand-in server, driven as a person would. Setup goes through the
 * company's and the driver's own calls: tasks dispatched to the seed driver (13900000000), trips driven, a task
 * pooled for the peers.
 */
final class DriverRun {
    static final String DRIVER = "13900000000";
    static final String ADMIN = "13800000000";
    static final String PEER_DRIVER = "13500000001";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    final StandInServer server = StandInServer.start(0);
    final AppDriver app = new AppDriver(RuntimeEnvironment.getApplication());

    DriverRun() {
        System.setProperty("backend.url", server.url());
    }

    /**
     * Ends the run: the app's requests in flight end before the server goes, and the location helper (one per process,
     * as the app's) forgets the home screen it reports to, so no fix of the next test's device reaches this one's.
     */
    void stop() {
        app.settle();
        LocationUtils.Companion.getInstance().setCall(null);
        server.stop();
    }

    /** Home → driver mode (HomeFragment starts WelcomeDriverActivity with no extras). */
    Activity enter() {
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "zxm.android.driver.driver.WelcomeDriverActivity"));
    }

    /** Enters the driver mode with this driver's login stored: lands on the driver home. */
    Activity home(String phone) {
        signIn(login(phone));
        return enter();
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    RecyclerView list() {
        return (RecyclerView) app.find("recyclerView");
    }

    /** The list of the shown tab's page at index (a ViewPager of the my-tasks or expense-report tab), swiped to. */
    RecyclerView page(int index) {
        ViewPager pager = (ViewPager) app.find("mViewPager");
        pager.setCurrentItem(index);
        app.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView().findViewById(R.id.recyclerView);
    }

    /** The rows a list holds (an empty list's placeholder is no row). */
    int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A view of a list's row, by id. */
    View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Taps a view of a list's row, then settles. */
    void tapRow(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        app.settle();
    }

    /** Pulls a list's edge as a finger would: down (1) refreshes, up (-1) loads more. */
    void pull(RecyclerView list, int direction) {
        QMUIPullLayout layout = (QMUIPullLayout) list.getParent();
        int[] consumed = new int[2];
        layout.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScrollAccepted(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScroll(list, 0, 0, 0, -direction * 2000, ViewCompat.TYPE_TOUCH, consumed);
        layout.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        app.settle();
    }

    /** Types a search key after a pause, as a person would, and lets the screen's 500 ms debounce pass. */
    void search(String id, String key) {
        pause();
        app.type(id, key);
        pause();
    }

    private void pause() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        app.settle();
    }

    /** The driver allows location, phone and storage, as the home screen asks on start. */
    void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.needPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.rwcpermissionns);
    }

    /** Lets the given seconds pass on the main thread's clock (the home screen's delayed work), then settles. */
    void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.settle();
    }

    /** A dialer is installed. */
    void canDial() {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13600000001")), dialer);
    }

    /** Turns the month picker's wheels to year and month, and confirms. */
    void pickMonth(int year, int month) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(app.windows().get(0), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        app.tap("确定");
    }

    /** Draws a stroke on the signature pad on show. */
    void sign() {
        List<SignatureView> pads = new ArrayList<>();
        collect(app.windows().get(0), SignatureView.class, pads);
        SignatureView pad = pads.get(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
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

    JsonObject login(String phone) {
        return login(phone, "123456");
    }

    JsonObject login(String phone, String password) {
        return post("", "/car/message/auth/login", "{\"loginType\":\"pap\",\"phoneNumber\":\"" + phone
                + "\",\"password\":\"" + password + "\"}").getAsJsonObject();
    }

    JsonObject smsLogin(String phone) {
        String captchaId = post("", "/car/message/auth/sendSMS", "{\"phoneNumber\":\"" + phone + "\"}")
                .getAsJsonObject().get("captchaId").getAsString();
        return post("", "/car/message/auth/login", "{\"loginType\":\"sms\",\"phoneNumber\":\"" + phone
                + "\",\"captcha\":\"" + server.lastSmsCode(phone) + "\",\"captchaId\":\"" + captchaId + "\"}").getAsJsonObject();
    }

    String token(String phone) {
        return login(phone).get("token").getAsString();
    }

    /** Stores a driver's login as the driver login screen does, in the driver mode (appVersion 2). */
    void signIn(JsonObject login) {
        MyApplication.Companion.setAppVersion(2);
        Hawk.put("DriverloginVo", new Gson().fromJson(login, LoginVo.class));
    }

    /** The company takes order 1, gives the seed driver a car and dispatches the order to it: a task waiting for the driver. */
    String dispatchedTask() {
        return dispatchedTask(1);
    }

    /** The same for the given seed order (1 or 2); returns the task's id. */
    String dispatchedTask(int orderId) {
        String admin = token(ADMIN);
        post(admin, "/car/message/order/updateOrderState", "{\"orderId\":" + orderId + ",\"state\":2}");
        if (post(admin, "/car/message/car/queryCarList", "{}").getAsJsonArray().isEmpty()) {
            post(admin, "/car/message/car/addCarInfo", "{\"carDetail\":{\"carLicense\":\"粤A12345\",\"seriesId\":201,"
                    + "\"carLevelId\":3},\"carDriverRel\":{\"driverId\":1}}");
        }
        String carId = post(admin, "/car/message/car/queryCarList", "{}").getAsJsonArray().get(0).getAsJsonObject()
                .get("carId").getAsString();
        post(admin, "/car/message/task/addTask", "{\"taskDetail\":{\"orderId\":" + orderId + ",\"carId\":\"" + carId
                + "\",\"isOwn\":\"1\",\"custFeeType\":2,\"custRentFee\":500,\"custMaxKilo\":100,\"custMaxTime\":8},"
                + "\"taskSchedulRecord\":{},\"custFeeTemplateList\":[{\"itemId\":2},{\"itemId\":3}]}");
        for (JsonElement t : myTasks(token(DRIVER))) {
            if (t.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return t.getAsJsonObject().get("taskId").getAsString();
            }
        }
        throw new AssertionError("order " + orderId + " not dispatched");
    }

    JsonArray myTasks(String driver) {
        return post(driver, "/car/message/sched/queryTaskList", "{\"state\":9,\"pageNum\":1}").getAsJsonArray();
    }

    /** A dispatched task the driver accepted. */
    String acceptedTask() {
        String task = dispatchedTask();
        post(token(DRIVER), "/car/message/sched/confirmDriverTask", "{\"taskId\":\"" + task + "\"}");
        return task;
    }

    /** A dispatched task the driver accepted and started driving. */
    String startedTask() {
        String task = acceptedTask();
        String driver = token(DRIVER);
        post(driver, "/car/message/sched/startTravel", "{\"taskId\":\"" + task + "\",\"startAddr\":\"广州东站\","
                + "\"startMileage\":\"1000\",\"startTime\":\"2030-01-10 09:00:00\"}");
        return task;
    }

    /** A trip driven and ended with a fuel fee: a task with a trip to report fees for. */
    String drivenTask() {
        String task = startedTask();
        post(token(DRIVER), "/car/message/sched/endTravel", "{\"taskId\":\"" + task + "\",\"endAddr\":\"广州南站\","
                + "\"endMileage\":\"1080\",\"endTime\":\"2030-01-10 18:00:00\",\"signFileId\":\"7\","
                + "\"taskFeeRecordList\":[{\"itemId\":\"2\",\"itemValue\":\"60\"}]}");
        return task;
    }

    /** The driver reports the fee of the driven task's trip (as the new report screen does); returns the report's id. */
    String reportedTask() {
        String task = drivenTask();
        String driver = token(DRIVER);
        JsonObject trip = post(driver, "/car/message/feereport/driver/queryEffTravelReportList", "{\"taskId\":\"" + task
                + "\"}").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("waitReportItemList").get(0).getAsJsonObject();
        post(driver, "/car/message/feereport/driver/reportTravel", "{\"taskId\":\"" + task + "\",\"orderId\":\"1\","
                + "\"travelRecordSchedVOList\":[{\"travelRecordId\":\"" + trip.get("travelRecordId").getAsString()
                + "\",\"feeItemDetailVOList\":[{\"itemId\":\"2\",\"itemValue\":\"60\"}]}]}");
        return post(driver, "/car/message/feereport/all/queryFeeReportList", "{\"state\":1,\"pageNum\":1}").getAsJsonArray()
                .get(0).getAsJsonObject().get("repoId").getAsString();
    }

    /** The company takes order 2 and puts its task into the peers' pool. */
    String pooledTask() {
        return pooledTask(2);
    }

    /** The same for the given seed order (1 or 2); returns the task's id. */
    String pooledTask(int orderId) {
        String admin = token(ADMIN);
        post(admin, "/car/message/order/updateOrderState", "{\"orderId\":" + orderId + ",\"state\":2}");
        post(admin, "/car/message/task/addTask", "{\"taskDetail\":{\"orderId\":" + orderId + ",\"isOwn\":\"0\",\"taskType\":1},"
                + "\"taskSchedulRecord\":{\"schedPayType\":3,\"rentFee\":300}}");
        JsonArray tasks = post(admin, "/car/message/task/queryTaskList", "{\"isOwn\":\"0\"}").getAsJsonArray();
        return tasks.get(0).getAsJsonObject().get("taskId").getAsString();
    }

    /** A second company, approved by the first, with a driver of its own; returns that driver's login. */
    JsonObject peerDriver() {
        String owner = "13500000000";
        String captchaId = post("", "/car/message/auth/sendSMS", "{\"phoneNumber\":\"" + owner + "\"}")
                .getAsJsonObject().get("captchaId").getAsString();
        post("", "/car/message/rental/addRental", "{\"contactTel\":\"" + owner + "\",\"contactName\":\"赵总\","
                + "\"wayName\":\"同行租车\",\"captchaId\":\"" + captchaId + "\",\"captcha\":\"" + server.lastSmsCode(owner) + "\"}");
        String admin = token(ADMIN);
        String userId = post(admin, "/car/platform/approve/queryApplyRentalList", "{\"state\":2}").getAsJsonArray()
                .get(0).getAsJsonObject().get("userId").getAsString();
        post(admin, "/car/platform/approve/approveRental", "{\"userId\":\"" + userId + "\",\"state\":1}");
        String peer = smsLogin(owner).get("token").getAsString();
        post(peer, "/car/message/user/addUserInfo", "{\"userName\":\"周师傅\",\"phoneNumber\":\"" + PEER_DRIVER
                + "\",\"roleId\":[7]}");
        return smsLogin(PEER_DRIVER);
    }
}
