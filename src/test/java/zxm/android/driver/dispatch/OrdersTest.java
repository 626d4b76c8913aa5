package zxm.android.driver.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.order.AddOrderActivity;
import zxm.android.driver.company.order.OrderListActivity;

/** Home → 用车列表: orders by state, search and month; accepting, refusing and deleting; adding each type, viewing, editing. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final DispatchRun run = new DispatchRun();

    @After
    public void stop() {
        run.stop();
    }

    /** An order of this month made through the stand-in (setup); returns its id. */
    private String orderThisMonth(String booker) {
        // The pattern fixes the day to 01, so the order runs from 09:00 to 18:00 on the first of
        // the current month, whatever day the test runs.
        String day = new SimpleDateFormat("yyyy-MM-01", Locale.ROOT).format(new Date());
        // The order is made before home() so the list already holds it when it first loads;
        // run.call logs in by itself on first use.
        return run.call("/car/message/order/addOrder", Map.of("useWay", 1, "booker", booker, "bookerTel", "13600000055",
                "startDate", day + " 09:00", "preEndDate", day + " 18:00", "startAddr", "广州塔", "endAddr", "广州南站"))
                .getAsJsonObject("body").get("orderId").getAsString();
    }

    /** Fills the daily-rent form's common part: places by keyword, days of next month, one rider. */
    private void fillTrip(String rider) {
        run.pickPlace("start_address", "广州塔");
        run.pickPlace("end_address", "广州南站");
        // Days 10 and 12 of next month, so the end always falls two days after the start.
        run.pickDay("start_time", "10");
        run.pickDay("end_time", "12");
        run.tap("add_guest_et");
        run.type("passenger_contact", rider);
        run.type("passenger_contact_phone", "13600000077");
        run.tap("confirm_tv");
        run.type("order_contact", rider);
        run.type("order_contact_phone", "13600000077");
    }

    private void submitted(String toast) {
        run.tap("onClick_confirm_btn");
        assertEquals(toast, run.toast());
        assertEquals(OrderListActivity.class, run.app.top().getClass());
    }

    /** Searches the list shown for a word and opens the first row holding it. */
    private void openRow(String word) {
        // search waits out the input debounce before and after typing, so the list has reloaded
        // before the row is looked up; the saved order then reopens in AddOrderActivity.
        run.search(word);
        run.tapRow(word);
        assertEquals(AddOrderActivity.class, run.app.top().getClass());
    }

    @Test
    public void ordersListByStateWithSearchAndMonth() {
        orderThisMonth("李四");
        run.home("onClick_1");
        run.search("王先生");
        run.assertShows("#contact 王先生");
        assertFalse(run.shows("#contact 陈女士"));
        run.tap("ic_clear");
        // After the clear, the debounce lets the list reload unfiltered before the month filter is
        // confirmed, which then keeps the order made this month and drops 王先生's.
        run.debounce();
        run.tap("filter_tv");
        run.tap("确定");
        run.assertShows("#contact 李四");
        assertFalse(run.shows("#contact 王先生"));

        run.tapTab("进行中");
        assertFalse(run.shows("#contact 王先生"));
        run.tapTab("待确认");
        run.assertShows("#status_tv 等待确认");
    }

    @Test
    public void ordersAreAcceptedRefusedAndDeleted() {
        run.home("onClick_1");
        run.search("王先生");
        // Rows repeat their ids, so tapInRow finds 王先生's row by its text and climbs from it until
        // confirm_order turns up.
        run.tapInRow("王先生", "confirm_order");
        run.tap("positive_btn");
        assertEquals("接单成功", run.toast());
        run.search("陈女士");
        run.tapInRow("陈女士", "refuse_order");
        run.tap("positive_btn");
        assertEquals("拒绝订单成功", run.toast());
        run.tapTab("已拒绝");
        run.assertShows("#contact 陈女士");
        run.tapTab("进行中");
        // In this tab the add_task view of the row leads to a confirmation whose positive button
        // deletes the order.
        run.tapInRow("王先生", "add_task");
        run.tap("positive_btn");
        assertEquals("删除订单成功", run.toast());
        run.tapTab("全部");
        run.search("王先生");
        assertFalse(run.shows("#contact 王先生"));
    }

    @Test
    public void dailyRentOrderIsAddedViewedAndEdited() {
        run.home("onClick_1");
        run.tap("ic_add");
        run.pickPlace("start_address", "广州塔");
        // Submitting with only the start place picked stops at the destination check.
        run.tap("onClick_confirm_btn");
        assertEquals("请选择目的地", run.toast());
        fillTrip("赵六");
        run.type("journey_desc", "塔-南站");
        submitted("下单成功");

        openRow("赵六");
        run.assertShows("#title_tv 订单详情");
        run.assertShows("#start_address 广州塔");
        run.assertShows("#journey_desc 塔-南站");
        run.assertShows("#name_tv", "赵六");
        assertEquals(View.VISIBLE, run.app.top().findViewById(zxm.android.driver.R.id.t_view).getVisibility());
        run.tap("编辑");
        run.type("journey_desc", "塔-南站-机场");
        // The keyword 白云 picks the first tip, which the reopened order shows as 广州白云国际机场.
        run.pickPlace("end_address", "白云");
        submitted("修改成功");
        openRow("赵六");
        run.assertShows("#journey_desc 塔-南站-机场");
        run.assertShows("#end_address 广州白云国际机场");
    }

    @Test
    public void selfDriveOrderUploadsTheIdPhotos() throws Exception {
        run.home("onClick_1");
        run.tap("ic_add");
        run.tap("自驾");
        run.pickDay("start_time", "10");
        run.pickDay("end_time", "12");
        // Submitting before any photo is chosen reports the missing driving licence.
        run.tap("onClick_confirm_btn");
        assertEquals("请上传驾驶证", run.toast());
        // Each pickPhoto writes a small JPEG where the picker lists it and picks the first entry,
        // so the three buttons get one photo each.
        run.pickPhoto("add_pic_ll");
        run.pickPhoto("add_idcard_positive_pic_ll");
        run.pickPhoto("add_idcard_reverse_pic_ll");
        run.tap("送车上门");
        run.type("pull_car_address_et", "广州塔");
        run.type("push_car_address_et", "广州南站");
        run.type("order_contact", "孙七");
        run.type("order_contact_phone", "13600000078");
        submitted("下单成功");

        openRow("孙七");
        run.assertShows("#pull_car_address_et 广州塔");
        assertEquals(View.VISIBLE, run.app.top().findViewById(zxm.android.driver.R.id.idcard_reverse_pic_ll).getVisibility());
    }

    @Test
    public void pickUpOrderNeedsTheFlightNumber() {
        run.home("onClick_1");
        run.tap("ic_add");
        run.tap("单接/送");
        fillTrip("周八");
        run.type("journey_desc", "接机");
        run.tap("onClick_confirm_btn");
        assertEquals("请输入航班号/班次", run.toast());
        run.type("flightNum_desc_et", "CZ3999");
        submitted("下单成功");
        openRow("周八");
        run.assertShows("#flightNum_desc_et CZ3999");
    }

    @Test
    public void longRentOrderRunsForItsPeriod() {
        run.home("onClick_1");
        run.tap("ic_add");
        run.tap("长租");
        run.tap("lectricDoor_n");
        run.type("rent_time_et", "3");
        run.pickDay("use_car_et", "10");
        String start = run.text("use_car_et");
        // The end is the start plus the 3 months typed: a start on the 10th of month M at the
        // wheels' hour gives the 10th of month M+3 at that hour; swapping the space for T makes
        // the text parse as a joda LocalDateTime.
        assertEquals(org.joda.time.LocalDateTime.parse(start.replace(' ', 'T')).plusMonths(3).toString("yyyy-MM-dd HH:mm"),
                run.text("ues_end_time_tv"));
        run.type("order_contact", "吴九");
        run.type("order_contact_phone", "13600000079");
        submitted("下单成功");
        run.search("吴九");
        // The list row shows the rent period as 3月.
        run.assertShows("#use_day_count 3月");
        openRow("吴九");
        run.assertShows("#rent_time_et 3");
    }

    @Test
    public void passengerNeedsNameAndRightPhone() {
        run.home("onClick_1");
        run.tap("ic_add");
        run.tap("add_guest_et");
        run.type("passenger_contact", "钱十");
        run.tap("confirm_tv");
        // A name alone gives 请填写完整信息; once both fields are filled, the five-digit 12345 gives the
        // phone-format toast instead.
        assertEquals("请填写完整信息", run.toast());
        run.type("passenger_contact_phone", "12345");
        run.tap("confirm_tv");
        assertEquals("请填写正确的手机号码", run.toast());
        run.type("passenger_contact_phone", "13600000080");
        run.tap("confirm_tv");
        run.assertShows("#name_tv", "钱十");
        run.assertShows("#phone_tv", "13600000080");
    }
}
