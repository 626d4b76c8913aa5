/*
 * Drives the finance expense screens under Robolectric. Each test seeds records through the
 * inherited data helper, opens the expense list or the add screen for one type, taps and types by
 * view id or visible text, and checks toasts, view text and adapter rows. addScreen walks finance
 * → expenses → add → type → confirm, and submitShows ends each add flow by submitting and reading
 * the list it returns to. rows and reportRows read the list adapters directly, and pullUp fakes a
 * finger drag on the QMUIPullLayout that wraps a list so its next page loads.
 */
package zxm.android.driver.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.bill.adapter.SelectScheduleOrderAdapter;
import zxm.android.driver.company.bill.adapter.ZhiChuListAdapter;
import zxm.android.driver.company.bill.bean.QueryExpendVo;
import zxm.android.driver.company.bill.spending.SpendingListActivity;
import zxm.android.driver.company.bill.spending.tab.DepreciationActivity;
import zxm.android.driver.company.bill.spending.tab.InsuranceActivity;
import zxm.android.driver.company.bill.spending.tab.MaintenanceActivity;
import zxm.android.driver.company.bill.spending.tab.OrderZhichuActivity;
import zxm.android.driver.company.bill.spending.tab.OutRentActivity;
import zxm.android.driver.company.bill.spending.tab.RepairActivity;
import zxm.android.driver.company.bill.spending.tab.SchedulerZhichuActivity;
import zxm.android.driver.company.bill.spending.tab.WageActivity;

/** The expense list and adding an expense of each type, from finance → expenses → 新增支出. */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest extends BillScreens {
    /**
     * Computed once when the class loads and shared by every test. Locale.ROOT keeps the
     * yyyy-MM-dd text independent of the device locale, so it can equal the date the day-range
     * picker fills in.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());

    /** Finance → expenses → 新增支出 → the type → 确定. */
    private void addScreen(String type) {
        // Each add flow starts from a fresh finance screen. The type is tapped before 确定 because
        // confirming with none selected only gives a toast, as chooseExpenseTypeOpensItsScreen
        // checks.
        openFinance();
        tap("spending_rl");
        tap("onClick_add");
        tap(type);
        tap("确定");
    }

    /** Submits the screen's rows and checks the list it returns to shows the saved expense. */
    private void submitShows(String title, String amount) {
        tap("confirm_tv");
        assertEquals("提交成功", toast());
        assertEquals(SpendingListActivity.class, app.top().getClass());
        // Scrolling to the end first lets assertShows find the new row when it lies below the
        // visible part of the list.
        scrollToEnd("recyclerView");
        assertShows(title);
        // A whole amount shows with a ￥ prefix and no decimals, so 5000 is matched as
        // "#expendAmount_tv ￥5000".
        assertShows("#expendAmount_tv ￥" + amount);
    }

    @Test
    public void expensesListByTypeAndMonthOrDates() {
        // A unique plate keeps these expenses apart from rows left by other tests. The insurance
        // expense is tied to the car and dated today, while the type-8 expense only names the
        // plate in its text, and its title reads 其他支出-洗车 plus the plate.
        String plate = "粤D" + unique();
        String carId = data.car(plate, "100000");
        data.expense(Map.of("expendType", 3, "expendAccount", "900", "carId", carId, "ext1", "人保", "ext2", TODAY));
        data.expense(Map.of("expendType", 8, "expendAccount", "60", "ext1", "洗车" + plate));
        openFinance();
        tap("spending_rl");
        scrollToEnd("recyclerView");
        // The insurance row's title is the type name, a dash and the car's plate.
        assertShows("保险-" + plate);

        // Filtering on insurance alone must leave only rows with expendType 3, with the seeded row
        // among them.
        tapRow("筛选");
        tap("保  险");
        tap("confirm_tv");
        for (QueryExpendVo.ExpendItemListBean row : rows()) {
            assertEquals(3, row.getExpendType());
        }
        assertTrue(rows().stream().anyMatch(r -> r.getTitle().equals("保险-" + plate)));

        // by days: today's range from the embedded picker, every type
        tapRow("筛选");
        // This second tap on 保  险 undoes the earlier type choice. The check below relies on that,
        // since the other-expense row it looks for has type 8.
        tap("保  险");
        tap("time_zh_tv");
        // Switching to the day range fills the start date with today.
        assertEquals(TODAY, text("start_time_tv"));
        tap("end_time_tv");
        tap("confirm_tv");
        assertTrue(rows().stream().anyMatch(r -> r.getTitle().equals("其他支出-洗车" + plate)));

        // days of a year and more ago, when nothing was spent: the list empties
        tapRow("筛选");
        tap("end_time_tv");
        tap("▲");
        tap("start_time_tv");
        tap("▲");
        tap("confirm_tv");
        assertTrue(rows().isEmpty());
    }

    /**
     * Reads the rows from the list's adapter, so a check also sees loaded rows that are scrolled
     * out of view.
     */
    private java.util.List<QueryExpendVo.ExpendItemListBean> rows() {
        return ((ZhiChuListAdapter) ((RecyclerView) view("recyclerView")).getAdapter()).getData();
    }

    @Test
    public void chooseExpenseTypeOpensItsScreen() {
        openFinance();
        tap("spending_rl");
        tap("onClick_add");
        tap("确定");
        // Confirming with no type selected gives only this toast.
        assertEquals("请选择支出类型", toast());
        // The two arrays are paired by index: types[i] must open screens[i], so a new type goes
        // into both at the same position. Note that 其他支出 opens OrderZhichuActivity.
        String[] types = {"调度支出", "工资", "保险", "保养", "折旧", "维修", "外租", "其他支出"};
        Class<?>[] screens = {SchedulerZhichuActivity.class, WageActivity.class, InsuranceActivity.class,
                MaintenanceActivity.class, DepreciationActivity.class, RepairActivity.class, OutRentActivity.class,
                OrderZhichuActivity.class};
        for (int i = 0; i < types.length; i++) {
            // The chooser is reopened for each type, and back returns to the list before the next
            // one.
            tap("onClick_add");
            tap(types[i]);
            tap("确定");
            assertEquals(screens[i], app.top().getClass());
            app.back();
        }
    }

    @Test
    public void addWagesForAnEmployee() {
        String name = "员工" + unique();
        // The phone number is built from the unique suffix, so each run's employee differs from
        // earlier ones.
        data.staff(name, "137" + unique() + "002");
        addScreen("工资");
        // An empty row is refused first for the missing employee and then for the missing wage, in
        // that order.
        tap("onClick_add");
        tap("confirm_tv");
        assertEquals("请选择员工", toast());
        tap("workName_tv");
        tapRow(name);
        assertEquals(name, text("workName_tv"));
        tap("confirm_tv");
        assertEquals("请输入工资", toast());
        type("wage_et", "5000");
        tap("confirm_tv");
        // After confirming, the row shows the name and the wage before the whole screen is
        // submitted.
        assertShows("#nameTv " + name);
        assertShows("#wageTv 5000");
        submitShows("工资-" + name, "5000");
    }

    @Test
    public void addInsuranceWithCarDateAndVoucher() throws Exception {
        data.car("粤G" + unique(), "100000");
        addScreen("保险");
        tap("onClick_add");
        tap("confirm_tv");
        assertEquals("请选择车牌号", toast());
        // pickCar returns the plate it selected, which the row and title checks below use.
        String plate = pickCar("carNum_tv");
        pickToday("time_tv");
        type("bx_company_et", "平安保险");
        type("bx_price_et", "1200");
        tap("confirm_tv");
        // The voucher is checked last: car, date, company and price are already filled when this
        // toast appears.
        assertEquals("请上传凭证", toast());
        pickVoucher();
        assertEquals("上传成功", toast());
        tap("confirm_tv");
        assertShows("#carNum_tv " + plate);
        // The insurance company is expected in the row's startDate_tv.
        assertShows("#startDate_tv 平安保险");
        submitShows("保险-" + plate, "1200");
    }

    /** 添加 on the insurance screen: a car found by its series, today, a company, the price and a voucher. */
    private String insure(String series, String price) throws Exception {
        tap("onClick_add");
        tap("carNum_tv");
        type("search", series);
        tap("name");
        String plate = text("carNum_tv");
        pickToday("time_tv");
        type("bx_company_et", "平安保险");
        type("bx_price_et", price);
        pickVoucher();
        tap("confirm_tv");
        return plate;
    }

    @Test
    public void editedInsuranceRowKeepsItsCar() throws Exception {
        data.car("粤G" + unique(), "100000", "401");
        data.car("粤G" + unique(), "100000", "202");
        addScreen("保险");
        // The first row is reopened and its price raised from 1000 to 1100, so the total is 1100 +
        // 800 = 1900. Both plates appear in the title, joined by 、 in the order added, which shows
        // the edit kept the first row's car.
        String first = insure("帕萨特", "1000");
        String second = insure("君越", "800");
        tapRow(first);
        type("bx_price_et", "1100");
        tap("confirm_tv");
        submitShows("保险-" + first + "、" + second, "1900");
    }

    @Test
    public void addMaintenanceWithCarDateAddressAndVoucher() throws Exception {
        data.car("粤G" + unique(), "100000");
        addScreen("保养");
        tap("onClick_add");
        tap("confirm_tv");
        // The row's own check comes first. Once the row is confirmed, the screen-level checks
        // follow: car, then date, then the 4S address.
        assertEquals("请输入保养项目", toast());
        type("by_project_et", "换机油");
        type("by_price_et", "400");
        pickVoucher();
        tap("confirm_tv");
        // The maintenance project shows in the confirmed row's carCount_tv.
        assertShows("#carCount_tv 换机油");
        tap("confirm_tv");
        assertEquals("请选择车牌号", toast());
        String plate = pickCar("carNum_tv");
        pickToday("time_tv");
        tap("confirm_tv");
        assertEquals("请输入4S店地址", toast());
        type("address_tv", "天河4S店");
        submitShows("保养-" + plate, "400");
    }

    @Test
    public void addDepreciationComputesTheAmount() {
        data.car("粤G" + unique(), "100000");
        addScreen("折旧");
        tap("onClick_add");
        tap("confirm_tv");
        assertEquals("请选择车辆", toast());
        String plate = pickCar("carNum_tv");
        pickToday("time_tv");
        type("price1_tv", "120000");
        tap("confirm_tv");
        assertEquals("请输入折旧比例", toast());
        type("bl_price_tv", "10");
        debounce();
        // The amount is price × ratio / 100, so 120000 × 10 / 100 = 12000.0, shown with one
        // decimal place.
        assertEquals("12000.0", text("zj_price_et"));
        tap("confirm_tv");
        assertShows("#expend_amount_tv 12000.0元");
        // In the list, the same amount shows without the trailing .0.
        submitShows("折旧-" + plate, "12000");
    }

    @Test
    public void depreciationRoundsHalfUpToTheCent() {
        // No car or date is picked here, because the amount is worked out while typing, before any
        // submit check.
        addScreen("折旧");
        tap("onClick_add");
        debounce();
        type("price1_tv", "99999");
        type("bl_price_tv", "1.5");
        debounce();
        // 99999 × 1.5 / 100 = 1499.985 exactly. Rounding half up gives 1499.99, while half-even
        // rounding would give 1499.98.
        assertEquals("1499.99", text("zj_price_et"));
    }

    @Test
    public void addRepairWithCarDateAddressAndVoucher() throws Exception {
        data.car("粤G" + unique(), "100000");
        addScreen("维修");
        // Here the project is typed first, so the first refusal is for the missing cost. The
        // repair time is checked after the car.
        tap("onClick_add");
        type("wx_project_et", "换轮胎");
        tap("confirm_tv");
        assertEquals("请输入维修费用", toast());
        type("wx_price_et", "800");
        pickVoucher();
        tap("confirm_tv");
        // The repair project shows in the row's repairTypeTv.
        assertShows("#repairTypeTv 换轮胎");
        String plate = pickCar("carNum_tv");
        tap("confirm_tv");
        assertEquals("请选择维修时间", toast());
        pickToday("wx_time_tv");
        type("wx_address_tv", "番禺修理厂");
        submitShows("维修-" + plate, "800");
    }

    @Test
    public void addOutRentForAnOutRentedCar() {
        String rented = "粤E" + unique();
        // data.car returns the new car's id, which data.outRent takes to record that car as rented
        // out. The second car gets no such record.
        data.outRent(data.car(rented, "90000", "402"), "周车主");
        data.car("粤E" + unique(), "90000", "302");
        addScreen("外租");
        tap("confirm_tv");
        assertEquals("请选择车辆", toast());
        tap("carNum_tv");
        // only out-rented cars are offered
        type("search", "V级");
        assertEquals(View.VISIBLE, view("tv_no_result").getVisibility());
        type("search", "途安");
        tap("name");
        assertEquals(rented, text("carNum_tv"));
        tap("confirm_tv");
        // The car is checked before the amount, so confirming right after the pick asks for the
        // rent.
        assertEquals("请输入外租金额", toast());
        type("price_et", "3000");
        submitShows("外租-" + rented, "3000");
    }

    @Test
    public void addOtherExpenseEditingAndDeletingRows() {
        addScreen("其他支出");
        tap("onClick_add");
        tap("confirm_tv");
        assertEquals("请输入支出详情", toast());
        String what = "加油" + unique();
        type("workName_tv", what);
        tap("confirm_tv");
        assertEquals("请输入金额", toast());
        type("wage_et", "200");
        tap("confirm_tv");
        // Tapping a confirmed row reopens it, and confirming the edit replaces 200 with 250
        // instead of adding a row.
        tapRow(what);
        type("wage_et", "250");
        tap("confirm_tv");
        assertShows("#expendAccount_tv 250");
        tap("onClick_add");
        type("workName_tv", "停车费");
        type("wage_et", "30");
        tap("confirm_tv");
        assertShows("停车费");
        // Deleting the second row leaves a total of 250, and the title names only the first
        // detail.
        tap("delete_iamge");
        assertFalse(shows("停车费"));
        submitShows("其他支出-" + what, "250");
    }

    @Test
    public void dispatchExpenseShowsTheReportsFees() {
        String plate = "粤F" + unique();
        // The task for a new car gets a drive record with a fee of 66 and is then reported, so a
        // report for this plate exists for the dispatch expense picker.
        String task = data.task(data.admin, data.car(plate, "100000"), "300", false, "客户" + unique());
        data.drive(task, "66");
        data.report(task);
        addScreen("调度支出");
        tap("select_order_rl");
        // the reports come a page at a time: pulling up adds the next page, never the same one again
        for (int i = 0; i < 5 && reportRows(plate) == 0; i++) {
            pullUp();
        }
        // One more pull after the report appears checks that loading again does not add it twice:
        // the count must stay at 1.
        pullUp();
        assertEquals(1, reportRows(plate));
        scrollToEnd("recyclerView");
        tapRow(plate);
        // Picking a report returns to the dispatch expense screen with its header shown and the
        // report's driver, plate, and fee name and value filled in.
        assertEquals(SchedulerZhichuActivity.class, app.top().getClass());
        assertEquals(View.VISIBLE, view("head_layout").getVisibility());
        assertShows("#driver_tv 李师傅");
        assertShows("#carLicense_tv " + plate);
        assertShows("#key_tv 油费");
        assertShows("#values_tv 66");
    }

    private long reportRows(String plate) {
        RecyclerView list = (RecyclerView) view("recyclerView");
        // Counts the adapter rows with this car license. A page appended twice would make the
        // count 2 or more.
        return ((SelectScheduleOrderAdapter) list.getAdapter()).getData().stream().filter(r -> plate.equals(r.getCarLicense())).count();
    }

    /** Pulls the list's bottom edge up as a finger would. */
    private void pullUp() {
        // The drag mirrors a touch gesture: start, accept, an unconsumed 2000-pixel upward scroll
        // (positive dyUnconsumed) while the list is at its end, then stop. The list is scrolled to
        // the end first so the layout sees the drag at its bottom edge, and settle lets the
        // resulting load finish before counting.
        RecyclerView list = (RecyclerView) view("recyclerView");
        QMUIPullLayout layout = (QMUIPullLayout) list.getParent();
        scrollToEnd("recyclerView");
        layout.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScrollAccepted(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        layout.onNestedScroll(list, 0, 0, 0, 2000, ViewCompat.TYPE_TOUCH, new int[2]);
        layout.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        app.settle();
    }
}
