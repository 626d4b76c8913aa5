package zxm.android.driver.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import standin.backend.StandInServer;
import zxm.android.driver.AppDriver;

/** One run of the app against a fresh stand-in server, driven as a person would, plus direct calls for setup. */
class CoreRun {
    static final String ADMIN = "13800000000";
    final StandInServer server = StandInServer.start(0);
    final AppDriver app = new AppDriver(RuntimeEnvironment.getApplication());
    private final OkHttpClient http = new OkHttpClient();
    private String token = "";

    CoreRun() {
        System.setProperty("backend.url", server.url());
    }

    void stop() {
        server.stop();
    }

    Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return app.start(launcher);
    }

    /** Launcher, then the password login of the seeded admin: lands on the main screen. */
    Activity login() {
        launch();
        app.tap("pwd_login_tv");
        app.type("admin_et", ADMIN);
        app.type("pwd_et", "123456");
        app.tap("sub_login_tv");
        return app.top();
    }

    /** Logs in, then opens the Me tab and a row of it ("see_group_rl", "vip_rl"). */
    Activity fromMe(String row) {
        login();
        app.tap("我的");
        app.tap(row);
        return app.top();
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    RecyclerView list() {
        return (RecyclerView) app.find("recyclerView");
    }

    /** Pulls the list's edge as a finger would: down (1) refreshes, up (-1) loads more. */
    void pull(int direction) {
        RecyclerView list = list();
        QMUIPullLayout layout = (QMUIPullLayout) list.getParent();
        int[] consumed = new int[2];
        list.scrollToPosition(direction > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        app.settle();
        layout.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScrollAccepted(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScroll(list, 0, 0, 0, -direction * 2000, ViewCompat.TYPE_TOUCH, consumed);
        layout.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        app.settle();
    }

    /** A call straight to the stand-in as the seeded admin (setup only); returns the envelope. */
    JsonObject call(String path, Map<String, ?> body) {
        if (token.isEmpty() && !path.endsWith("/login")) {
            token = call("/car/message/auth/login", Map.of("loginType", "pap", "phoneNumber", ADMIN, "password", "123456"))
                    .getAsJsonObject("body").get("token").getAsString();
        }
        Request request = new Request.Builder().url(server.url() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A company registered and approved through the stand-in; returns its wayId. */
    String approvedCompany(String name, String phone) {
        String captchaId = call("/car/message/auth/sendSMS", Map.of("phoneNumber", phone))
                .getAsJsonObject("body").get("captchaId").getAsString();
        call("/car/message/rental/addRental", Map.of("wayName", name, "contactName", "王总", "contactTel", phone,
                "captchaId", captchaId, "captcha", server.lastSmsCode(phone)));
        JsonObject row = call("/car/platform/approve/queryApplyRentalList", Map.of("state", 2))
                .getAsJsonArray("body").get(0).getAsJsonObject();
        call("/car/platform/approve/approveRental", Map.of("userId", row.get("userId").getAsString(), "state", 1));
        return call("/car/platform/approve/queryApplyRentalList", Map.of("state", 1))
                .getAsJsonArray("body").get(0).getAsJsonObject().get("wayId").getAsString();
    }
}
