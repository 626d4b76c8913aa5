package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import zxm.android.driver.company.login.LoginVo;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.AppDriver;
import zxm.android.driver.StandIn;
import zxm.android.driver.util.PERMISSIONS;
import zxm.view.wheel.WheelView;

/** The information-management screens driven as a person uses them: logged in through the app as the admin. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class CrudScreens {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 90000));
    AppDriver app;

    /** Launcher, then the password login of the seeded admin: lands on the main screen. */
    @Before
    public void login() {
        StandIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.rwcpermissionns);
        app = new AppDriver(RuntimeEnvironment.getApplication());
        app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        tap("pwd_login_tv");
        type("admin_et", StandIn.ADMIN);
        type("pwd_et", StandIn.PASSWORD);
        tap("sub_login_tv");
    }

    /** A number no other record of this run has (names, plates, phone numbers). */
    static int unique() {
        return 10000 + NEXT.incrementAndGet() % 90000;
    }

    /** Home -> information management -> a group ("客户管理") or a group's entry ("车辆管理", "车辆基本信息"). */
    void info(String... path) {
        tap("onClick_6");
        for (String p : path) {
            tap(p);
        }
    }

    /** Opens a screen nothing in the program opens, with the extras its callers pass. */
    void open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) v);
            } else if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        app.start(intent);
    }

    void tap(String idOrText) {
        assertTrue("no view " + idOrText + " in " + app.texts(), app.tap(idOrText));
    }

    void type(String idOrHint, String text) {
        assertTrue("no field " + idOrHint + " in " + app.texts(), app.type(idOrHint, text));
    }

    /** Taps the shown row whose text (not a field's) holds {@code part}: lists repeat their ids, so rows go by their text. */
    void tapRow(String part) {
        waitFor(() -> row(part) != null, part + " not shown");
        View row = row(part);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.settle();
    }

    private View row(String part) {
        View row = null;
        for (View root : app.windows()) {
            row = row != null ? row : withText(root, part);
        }
        return row;
    }

    private static View withText(View v, String part) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(part)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view {@code id} in the shown row whose text holds {@code part} (e.g. a row's dial icon). */
    void tapInRow(String part, String id) {
        waitFor(() -> row(part) != null, part + " not shown");
        View row = row(part);
        int key = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        while (row.findViewById(key) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(key).performClick();
        app.settle();
    }

    /** Opens a wheel picker by its field, turns the wheel to {@code index} and confirms. */
    void wheel(String field, int index) {
        tap(field);
        first(app.windows().get(0), WheelView.class).setCurrentItem(index);
        tap("confirm");
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps save ("保存") and expects the toast it answers with. */
    void refused(String message) {
        tap("保存");
        assertEquals(message, toast());
    }

    /** Opens a date field's picker, moves its year wheel on by {@code years} and confirms. */
    void date(String field, int years) {
        tap(field);
        NumberPicker year = first(app.windows().get(0), NumberPicker.class);
        year.setValue(year.getValue() + years);
        tap("确定");
    }

    /** A dialer is installed that answers dials of {@code phone}. */
    void canDial(String phone) {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), dialer);
    }

    /** The number of the last dial the app started, or null. */
    String dialed() {
        String number = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DIAL.equals(i.getAction())) {
                number = i.getData().getSchemeSpecificPart();
            }
        }
        return number;
    }

    /** Waits out the screens' 500 ms input debounce. */
    void debounce() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        app.settle();
    }

    /** A request straight to the stand-in as the logged-in admin (setup only); returns the envelope. */
    JsonObject call(String path, Object body) {
        LoginVo vo = Hawk.get("loginVo");
        Request request = new Request.Builder().url(StandIn.server().url() + path).header("token", vo.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** All texts shown inside a view (e.g. a list), joined by "|". */
    String textsIn(String id) {
        StringBuilder out = new StringBuilder();
        collect(app.find(id), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown text of a view by id. */
    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Some shown line (the search box's aside) holds all the parts, e.g. "#contact 王先生". */
    boolean shows(String... parts) {
        for (String line : app.texts()) {
            if (line.startsWith("#search ")) {
                continue;
            }
            boolean all = true;
            for (String p : parts) {
                all &= line.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Waits (the Retrofit screens' replies come outside OkGo) until some shown line holds all the parts. */
    void assertShows(String... parts) {
        waitFor(() -> shows(parts), String.join(" ", parts) + " not shown");
    }

    /** Waits until the view shows the text (a detail's reply may still be on its way). */
    void assertText(String id, String expected) {
        waitFor(() -> app.find(id) != null && expected.equals(text(id)), id + " not " + expected);
    }

    /** Waits until no shown line holds the text. */
    void assertGone(String part) {
        waitFor(() -> !shows(part), part + " still shown");
    }

    private void waitFor(BooleanSupplier done, String failure) {
        try {
            StandIn.waitUntil(done);
        } catch (AssertionError e) {
            throw new AssertionError(failure + " in " + app.texts());
        }
    }

    String toast() {
        return app.newToast();
    }

    Class<?> top() {
        return app.top().getClass();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    boolean visible(String id) {
        return app.find(id) != null;
    }
}
