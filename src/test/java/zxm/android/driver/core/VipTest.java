/*
 * Opens the VIP screen from the Me tab through CoreRun and checks the level pager, the price
 * options and the payment choice. Selection is read from the drawable resource each view was built
 * from. The second test calls PayUtils.payV2 directly and pumps the main looper until one of its
 * listener methods answers.
 */
package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.base.SyBaseActivity;
import zxm.android.driver.company.me.tab.VipActivity;
import zxm.android.driver.pay.PayUtils;

/** Me → VIP: the five levels, one price option at a time, one payment choice at a time; Alipay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Reads the resource id behind the background of the option row at this position; the row must
     * already be bound, or the view holder lookup returns null.
     */
    private int background(RecyclerView costs, int position) {
        View option = costs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_kg);
        return shadowOf(option.getBackground()).getCreatedFromResId();
    }

    /**
     * Same check as background(), applied to an ImageView's drawable, which is how the selected
     * and unselected pay icons are told apart.
     */
    private int icon(String id) {
        return shadowOf(((ImageView) run.app.find(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chooseAPriceAndAPayment() {
        VipActivity vip = (VipActivity) run.fromMe("vip_rl");
        assertEquals(5, ((RecyclerView) run.app.find("viewPager2")).getAdapter().getItemCount());
        RecyclerView costs = (RecyclerView) run.app.find("costRv");
        assertEquals(3, costs.getAdapter().getItemCount());
        // Option 0 starts with the _org shape. Tapping option 2 moves that shape to it and returns
        // option 0 to the plain shape, so only one option holds it at a time.
        assertEquals(R.drawable.shape_solid_ffffff_corner10_org, background(costs, 0));
        costs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_kg).performClick();
        run.app.settle();
        assertEquals(R.drawable.shape_solid_ffffff_corner10, background(costs, 0));
        assertEquals(R.drawable.shape_solid_ffffff_corner10_org, background(costs, 2));
        run.app.tap("alipay_iamge");
        // The screen records Alipay as pay type 2 and WeChat as 1, and the two icons swap between
        // selected and unselected.
        assertEquals(2, vip.getPayType());
        assertEquals(R.mipmap.ic_pay_select, icon("alipay_iamge"));
        assertEquals(R.mipmap.ic_pay_unselect, icon("wechat_iamge"));
        run.app.tap("wechat_iamge");
        assertEquals(1, vip.getPayType());
        assertEquals(R.mipmap.ic_pay_select, icon("wechat_iamge"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        SyBaseActivity vip = (SyBaseActivity) run.fromMe("vip_rl");
        // Holds "paid" on success or the status string on failure, and stays null until a listener
        // answers; it is atomic because the answer may arrive off the test thread.
        AtomicReference<String> failed = new AtomicReference<>();
        PayUtils.getInstance(vip).payV2("order", new PayUtils.OnAliPayResultListener() {
            @Override
            public void onPaySucceed(String resultStatus, String result) {
                failed.set("paid");
            }

            @Override
            public void onPayFailed(String resultStatus, String result) {
                failed.set(resultStatus);
            }
        });
        // Up to 50 rounds of 20 ms, about one second; each round idles the main looper so
        // callbacks posted to it get to run.
        for (int i = 0; i < 50 && failed.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes only if an answer came and it was neither the success callback nor the status
        // 9000.
        assertTrue(failed.get() != null && !"9000".equals(failed.get()) && !"paid".equals(failed.get()));
    }
}
