package zxm.android.driver.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.AppDriver;
import zxm.android.driver.StandIn;
import zxm.android.driver.company.bill.FinancialMageActivity;
import zxm.android.driver.util.PERMISSIONS;

/** The finance screens driven as a person uses them: logged in through the app as the company admin, from the finance menu. */
abstract class BillScreens {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 90000));
    BillData data;
    AppDriver app;

    @Before
    public void login() {
        data = new BillData(StandIn.server());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.rwcpermissionns);
        app = new AppDriver(RuntimeEnvironment.getApplication());
    }

    /** A number no other record of this run has (plates, names, phone numbers). */
    static int unique() {
        return 10000 + NEXT.incrementAndGet() % 90000;
    }

    /** Launcher → password login as the admin → Home → 财务管理. */
    void openFinance() {
        app.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        tap("pwd_login_tv");
        type("admin_et", StandIn.ADMIN);
        type("pwd_et", StandIn.PASSWORD);
        tap("sub_login_tv");
        tap("onClick_3");
        assertEquals(FinancialMageActivity.class, app.top().getClass());
    }

    /** Opens a screen the way its caller does, with the caller's extras. */
    void open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        app.start(intent);
    }

    void tap(String idOrText) {
        assertTrue("no view " + idOrText + " in " + app.texts(), app.tap(idOrText));
    }

    /** Taps the shown row whose text holds {@code part} (lists repeat their ids, so rows go by their text). */
    void tapRow(String part) {
        View row = null;
        for (View root : app.windows()) {
            row = row != null ? row : withText(root, part);
        }
        assertTrue(part + " not in " + app.texts(), row != null);
        while (!row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.settle();
    }

    private static TextView tappable(View v, int id) {
        if (v.isShown() && v.getId() == id && v.hasOnClickListeners()) {
            return (TextView) v;
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = tappable(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View v, String part) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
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

    /** Scrolls a list to its last (newest) row. */
    void scrollToEnd(String listId) {
        RecyclerView list = (RecyclerView) view(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(String id, String text) {
        assertTrue("no field " + id, app.type(id, text));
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

    /** Some shown line holds all the parts, e.g. "#name_tv 王先生". */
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
        List<String> texts = app.texts();
        assertTrue(String.join(" ", parts) + " not in " + texts, shows(parts));
    }

    String toast() {
        return app.newToast();
    }

    View view(String id) {
        return app.find(id);
    }

    /** Picks the first car the picker offers for the shown car field (not a row's) and returns the plate shown. */
    String pickCar(String field) {
        int id = app.top().getResources().getIdentifier(field, "id", app.top().getPackageName());
        TextView car = null;
        for (View root : app.windows()) {
            car = car != null ? car : tappable(root, id);
        }
        car.performClick();
        app.settle();
        tap("name");
        String plate = car.getText().toString();
        assertTrue(plate, plate.matches("粤.\\d{5}"));
        return plate;
    }

    /** Confirms the date picker on today. */
    void pickToday(String field) {
        tap(field);
        tap("确定");
    }

    /** Picks a voucher photo in the popup's grid: the gallery lists it, the app compresses and uploads it. */
    void pickVoucher() throws IOException, InterruptedException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photo = new File(pictures, "voucher" + unique() + ".jpg");
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // On a device the public Pictures folder is the one under external storage; Robolectric keeps two.
        File device = new File(Environment.getExternalStorageDirectory(), "Pictures/" + photo.getName());
        device.getParentFile().mkdirs();
        Files.copy(photo.toPath(), device.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ((ViewGroup) view("mNineGridView")).getChildAt(0).performClick();
        app.settle();
        ListView list = app.top().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Thread.sleep(500);
        app.settle();
    }
}
