/*
 * Feeds JPush callbacks straight into the app's receiver rather than through the push service.
 * push() finds the receiver the manifest registers for JPush's receive action, builds it by
 * reflection, hands it to the given callback and settles the app. A custom message whose extras
 * name peer_task_simple and a pooled task's id opens a grab offer on the driver home; an opened
 * notification opens a screen that prints its title and text.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import zxm.android.driver.R;
import zxm.android.driver.jpush.TestActivity;

/** JPush delivers to the app's registered receiver: a grab offer on the driver home, an opened notification. */
@RunWith(RobolectricTestRunner.class)
public class DriverPushTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    /** Hands a push to each receiver the manifest registers for JPush, as the push service does. */
    private void push(Consumer<JPushMessageReceiver> delivery) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName()), 0);
        // Exactly one receiver has to match, otherwise the test could not know which one to drive.
        assertEquals(1, receivers.size());
        // The receiver is built with its no-argument constructor, as the platform does for a
        // manifest receiver.
        delivery.accept((JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance());
        run.app.settle();
    }

    @Test
    public void aPushedGrabOfferIsShownAndTaken() throws Exception {
        String task = run.pooledTask(1);
        run.signIn(run.peerDriver());
        run.enter();
        push(r -> r.onMessage(RuntimeEnvironment.getApplication(), new CustomMessage("1", "抢单", "新的同行订单",
                "{\"busiType\":\"peer_task_simple\",\"busiId\":\"" + task + "\"}")));
        assertEquals("广州市天河区体育西路", run.text("start_address"));
        assertEquals("广州市番禺区长隆", run.text("end_address_tv"));
        assertEquals("￥300", run.text("all_price_tv"));
        run.app.tap("receive_order_tv");
        assertEquals("抢单成功", run.app.newToast());
        // Taking the offer puts the task on page 2 of the my-tasks pager, showing the order's
        // contact name.
        assertEquals(1, run.rows(run.page(2)));
        assertEquals("王先生", run.rowText(run.page(2), 0, R.id.driver_name));
    }

    @Test
    public void anOpenedNotificationShowsItsTitleAndText() throws Exception {
        run.home(DriverRun.DRIVER);
        push(r -> r.onNotifyMessageOpened(RuntimeEnvironment.getApplication(),
                new NotificationMessage("2", "调度通知", "明天8点出车", "{}")));
        assertTrue(run.app.top() instanceof TestActivity);
        // The screen joins title and content into one line, so the exact text with its spacing is
        // matched.
        assertTrue(run.app.texts().contains("Title : 调度通知  Content : 明天8点出车"));
    }
}
