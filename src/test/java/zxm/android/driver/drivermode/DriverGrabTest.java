/*
 * Checks how a driver of a second company sees a task the first company put into the shared pool:
 * the push tasks tab, the grab tab with its distance, grabbing the task, and the title-bar filter.
 * Each test pools order 1, stores the peer driver's login from DriverRun.peerDriver and enters
 * driver mode; tests that read distances grant location permissions first and advance one second
 * so the home screen's delayed start work runs. pool() and filter() settle the app so lists
 * reflect the server's reply before any assertion.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxm.android.driver.R;
import zxm.android.driver.company.cardispatch.AcrossCityActivity;

/** A peer company's driver: the push tasks tab, the grab pool near them with its filter, and grabbing an order. */
@RunWith(RobolectricTestRunner.class)
public class DriverGrabTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Switches to the grab tab and returns whatever RecyclerView then carries the recyclerView id.
     */
    private RecyclerView pool() {
        run.app.tap("抢单");
        return run.list();
    }

    private void filter() {
        ((TitleBar) run.app.find("titleBar")).getRightView().performClick();
        run.app.settle();
    }

    @Test
    public void pushTasksTabListsThePool() {
        run.pooledTask(1);
        run.signIn(run.peerDriver());
        run.enter();
        run.app.tap("推送任务");
        assertEquals(1, run.rows(run.list()));
    }

    @Test
    public void grabsAnOrderNearMe() {
        run.pooledTask(1);
        run.grantPermissions();
        run.signIn(run.peerDriver());
        run.enter();
        // Advances the main looper one second so the home screen's delayed start work has run
        // before the pool is read.
        run.later(1);
        RecyclerView pool = pool();
        assertEquals(1, run.rows(pool));
        assertEquals("示例汽车租赁有限公司", run.rowText(pool, 0, R.id.peerWayName_tv));
        assertEquals("全包价:", run.rowText(pool, 0, R.id.title_tv));
        assertTrue(run.rowText(pool, 0, R.id.distance_tv).endsWith("公里"));
        run.tapRow(pool, 0, R.id.confirm_order);
        assertEquals("是否确认接单", run.text("content_tv"));
        run.app.tap("positive_btn");
        assertEquals("接单成功", run.app.newToast());
        // The same list object is counted again, so the grabbed task must have left the adapter's
        // own data.
        assertEquals(0, run.rows(pool));
        run.app.tap("我的任务");
        // Page 2 of the my-tasks pager now holds the grabbed task, showing the contact name from
        // order 1.
        RecyclerView going = run.page(2);
        assertEquals(1, run.rows(going));
        assertEquals("王先生", run.rowText(going, 0, R.id.driver_name));
    }

    @Test
    public void filtersThePoolByAreaOrByCityAndEndAddress() {
        run.pooledTask(1);
        run.grantPermissions();
        run.signIn(run.peerDriver());
        run.enter();
        run.later(1);
        RecyclerView pool = pool();
        String distance = run.rowText(pool, 0, R.id.distance_tv);
        filter();
        // rb_own filters by route area; confirming with no area picked is refused with a toast.
        run.app.tap("rb_own");
        run.app.tap("confirm_tv");
        assertEquals("请选择顺路区域", run.app.newToast());
        run.app.tap("越秀区");
        run.app.tap("confirm_tv");
        // The first area alone hides the task; the second pass taps that area again and then
        // another, and the task comes back.
        assertEquals(0, run.rows(pool));
        filter();
        run.app.tap("越秀区");
        run.app.tap("天河区");
        run.app.tap("confirm_tv");
        assertEquals(1, run.rows(pool));
        filter();
        run.app.tap("rb_order");
        run.app.tap("kuaCity_layout");
        assertTrue(run.app.top() instanceof AcrossCityActivity);
        // The filter hands its current area code to the city picker through the mCityCode extra.
        assertEquals("440112", run.app.top().getIntent().getStringExtra("mCityCode"));
        run.app.type("search", "广州");
        run.app.tap("广州市");
        run.app.tap("onClick_confirm_btn");
        assertEquals("广州市", run.text("title_kuacheng_et"));
        run.app.tap("endAdd_fl");
        run.search("search", "深圳北站");
        run.app.tap("深圳北站");
        run.app.tap("confirm_tv");
        // An end address other than the task's hides it; choosing the matching end address below
        // brings it back.
        assertEquals(0, run.rows(pool));
        filter();
        run.app.tap("endAdd_fl");
        run.search("search", "广州南站");
        run.app.tap("广州南站");
        run.app.tap("confirm_tv");
        assertEquals(1, run.rows(pool));
        // The distance read before any filter must be unchanged after filtering.
        assertEquals(distance, run.rowText(pool, 0, R.id.distance_tv));
    }
}
