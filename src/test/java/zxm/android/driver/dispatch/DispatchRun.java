package zxm.android.driver.dispatch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import standin.backend.StandInServer;
import zxm.android.driver.AppDriver;
import zxm.android.driver.util.PERMISSIONS;

/** One run of the app against a fresh stand-in server, logged in as the company admin through the app's own screens. */
class DispatchRun {
    static final String ADMIN = "13800000000";
    final StandInServer server = StandInServer.start(0);
    final AppDriver app = new AppDriver(RuntimeEnvironment.getApplication());
    private final OkHttpClient http = new OkHttpClient();
    private String token = "";

    DispatchRun() {
        System.setProperty("backend.url", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.rwcpermissionns);
    }

    void stop() {
        server.stop();
    }

    /** Launcher, password login of the seeded admin, then a button of the Home tab. */
    Activity home(String button) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.start(launcher);
        app.tap("pwd_login_tv");
        app.type("admin_et", ADMIN);
        app.type("pwd_et", "123456");
        app.tap("sub_login_tv");
        for (int i = 0; i < 50 && app.find(button) == null; i++) {
            debounce();
        }
        tap(button);
        return app.top();
    }

    /** Opens a screen nothing in the program opens, with the extras its callers would pass. */
    Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return app.start(intent);
    }

    void tap(String idOrText) {
        assertTrue("no view " + idOrText + " in " + app.texts(), app.tap(idOrText));
    }

    void type(String idOrHint, String text) {
        assertTrue("no field " + idOrHint + " in " + app.texts(), app.type(idOrHint, text));
    }

    /** Taps the shown row (or view) whose text holds {@code part}. */
    void tapRow(String part) {
        View row = null;
        for (View root : app.windows()) {
            row = row != null ? row : withText(root, part);
        }
        tapView(row, part);
    }

    /** Taps the row holding {@code part} nearest to the text {@code anchor} (e.g. a slot of the car tagged with a mode). */
    void tapRowNear(String anchor, String part) {
        View near = null;
        for (View root : app.windows()) {
            near = near != null ? near : withText(root, anchor);
        }
        View row = null;
        for (View up = near; row == null && up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            row = withText(up, part);
        }
        tapView(row, part);
    }

    private void tapView(View row, String part) {
        assertTrue(part + " not in " + app.texts(), row != null);
        while (!row.isClickable() && row.getParent() instanceof View) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int at = list.getPositionForView(row);
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
                app.settle();
                return;
            }
            row = (View) row.getParent();
        }
        row.performClick();
        app.settle();
    }

    private static View withText(View v, String part) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && ((TextView) v).getText().toString().contains(part)) {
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

    /** A view inside the shown row whose text holds {@code part}, by id (rows repeat their ids). */
    void tapInRow(String part, String id) {
        View row = null;
        for (View root : app.windows()) {
            row = row != null ? row : withText(root, part);
        }
        assertTrue(part + " not in " + app.texts(), row != null);
        int res = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        View target = null;
        for (View up = row; target == null && up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            target = up.findViewById(res);
        }
        assertTrue(id + " not near " + part, target != null);
        target.performClick();
        app.settle();
    }

    boolean shows(String... parts) {
        for (String line : app.texts()) {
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

    void assertShows(String... parts) {
        assertTrue(String.join(" ", parts) + " not in " + app.texts(), shows(parts));
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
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

    /** A field that opens the keyword place search: types the keyword, taps the first tip. */
    void pickPlace(String field, String keyword) {
        tap(field);
        search(keyword);
        waitFor(keyword);
        tapRow(keyword);
    }

    /** Types into the screen's search box once it listens (its first 500 ms of input are dropped), then waits it out. */
    void search(String word) {
        debounce();
        type("search", word);
        debounce();
    }

    /** Taps a tab title of the screen's tab strip. */
    void tapTab(String title) {
        View strip = app.find("magicIndicator") != null ? app.find("magicIndicator") : app.find("magic_indicator");
        View tab = withText(strip, title);
        assertTrue(title + " not a tab in " + app.texts(), tab != null);
        tab.performClick();
        app.settle();
    }

    /** Lets the app run (debounced input, place search) until some shown text outside the fields holds {@code part}. */
    void waitFor(String part) {
        for (int i = 0; i < 50; i++) {
            boolean found = false;
            for (View root : app.windows()) {
                found |= withText(root, part) != null;
            }
            if (found) {
                return;
            }
            debounce();
        }
    }

    /** A field that opens the calendar popup: day {@code day} of next month at the wheels' hour. */
    void pickDay(String field, String day) {
        pickDate(field, java.time.LocalDate.now().plusMonths(1).withDayOfMonth(Integer.parseInt(day)));
    }

    /** A field that opens the calendar popup: the given day (this month or later) at the wheels' hour. */
    void pickDate(String field, java.time.LocalDate date) {
        tap(field);
        java.time.LocalDate now = java.time.LocalDate.now();
        for (int m = now.getYear() * 12 + now.getMonthValue(); m < date.getYear() * 12 + date.getMonthValue(); m++) {
            tap("›");
        }
        tap(Integer.toString(date.getDayOfMonth()));
        tap("确定");
    }

    static java.time.LocalDate tomorrow() {
        return java.time.LocalDate.now().plusDays(1);
    }

    /** A call straight to the stand-in as the seeded admin (setup of other areas' records only). */
    JsonObject call(String path, Map<String, ?> body) {
        if (token.isEmpty() && !path.endsWith("/login")) {
            token = call("/car/message/auth/login", Map.of("loginType", "pap", "phoneNumber", ADMIN, "password", "123456"))
                    .getAsJsonObject("body").get("token").getAsString();
        }
        return callAs(token, path, body);
    }

    /** An own car (driven by the seeded driver) of a series and colour; returns its id. */
    String car(String plate, String seriesId, String colorId) {
        return car(plate, seriesId, colorId, "1");
    }

    /** An own car with a seat entry (the seeded orders ask for GL8 with seats "2" and Camry with seats "1"). */
    String car(String plate, String seriesId, String colorId, String seatId) {
        call("/car/message/car/queryCarList", Map.of());
        return carOf(token, plate, seriesId, colorId, seatId, "1");
    }

    /** A car of another company, registered and approved through the stand-in; returns its id. */
    String otherCompanyCar(String company, String phone, String plate, String colorId) {
        String captchaId = call("/car/message/auth/sendSMS", Map.of("phoneNumber", phone)).getAsJsonObject("body").get("captchaId").getAsString();
        call("/car/message/rental/addRental", Map.of("wayName", company, "contactName", "王总", "contactTel", phone,
                "captchaId", captchaId, "captcha", server.lastSmsCode(phone)));
        String userId = call("/car/platform/approve/queryApplyRentalList", Map.of("state", 2)).getAsJsonArray("body")
                .get(0).getAsJsonObject().get("userId").getAsString();
        call("/car/platform/approve/approveRental", Map.of("userId", userId, "state", 1));
        captchaId = call("/car/message/auth/sendSMS", Map.of("phoneNumber", phone)).getAsJsonObject("body").get("captchaId").getAsString();
        String other = callAs("", "/car/message/auth/login", Map.of("loginType", "sms", "phoneNumber", phone, "captchaId", captchaId,
                "captcha", server.lastSmsCode(phone))).getAsJsonObject("body").get("token").getAsString();
        String driverPhone = "1" + phone.substring(1, 10) + "9";
        callAs(other, "/car/message/user/addUserInfo", Map.of("userName", "赵师傅", "phoneNumber", driverPhone, "roleId", List.of(7)));
        String driverId = null;
        for (com.google.gson.JsonElement u : callAs(other, "/car/message/user/queryUserList", Map.of()).getAsJsonArray("body")) {
            if (u.getAsJsonObject().get("phoneNumber").getAsString().equals(driverPhone)) {
                driverId = u.getAsJsonObject().get("driverId").getAsString();
            }
        }
        return carOf(other, plate, "201", colorId, "1", driverId);
    }

    private String carOf(String as, String plate, String seriesId, String colorId, String seatId, String driverId) {
        Map<String, Object> car = new java.util.HashMap<>(Map.of("carDetail", Map.of("carLicense", plate, "seriesId", seriesId,
                "colorId", colorId, "seatId", seatId, "price", "200000")));
        if (driverId != null) {
            car.put("carDriverRel", Map.of("driverId", driverId));
        }
        callAs(as, "/car/message/car/addCarInfo", car);
        for (com.google.gson.JsonElement c : callAs(as, "/car/message/car/queryCarList", Map.of()).getAsJsonArray("body")) {
            if (c.getAsJsonObject().get("carLicense").getAsString().equals(plate)) {
                return c.getAsJsonObject().get("carId").getAsString();
            }
        }
        throw new AssertionError("no car " + plate);
    }

    /** Accepts a seeded order and gives the car a task of it from {@code start} to {@code end}; returns the task id. */
    String task(String orderId, String carId, String start, String end) {
        call("/car/message/order/updateOrderState", Map.of("orderId", orderId, "state", 2));
        call("/car/message/task/addTask", Map.of("taskDetail", Map.of("orderId", orderId, "carId", carId, "isOwn", "1",
                "startDate", start, "preEndDate", end, "custRentFee", "300", "custFeeType", 2, "schedulType", "1", "taskType", 1)));
        for (com.google.gson.JsonElement t : call("/car/message/task/queryTaskList", Map.of("isOwn", 1)).getAsJsonArray("body")) {
            if (t.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return t.getAsJsonObject().get("taskId").getAsString();
            }
        }
        throw new AssertionError("no task of order " + orderId);
    }

    private JsonObject callAs(String as, String path, Map<String, ?> body) {
        Request request = new Request.Builder().url(server.url() + path).header("token", as)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks a photo in the image picker the app opened: the gallery lists it, the app compresses and uploads it. */
    void pickPhoto(String button) throws IOException, InterruptedException {
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        java.io.File photo = new java.io.File(pictures, "photo" + System.nanoTime() + ".jpg");
        pictures.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // On a device the public Pictures folder is the one under external storage; Robolectric keeps two.
        java.io.File device = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/" + photo.getName());
        device.getParentFile().mkdirs();
        java.nio.file.Files.copy(photo.toPath(), device.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        tap(button);
        android.widget.ListView list = app.top().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Thread.sleep(500);
        app.settle();
    }

    /** Sets the shown date picker's wheels (year, month, day, hour, minute; -1 keeps one) and confirms. */
    void pickWheels(int... values) {
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        for (View root : app.windows()) {
            wheels(root, wheels);
        }
        for (int i = 0; i < values.length && i < wheels.size(); i++) {
            if (values[i] >= 0) {
                wheels.get(i).setValue(values[i]);
            }
        }
        tap("确定");
    }

    private static void wheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    String toast() {
        return app.newToast();
    }

    List<String> texts() {
        return app.texts();
    }
}
