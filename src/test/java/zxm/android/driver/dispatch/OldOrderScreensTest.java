package zxm.android.driver.dispatch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.company.cardispatch.map.CustomLocationModeActivity;
import zxm.android.driver.company.cardispatch.map.MarkerActivity;
import zxm.android.driver.company.order.EditOrderActivity;
import zxm.android.driver.company.order.OrderDetailActivity;
import zxm.android.driver.util.ARouterUtil;

/** Screens nothing opens, started with their callers' extras: the older order detail and edit, the map demos. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderScreensTest {
    private final DispatchRun run = new DispatchRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void oldOrderDetailIsEditedAndDeleted() {
        run.home("onClick_1");
        run.open(OrderDetailActivity.class, ARouterUtil.KeyName_id, "1");
        // Every part given to assertShows must appear in one single line of app.texts(), so the
        // view id and its text are checked together.
        run.assertShows("#contact 王先生");
        run.assertShows("#journey_desc 天河-番禺往返");
        run.tap("edit_tv");
        assertEquals(EditOrderActivity.class, run.app.top().getClass());
        run.type("journey_desc", "天河-番禺-天河");
        run.tap("confirm_btn");
        assertEquals("修改成功", run.toast());
        run.assertShows("#journey_desc 天河-番禺-天河");
        run.tap("delete_btn");
        run.tap("positive_btn");
        assertEquals("删除订单成功", run.toast());
    }

    @Test
    public void mapDemosStart() {
        run.home("onClick_4");
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), MarkerActivity.class));
        run.assertShows("#clearMap");
        run.tap("clearMap");
        run.tap("resetMap");
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), CustomLocationModeActivity.class));
        assertEquals(CustomLocationModeActivity.class, run.app.top().getClass());
    }
}
