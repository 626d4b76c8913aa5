package zxm.android.driver.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.hjq.bar.TitleBar;
import com.orhanobut.hawk.Hawk;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.bill.BillDetailsActivity;
import zxm.android.driver.company.bill.BillListActivity;
import zxm.android.driver.company.bill.OutSettlementActivity;
import zxm.android.driver.company.bill.OutSettlementListActivity;
import zxm.android.driver.company.bill.fragment.BillItemFragment;
import zxm.android.driver.company.login.LoginVo;

/** Receivable bills by client, one client's bills, and the settlements with peer companies. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends BillScreens {

    /** A finished order of a new walk-in client; returns the client's name. */
    private String bill(String fee, String fuel) {
        // unique() keeps each call's client name apart from every other, so a search for it
        // matches only this client.
        String client = "客户" + unique();
        // An own task (not borrowed) of the admin's company on a new car; data.task creates the
        // client under this name as part of the order.
        String task = data.task(data.admin, data.car("粤B" + unique(), "200000"), fee, false, client);
        data.drive(task, fuel);
        return client;
    }

    @Test
    public void billsListClientsByStateWithSearch() {
        // Two clients with different totals: the first owes 300 rent plus 50 fuel, 350, and the
        // second 100 plus 0. Each search can then be told apart by its amount.
        String client = bill("300", "50");
        String other = bill("100", "0");
        openFinance();
        tap("revenue_rl");
        assertEquals(BillListActivity.class, app.top().getClass());
        // The first wait lets the list's first load get past the debounce before any text goes in;
        // the wait after typing lets the debounced search itself run.
        debounce();
        type("search", client);
        debounce();
        assertShows("#name_tv " + client);
        assertShows("#billNum_tv 未对账1单");
        assertShows("#billPrice_tv 未对账金额350元");
        // The search narrows the list, so the other client's row is absent while the first
        // client's name is in the box.
        assertFalse(shows("#name_tv " + other));
        type("search", other);
        debounce();
        assertShows("#billPrice_tv 未对账金额100元");

        // On the settled tab the title bar's month button is shown; confirming its picker
        // unchanged puts the current month on that tab's fragment.
        tap("已结算");
        View month = ((TitleBar) view("titleBar")).getRightView();
        assertEquals(View.VISIBLE, month.getVisibility());
        month.performClick();
        app.settle();
        tap("确定");
        // The fragment at index 2 is the one this test reads as the 已结算 tab, and its start date is
        // compared in yyyy-MM form with today's month.
        BillItemFragment settled = (BillItemFragment) ((BillListActivity) app.top()).getFragments().get(2);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date()), settled.getMstartDate());
    }

    @Test
    public void oneClientsBillsAreListedAndSelectable() {
        String client = bill("300", "50");
        openFinance();
        tap("revenue_rl");
        debounce();
        type("search", client);
        debounce();
        // The search leaves only this client's row, so tapping name_tv by id opens it.
        tap("name_tv");
        assertEquals(BillDetailsActivity.class, app.top().getClass());
        // The details repeat the list's 350, together with the booker and route that data.task put
        // on the order.
        assertShows("#amount_tv 未对账:¥350");
        assertShows("#contactName_tv 申请人：王先生");
        assertShows("#trip_tv 行程：广州东站-白云机场");

        // all_select_image keeps its state in its tag. It reads 1 after select-all and goes back
        // to 0 once the single bill's own box is tapped off.
        tap("all_select_image");
        assertEquals("1", view("all_select_image").getTag());
        tap("select_iamge");
        assertEquals("0", view("all_select_image").getTag());
    }

    /** The peer borrows a car of ours; returns the peer's token. */
    private String borrowed(String peerName) {
        // 135, then the five digits of unique(), then 001 make an eleven-digit phone number, new
        // to this run, which the peer registers and logs in with.
        String peer = data.peer(peerName, "135" + unique() + "001");
        // Our car on the peer's task: borrowed sends isOwn as 0, and the rent fee is 500.
        String task = data.task(peer, data.car("粤C" + unique(), "150000"), "500", true, "刘先生");
        data.drive(task, "20");
        return peer;
    }

    @Test
    public void settlementSummaryShowsAmountsAndCountsPerPeer() {
        String peerName = "同行" + unique();
        String peer = borrowed(peerName);
        openFinance();
        // the peer's view: it lent the task out (外调), so the amount is on the first row
        LoginVo vo = Hawk.get("loginVo");
        vo.setToken(peer);
        Hawk.put("loginVo", vo);
        tap("outSettlement_rl");
        assertEquals(OutSettlementActivity.class, app.top().getClass());
        // The newest partner row sits at the end of the list, so it is scrolled into view before
        // its texts are checked.
        scrollToEnd("recyclerView");
        assertShows("#name_tv 示例汽车租赁有限公司");
        // The rent fee alone, 500, is counted as one order; the 20 fuel fee the driver entered is
        // not in this amount.
        assertShows("￥500.0\n1单");
        assertShows("#sumprice_tv 未对账500.0");
    }

    @Test
    public void peerSettlementItemsFilterByTypeAndDates() {
        String peerName = "同行" + unique();
        borrowed(peerName);
        openFinance();
        tap("outSettlement_rl");
        scrollToEnd("recyclerView");
        tap(peerName);
        assertEquals(OutSettlementListActivity.class, app.top().getClass());
        // The admin's side of the same task: the car was borrowed (被借), and 500 is the amount to
        // pay.
        assertShows("#status_tv 被借");
        assertShows("#amount_tv 应支付：500.0");

        // Choosing the 外调 type filters the admin's 被借 item out; resetting the filter brings it
        // back.
        tap("tv_all");
        tap("外调");
        tap("confirm_tv");
        assertFalse(shows("#status_tv 被借"));

        tap("tv_all");
        tap("reset_tv");
        assertShows("#status_tv 被借");

        // no type chosen and one date only: the filter is sent without them
        tap("tv_all");
        ((TextView) view("end_time_tv")).setText("");
        tap("confirm_tv");
        assertShows("#status_tv 被借");

        // An end date before the start date is refused first. Then 10 May to 1 September, more
        // than three months, is refused. 1 to 31 January holds BillData.DAY, the 20th, so the item
        // shows again.
        tap("tv_all");
        ((TextView) view("start_time_tv")).setText("2030-05-10");
        ((TextView) view("end_time_tv")).setText("2030-05-01");
        tap("confirm_tv");
        assertEquals("结束时间不能小于开始时间", toast());
        ((TextView) view("end_time_tv")).setText("2030-09-01");
        tap("confirm_tv");
        assertEquals("跨度不大于3个月", toast());
        ((TextView) view("start_time_tv")).setText("2030-01-01");
        ((TextView) view("end_time_tv")).setText("2030-01-31");
        tap("confirm_tv");
        assertShows("#status_tv 被借");
    }

    @Test
    public void reconcileNeedsASelectionAndSumsIt() {
        String peerName = "同行" + unique();
        borrowed(peerName);
        openFinance();
        tap("outSettlement_rl");
        scrollToEnd("recyclerView");
        tap(peerName);
        // Reconciling with nothing ticked is refused with a toast; ticking select-all sums the
        // single 500 item to 500.00.
        tap("reconciliation_tv");
        assertEquals("请勾选账单", toast());
        tap("selectReconciliation_image");
        assertShows("#reconciliationPrice_tv 应收款500.00");

        // 未结算 pays, the other states have no action bar
        tap("未结算");
        // Once that tab is chosen, the fragment at index 2 is read as the 未结算 tab's, and its view
        // holds both action bars.
        View fragment = ((androidx.fragment.app.FragmentActivity) app.top()).getSupportFragmentManager()
                .getFragments().get(2).requireView();
        assertEquals(View.VISIBLE, fragment.findViewById(zxm.android.driver.R.id.pay_layout).getVisibility());
        assertEquals(View.GONE, fragment.findViewById(zxm.android.driver.R.id.reconciliation_layout).getVisibility());
    }
}
