package zxm.android.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.backend.StandInServer;
import zxm.android.driver.company.login.LoginParame;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.config.MyApplication;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.util.GsonUtil;

/**
 * Test support: the stand-in backend (started once per JVM on a free port, with the app's backend.url
 * setting pointing at it), logging in the way the app's login screens do, and waiting for the
 * background requests while Robolectric's main looper runs.
 */
public final class StandIn {
    public static final String ADMIN = "13800000000";
    public static final String DRIVER = "13900000000";
    public static final String PASSWORD = "123456";
    private static StandInServer server;

    private StandIn() {
    }

    /** The running stand-in; every request of the app goes to it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("backend.url", server.url());
        return server;
    }

    /** Logs in the company app as the admin, stored as SyLoginActivity does (Hawk "loginVo"). */
    public static LoginVo loginAdmin() {
        MyApplication.Companion.setAppVersion(1);
        LoginVo vo = login(ADMIN);
        Hawk.put("loginVo", vo);
        return vo;
    }

    /** Logs in the driver mode as the driver, stored as driver.DriverLoginActivity does (Hawk "DriverloginVo"). */
    public static LoginVo loginDriver() {
        MyApplication.Companion.setAppVersion(2);
        LoginVo vo = login(DRIVER);
        Hawk.put("account", DRIVER);
        Hawk.put("DriverloginVo", vo);
        return vo;
    }

    /** The password login request of both login screens. */
    private static LoginVo login(String phone) {
        server();
        LoginParame parame = new LoginParame();
        parame.setLoginType("pap");
        parame.setPhoneNumber(phone);
        parame.setPassword(PASSWORD);
        AtomicReference<LoginVo> vo = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/auth/login", GsonUtil.toJson(parame),
                new HoCallback<LoginVo>() {
                    @Override
                    public void handleSuccess(String json, HoBaseResponse<LoginVo> response) {
                        vo.set(response.getBody());
                    }

                    @Override
                    public void onErrorResponse(String err) {
                        error.set(err);
                    }
                });
        waitUntil(() -> vo.get() != null || error.get() != null);
        if (vo.get() == null) {
            throw new AssertionError("login of " + phone + " refused: " + error.get());
        }
        return vo.get();
    }

    /** Runs the main looper until done holds (background requests deliver through it); fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
