/*
 * Tests of the driver's task list. Each test first builds its server state through DriverRun's
 * company and driver calls, then enters the driver home, so the screen's first load already sees
 * that state. The tab's ViewPager pages are then swiped to by index (0 all, 1 waiting, 2 going, 3
 * a fourth tab), and their adapters' rows are counted and read. The After hook ends each run, so
 * requests and the server do not carry over into the next test.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.R;
import zxm.android.driver.driver.nav.CustomAmapRouteActivity;

/** Driver home → my tasks: the tabs by state, search and month; a row's call, navigation, accept and reject. */
@RunWith(RobolectricTestRunner.class)
public class DriverTasksTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void listsTasksByStateWithSearchAndMonth() {
        // Order 1 accepted and order 2 only dispatched gives one task in the going tab, one in the
        // waiting tab and two in the all tab.
        run.acceptedTask();
        run.dispatchedTask(2);
        run.home(DriverRun.DRIVER);
        assertEquals(2, run.rows(run.page(0)));
        RecyclerView waiting = run.page(1);
        assertEquals(1, run.rows(waiting));
        assertEquals("等待确认", run.rowText(waiting, 0, R.id.status_tv));
        assertEquals("陈女士", run.rowText(waiting, 0, R.id.driver_name));
        RecyclerView going = run.page(2);
        assertEquals(1, run.rows(going));
        assertEquals("进行中", run.rowText(going, 0, R.id.status_tv));
        // An accepted task that has not started offers the start-trip (出车) button.
        assertEquals(View.VISIBLE, run.row(going, 0, R.id.outCar_tv).getVisibility());
        assertEquals(0, run.rows(run.page(3)));
        RecyclerView all = run.page(0);
        // search waits out the screen's debounce before and after typing, so when counted the all
        // list holds only the task matching 长隆.
        run.search("search", "长隆");
        assertEquals(1, run.rows(all));
        assertEquals("王先生", run.rowText(all, 0, R.id.driver_name));
        ((TitleBar) run.app.find("titleBar")).getRightView().performClick();
        run.app.settle();
        run.pickMonth(2029, 12);
        assertEquals(0, run.rows(all));
        ((TitleBar) run.app.find("titleBar")).getRightView().performClick();
        run.app.settle();
        // December 2029 holds none of the tasks. January 2030 brings back both rows rather than
        // the single search match, so this reload does not keep the 长隆 key.
        run.pickMonth(2030, 1);
        assertEquals(2, run.rows(all));
    }

    @Test
    public void acceptsOneTaskAndRejectsAnother() {
        run.dispatchedTask(1);
        run.dispatchedTask(2);
        run.home(DriverRun.DRIVER);
        RecyclerView waiting = run.page(1);
        assertEquals(2, run.rows(waiting));
        // Row 0 is accepted through the dialog's positive button. The waiting list then drops from
        // 2 to 1 without a pull to refresh.
        run.tapRow(waiting, 0, R.id.takeOrdir_tv);
        assertEquals("是否确认接单", run.text("content_tv"));
        run.app.tap("positive_btn");
        assertEquals("确认接单完成", run.app.newToast());
        assertEquals(1, run.rows(waiting));
        run.tapRow(waiting, 0, R.id.cancelOrder_tv);
        assertEquals("是否拒绝接单", run.text("content_tv"));
        run.app.tap("positive_btn");
        assertEquals("拒绝接单完成", run.app.newToast());
        assertEquals(0, run.rows(waiting));
        RecyclerView going = run.page(2);
        assertEquals(1, run.rows(going));
        assertEquals("陈女士", run.rowText(going, 0, R.id.driver_name));
        RecyclerView all = run.page(0);
        // The all tab was loaded before the accept and the reject, so a pull down (1) refreshes it
        // to show the rejected task at row 1.
        run.pull(all, 1);
        assertEquals("已拒绝", run.rowText(all, 1, R.id.status_tv));
    }

    @Test
    public void callsTheRiderAndNavigatesToAnAddress() {
        run.dispatchedTask();
        // canDial registers an activity for the dial intent of this number, so the app finds a
        // dialer installed.
        run.canDial();
        run.home(DriverRun.DRIVER);
        RecyclerView all = run.page(0);
        // The rider block of row 0 starts a dial intent with the rider's tel: URI.
        run.row(all, 0, R.id.driver_ll).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000001", dial.getDataString());
        run.tapRow(all, 0, R.id.navi_ll);
        assertEquals("导航至?", run.text("title"));
        // Tapping the address in the 导航至? chooser opens the route screen with that address as its
        // destination text.
        run.app.tap("广州市番禺区长隆");
        assertTrue(run.app.top() instanceof CustomAmapRouteActivity);
        String shown = run.app.texts().toString();
        assertTrue(shown, shown.contains("导航至: 广州市番禺区长隆"));
    }
}
