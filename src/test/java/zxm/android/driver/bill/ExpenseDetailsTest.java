/*
 * Opens each expense type's details screen the way a user does, from its row in the finance menu's
 * expense list, and checks what it shows. Each test first makes whatever the type refers to, such
 * as a car, a staff member or a driver's fee report. It then saves the expense through
 * BillData.expense. Rows are found by a title made of the type's name plus a unique plate, name or
 * id. Some tests go on through the screen's 添加 popup, submit again, and check the updated row in
 * the list.
 */
package zxm.android.driver.bill;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.bill.spending.SpendingDetailsActivity;
import zxm.android.driver.company.bill.spending.details.DepreciationDetailsActivity;
import zxm.android.driver.company.bill.spending.details.InsuranceDetailsActivity;
import zxm.android.driver.company.bill.spending.details.MaintenanceDetailsActivity;
import zxm.android.driver.company.bill.spending.details.OrderZcDetailsActivity;
import zxm.android.driver.company.bill.spending.details.OutRentDetailsActivity;
import zxm.android.driver.company.bill.spending.details.RepairDetailsActivity;
import zxm.android.driver.company.bill.spending.details.SchedulerZcDetailsActivity;
import zxm.android.driver.company.bill.spending.details.WageDetailsActivity;

/** Each type's expense, opened from its row in the expense list. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDetailsTest extends BillScreens {
    /**
     * The day is shared with ExpensesTest. MONTH is its first seven characters, used by the rows
     * that store a month (wage, depreciation, out-rent).
     */
    static final String TODAY = ExpensesTest.TODAY;
    static final String MONTH = TODAY.substring(0, 7);

    /** Finance → expenses → the newest row, the one with this title. */
    private void openExpense(String title, Class<?> screen) {
        // New rows come last in the list, so it is scrolled to the end before tapRow finds the row
        // by its title text.
        openFinance();
        tap("spending_rl");
        scrollToEnd("recyclerView");
        tapRow(title);
        assertEquals(screen, app.top().getClass());
        assertShows("支出详情");
    }

    /**
     * Returns the new car's id and hands its plate back through plate[0], because the tests need
     * both.
     */
    private String plateCar(String[] plate) {
        plate[0] = "粤H" + unique();
        return data.car(plate[0], "100000");
    }

    /** A fee report of a driven task on a new car; returns its id. */
    private String report(String plate) {
        // A 300 task on a new car, driven with a 77 fuel fee and then reported by the driver,
        // gives the fee report that a dispatch expense points at.
        String task = data.task(data.admin, data.car(plate, "100000"), "300", false, "客户" + unique());
        data.drive(task, "77");
        data.report(task);
        // The plate is new to this call, so the report carrying it is the one just made.
        for (JsonElement r : data.post("/car/account/expend/queryScheExpendFeeRepoList", data.admin, Map.of()).getAsJsonArray()) {
            if (r.getAsJsonObject().get("carLicense").getAsString().equals(plate)) {
                return r.getAsJsonObject().get("repoId").getAsString();
            }
        }
        throw new AssertionError("no report for " + plate);
    }

    @Test
    public void dispatchExpense() {
        String plate = "粤H" + unique();
        String repoId = report(plate);
        // ext1 links the dispatch expense to the fee report; 77 matches that report's fuel fee.
        data.expense(Map.of("expendType", 1, "expendAccount", "77", "ext1", repoId));
        // The trailing space ends the id in the title. Otherwise tapRow's contains could match a
        // row whose id only starts with this one.
        openExpense("调度支出-" + repoId + " ", SchedulerZcDetailsActivity.class);
        assertShows("#carLicense_tv " + plate);
        assertShows("#driver_tv 李师傅");
        assertShows("#values_tv 77");
    }

    @Test
    public void oldDispatchDetailScreen() {
        String plate = "粤H" + unique();
        data.expense(Map.of("expendType", 1, "expendAccount", "77", "ext1", report(plate)));
        openFinance();
        tap("spending_rl");
        scrollToEnd("recyclerView");
        // After the scroll the adapter's last row is the newest, so its id belongs to the expense
        // saved above.
        String expendId = rowsLast();
        // Opens the other dispatch details screen directly, with the extras its caller passes; the
        // Integer value goes in through open's int branch.
        open(SpendingDetailsActivity.class, "expendId", expendId, "expendType", 1);
        assertShows("#order_tv " + expendId);
        assertShows("#carNum_tv " + plate);
        assertShows("#value_tv 77");
    }

    private String rowsLast() {
        java.util.List<zxm.android.driver.company.bill.bean.QueryExpendVo.ExpendItemListBean> rows =
                ((zxm.android.driver.company.bill.adapter.ZhiChuListAdapter)
                        ((androidx.recyclerview.widget.RecyclerView) view("recyclerView")).getAdapter()).getData();
        return rows.get(rows.size() - 1).getExpendId();
    }

    @Test
    public void wageExpense() {
        String name = "员工" + unique();
        String userId = data.staff(name, "138" + unique() + "003");
        // ext1 holds the month and ext2 the employee's user id; the 4000 wage is shown as 4000.0.
        data.expense(Map.of("expendType", "2", "expendAccount", "4000", "ext1", MONTH, "ext2", userId));
        openExpense("工资-" + name, WageDetailsActivity.class);
        assertShows("#time_tv " + MONTH);
        assertShows("#nameTv " + name);
        assertShows("#wageTv 4000.0");
        // the screen's 添加 picks an employee in the wage popup here too
        String other = "员工" + unique();
        // The second employee is made before the popup opens, so its list can offer them, and
        // tapRow then picks them by name.
        data.staff(other, "138" + unique() + "004");
        tap("添加");
        tap("workName_tv");
        tapRow(other);
        assertEquals(other, text("workName_tv"));
    }

    @Test
    public void insuranceExpense() throws Exception {
        String[] plate = new String[1];
        data.expense(Map.of("expendType", 3, "expendAccount", "900", "carId", plateCar(plate), "ext1", "人保",
                "ext2", TODAY, "ext3", "1"));
        openExpense("保险-" + plate[0], InsuranceDetailsActivity.class);
        assertShows("#carNum_tv " + plate[0]);
        assertShows("#startDate_tv 人保");
        assertShows("#travel_type_tv 900");

        // 添加: the popup picks a car and a voucher on this screen too, and the expense is sent again with the row
        data.car("粤H" + unique(), "100000");
        tap("添加");
        String other = pickCar("carNum_tv");
        pickToday("time_tv");
        type("bx_company_et", "平安保险");
        type("bx_price_et", "300");
        pickVoucher();
        // The first confirm closes the popup with the new row and the second submits the screen.
        // The list title then joins the saved plate and the new one with 、.
        tap("confirm_tv");
        assertShows("#carNum_tv " + other);
        tap("confirm_tv");
        assertEquals("提交成功", toast());
        scrollToEnd("recyclerView");
        assertShows("保险-" + plate[0] + "、" + other);
    }

    @Test
    public void maintenanceExpense() throws Exception {
        String[] plate = new String[1];
        data.expense(Map.of("expendType", 4, "expendAccount", "400", "carId", plateCar(plate), "ext1", "天河4S店",
                "ext2", TODAY, "ext3", "换机油", "ext4", "1"));
        openExpense("保养-" + plate[0], MaintenanceDetailsActivity.class);
        assertShows("#carNum_tv " + plate[0]);
        assertShows("#address_tv 天河4S店");
        assertShows("#carCount_tv 换机油");
        // the item row shows the car (as the header does), address and date saved with it
        assertEquals(2, app.texts().stream().filter(("#carNum_tv " + plate[0])::equals).count());
        assertShows("#trip_tv 天河4S店");
        assertShows("#use_car_time_tv " + TODAY);
        // 添加 an item and submit: it is sent with the header's car, beside the loaded item
        tap("添加");
        type("by_project_et", "换刹车片");
        type("by_price_et", "300");
        pickVoucher();
        tap("confirm_tv");
        tap("confirm_tv");
        assertEquals("提交成功", toast());
        scrollToEnd("recyclerView");
        // The list row sums both items, 400 loaded plus 300 added, to 700.
        assertShows("#expendAmount_tv ￥700");
    }

    @Test
    public void depreciationExpense() {
        String[] plate = new String[1];
        // ext1 is the price, ext2 the rate in percent and ext3 the month; the 12000.0 sent is 10%
        // of 120000.
        data.expense(Map.of("expendType", 5, "expendAccount", "12000.0", "carId", plateCar(plate), "ext1", "120000",
                "ext2", "10", "ext3", MONTH));
        openExpense("折旧-" + plate[0], DepreciationDetailsActivity.class);
        assertShows("#carNum_tv " + plate[0]);
        assertShows("#type_tv 10%");
        assertShows("#expend_amount_tv 12000.0元");
    }

    @Test
    public void repairExpense() {
        String[] plate = new String[1];
        data.expense(Map.of("expendType", 6, "expendAccount", "800", "carId", plateCar(plate), "ext1", "番禺修理厂",
                "ext2", TODAY, "ext3", "换轮胎", "ext4", "1"));
        openExpense("维修-" + plate[0], RepairDetailsActivity.class);
        assertShows("#wx_address_tv 番禺修理厂");
        assertShows("#repairTypeTv 换轮胎");
        assertShows("#carNumber " + plate[0]);
        assertShows("#dateTv 番禺修理厂");
        assertShows("#priceTv 800元");
    }

    @Test
    public void outRentExpenseIsReadOnly() {
        String[] plate = new String[1];
        String carId = plateCar(plate);
        data.outRent(carId, "吴车主");
        // Posted as one flat object rather than through data.expense, which wraps rows in
        // expendAccountPOList. The car was marked out-rented just before.
        data.post("/car/account/expend/addExpend", data.admin, Map.of("expendType", 7, "expendAccount", "3000",
                "carId", carId, "ext1", MONTH));
        openExpense("外租-" + plate[0], OutRentDetailsActivity.class);
        assertShows("#carNum_tv " + plate[0]);
        assertShows("#price_et 3000");
        assertShows("#time_tv " + MONTH);
        // The out-rent details cannot be submitted: the confirm button is hidden.
        assertEquals(android.view.View.GONE, app.top().findViewById(zxm.android.driver.R.id.confirm_tv).getVisibility());
    }

    @Test
    public void otherExpenseShowsItsRows() {
        String what = "洗车" + unique();
        // ext1 is the item's name, made unique so that the row title finds only this row.
        data.expense(Map.of("expendType", 8, "expendAccount", "60", "ext1", what));
        openExpense("其他支出-" + what, OrderZcDetailsActivity.class);
        assertShows("#itemName_tv " + what);
        assertShows("#expendAccount_tv 60");
    }
}
