/*
 * Tests the dispatch board reached from home's onClick_4: the own cars' free and busy times per
 * day, free cars over a date range, other companies' cars, the filter drawer, the brand picker, a
 * car's tasks and ride modes, and creating and editing tasks. Unlike the crud tests, it extends no
 * base class. Each test drives a DispatchRun that seeds cars, tasks and orders over the API and
 * taps through the app, and stop() after each test ends that run. Board rows show time spans as
 * "HH:mm-HH:mm", so a day with one task shows the task's span and the free span after it. One test
 * swaps OkGo's HTTP client to record a save request's body and restores it in finally.
 */
package zxm.android.driver.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import okhttp3.OkHttpClient;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.cardispatch.AcrossCityActivity;
import zxm.android.driver.company.cardispatch.DispatchModeActivity;
import zxm.android.driver.company.cardispatch.PlushCarTaskActivity;

/** Home → 调车: the own cars' day board, free cars in a range, other companies' cars, the filter, a car's day and modes. */
@RunWith(RobolectricTestRunner.class)
public class CarBoardTest {
    private final DispatchRun run = new DispatchRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * LocalDate prints as yyyy-MM-dd, so the result is that date, a space, then the time, e.g. "…
     * 09:00", the form the task and mode calls receive here.
     */
    private static String day(LocalDate d, String time) {
        return d + " " + time;
    }

    /** Shows the board's tab of a day (titles "MM.dd/周X"). */
    private void boardDay(LocalDate d) {
        // Only the "MM.dd" part of the tab title is built; the weekday after the slash is not
        // needed to find the tab.
        run.tapRow(d.format(DateTimeFormatter.ofPattern("MM.dd")));
    }

    @Test
    public void dayBoardShowsEachCarsFreeAndBusyTime() {
        String car = run.car("粤A10001", "101", "1");
        run.task("1", car, day(DispatchRun.tomorrow(), "09:00"), day(DispatchRun.tomorrow(), "18:00"));
        run.home("onClick_4");
        run.assertShows("#car_plate 粤A10001");
        // A car with no task that day is free throughout, shown as 00:00-23:59. Tomorrow's
        // 09:00–18:00 task splits that day into the busy span and the free rest.
        run.assertShows("00:00-23:59");
        boardDay(DispatchRun.tomorrow());
        run.assertShows("09:00-18:00");
        run.assertShows("18:00-23:59");
    }

    @Test
    public void ownCarsFreeInARange() {
        // The tenth of next month always lies ahead, whatever today is, so the task is still in
        // the future when the range is searched.
        LocalDate tenth = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        run.task("1", run.car("粤A10001", "101", "1"), day(tenth, "09:00"), day(tenth, "18:00"));
        run.car("粤A10002", "101", "1");
        run.home("onClick_4");
        run.tap("rightTitle_tv");
        run.tap("switchview");
        run.tap("完成");
        // Completing the range pick with no start time is refused.
        assertEquals("请选择开始时间", run.toast());
        run.pickDay("startTime_tv", "10");
        run.pickDay("endTime_tv", "12");
        run.tap("完成");
        run.assertShows("#car_plate 粤A10002");
        // The first car's task falls on the tenth, so only the second, free car is listed, and the
        // label shows the filtered start date.
        assertFalse(run.shows("#car_plate 粤A10001"));
        run.assertShows("#time_tv 筛选时间: " + tenth);
    }

    @Test
    public void otherCompaniesCarsAreListed() {
        run.otherCompanyCar("远方租车", "13700000011", "粤C30001", "2");
        run.home("onClick_4");
        run.tap("外调车辆");
        run.assertShows("#car_plate 粤C30001");
        run.assertShows("#status_tv 远方租车");
        run.assertShows("#relationType_tv 其他");
    }

    @Test
    public void filterDrawerNarrowsByColourAndSeats() {
        run.otherCompanyCar("远方租车", "13700000011", "粤C30001", "2");
        run.home("onClick_4");
        run.tap("外调车辆");
        run.tap("rightTitle_tv");
        run.tap("按地点");
        // Completing with 按地点 chosen but no place picked leaves the list unfiltered.
        run.tap("完成"); // no place picked yet
        run.assertShows("#car_plate 粤C30001");
        run.tap("rightTitle_tv");
        run.tap("黑色");
        run.tap("完成");
        assertFalse(run.shows("#car_plate 粤C30001"));
        run.tap("rightTitle_tv");
        // 重置 clears the colour that had emptied the list, before white and 5 seats are tried
        // together.
        run.tap("重置");
        run.tap("rightTitle_tv");
        run.tap("白色");
        run.tap("5座");
        run.tap("完成");
        run.assertShows("#car_plate 粤C30001");
        run.tap("rightTitle_tv");
        run.tap("7座");
        run.tap("完成");
        assertFalse(run.shows("#car_plate 粤C30001"));
        run.tap("rightTitle_tv");
        run.tap("按地点");
        run.pickPlace("find_address_fl", "广州塔");
        run.assertShows("#find_address_tv 广州塔");
    }

    @Test
    public void brandPickerSearchesAndOpensAgain() {
        run.home("onClick_4");
        run.tap("外调车辆");
        run.tap("rightTitle_tv");
        run.tap("全部...");
        run.type("search", "别");
        run.assertShows("#name 别克");
        assertFalse(run.shows("#name 丰田"));
        // The brand search also matches pinyin: "fengt" finds 丰田.
        run.type("search", "fengt");
        run.assertShows("#name 丰田");
        run.type("search", "");
        run.assertShows("#name 别克");
        run.app.back();
        run.tap("全部...");
        // After back and reopening, the picker still lists 丰田, so the earlier search does not
        // narrow it.
        run.assertShows("#name 丰田");
    }

    @Test
    public void aCarsDayShowsItsTasks() {
        String car = run.car("粤A10001", "101", "1");
        run.task("1", car, day(DispatchRun.tomorrow(), "09:00"), day(DispatchRun.tomorrow(), "18:00"));
        run.home("onClick_4");
        boardDay(DispatchRun.tomorrow());
        // Tapping the busy span opens that car's day, which lists the task's booker; tapping the
        // booker opens the task detail.
        run.tapRow("09:00-18:00");
        run.assertShows("#booker_tv 王先生");
        run.assertShows("#car_name_tv");
        run.tapRow("王先生");
        assertEquals(PlushCarTaskActivity.class, run.app.top().getClass());
        run.assertShows("#title_tv 任务详情");
    }

    @Test
    public void rideModeIsSetAcrossCitiesAndCancelled() {
        run.car("粤A10001", "101", "1");
        run.home("onClick_4");
        boardDay(DispatchRun.tomorrow());
        run.tapRow("00:00-23:59");
        run.tap("设置模式");
        assertEquals(DispatchModeActivity.class, run.app.top().getClass());
        run.pickPlace("start_address_rl", "深圳北站");
        // No toast means picking the start place raised no error; its district then shows in
        // dist_tv.
        assertEquals(null, run.toast());
        run.assertShows("#dist_tv 南山区");
        run.tap("跨城");
        run.tap("kuaCity_layout");
        assertEquals(AcrossCityActivity.class, run.app.top().getClass());
        run.tapRow("深圳");
        run.tap("确定");
        run.assertShows("深圳");
        run.pickPlace("start_address_rl", "广州塔");
        run.tap("确定");
        // Without the earliest and latest departure times the mode is refused, even with places
        // picked.
        assertEquals("请选择最早出发时间", run.toast());
        LocalDate t = DispatchRun.tomorrow();
        run.tap("start_time_layout");
        // The wheels take year, month, day, hour and minute in that order: 08:00 tomorrow here and
        // 20:00 below.
        run.pickWheels(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), 8, 0);
        run.tap("end_time_layout");
        run.pickWheels(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), 20, 0);
        run.tap("确定");
        assertEquals("设置模式成功", run.toast());

        // Going back home and reopening the board makes it load the newly set mode.
        run.app.back();
        run.tap("onClick_4");
        boardDay(t);
        run.assertShows("#modeTypes1_tv 顺风车");
        run.tapRowNear("顺风车", "00:00-23:59");
        run.assertShows("#mode_type_tv 顺风车");
        run.tap("tv_cancle");
        run.tap("positive_btn");
        assertEquals("取消成功", run.toast());
        assertFalse(run.shows("#mode_type_tv 顺风车"));
    }

    @Test
    public void carTaskIsCreatedFromAPickedOrder() {
        run.car("粤A10001", "101", "1");
        // Order 1 is moved to state 2 before the order list is opened; the list then offers 王先生's
        // order and not 陈女士's.
        run.call("/car/message/order/updateOrderState", java.util.Map.of("orderId", "1", "state", 2));
        run.home("onClick_4");
        run.tapRow("00:00-23:59");
        run.tap("添加任务");
        assertEquals(PlushCarTaskActivity.class, run.app.top().getClass());
        run.tap("onClick_confirm_btn");
        assertEquals("请选择订单", run.toast());
        run.tap("select_order_rl");
        assertFalse(run.shows("陈女士"));
        run.tapRow("王先生");
        run.tapRow("王先生");
        run.assertShows("#order_contact 王先生");
        run.pickDate("ues_car_time_ll", DispatchRun.tomorrow());
        run.pickDate("use_car_end_ll", DispatchRun.tomorrow().plusDays(1));
        run.type("title_allprice_et", "600");
        run.pickPlace("title_startadd1_et", "广州塔");
        run.pickPlace("title_endadd1_et", "广州南站");
        run.tap("onClick_confirm_btn");
        // The via field is required: the confirm is refused until title_via_et is filled.
        assertEquals("请选输入途径", run.toast());
        run.type("title_via_et", "天河");
        run.tap("onClick_confirm_btn");
        assertEquals("发布成功", run.toast());
        boardDay(DispatchRun.tomorrow());
        // The expected free span starts at the current hour padded to two digits, e.g. hour 7
        // gives "07:00-23:59".
        run.assertShows(String.format("%02d:00-23:59", java.time.LocalTime.now().getHour()));
    }

    @Test
    public void carTaskIsViewedAndEdited() {
        String car = run.car("粤A10001", "101", "1");
        run.task("1", car, day(DispatchRun.tomorrow(), "09:00"), day(DispatchRun.tomorrow(), "18:00"));
        run.home("onClick_4");
        boardDay(DispatchRun.tomorrow());
        run.tapRow("09:00-18:00");
        run.tapRow("王先生");
        run.assertShows("#title_car_et 丰田凯美瑞");
        run.assertShows("#title_allprice_et 300");
        run.tap("编辑");
        run.type("title_via_et", "番禺");
        run.type("title_allprice_et", "350");
        run.pickPlace("title_startadd1_et", "广州塔");
        run.pickPlace("title_endadd1_et", "广州南站");
        run.tap("onClick_confirm_btn");
        assertEquals("发布成功", run.toast());
        run.tapRow("09:00-18:00");
        run.tapRow("王先生");
        run.assertShows("#title_via_et 番禺");
        run.assertShows("#title_allprice_et 350");
    }

    @Test
    public void dailyRentTaskStaysDailyRentWhenSaved() {
        LocalDate t = DispatchRun.tomorrow();
        String task = run.task("1", run.car("粤A10001", "101", "1"), day(t, "09:00"), day(t, "18:00"));
        // Stores the task with custFeeType 1, rider 1 and one fee-template item, so that the later
        // checks can find the daily-rent label and that item after a save.
        run.call("/car/message/task/updateTask", java.util.Map.of("taskDetail", java.util.Map.of("taskId", task, "custFeeType", 1,
                "addrDetail", "天河", "riderId", 1), "custFeeTemplateList", java.util.List.of(java.util.Map.of("itemId", 3, "tempType", 2))));
        run.home("onClick_4");
        boardDay(t);
        run.tapRow("09:00-18:00");
        run.tapRow("王先生");
        run.tap("编辑");
        // the own task is saved as own, with the rider it has, its order not chosen again
        java.util.List<String> saved = new java.util.ArrayList<>();
        // The current client is kept so it can be put back after the save.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The interceptor copies the body of each request whose path ends in /updateTask and
        // passes every request on unchanged.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/updateTask")) {
                Buffer body = new Buffer();
                // writeTo copies the request body into a Buffer, and readUtf8 gives its JSON text
                // for the checks below.
                chain.request().body().writeTo(body);
                saved.add(body.readUtf8());
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            run.tap("onClick_confirm_btn");
        } finally {
            // Restoring in finally keeps a failing tap from leaving the recording client in place
            // for later calls.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals("发布成功", run.toast());
        JsonObject detail = JsonParser.parseString(saved.get(0)).getAsJsonObject().getAsJsonObject("taskDetail");
        // The raw body is the failure message, so a mismatch prints what was sent; a missing
        // riderId is compared as null against "1".
        assertEquals(saved.get(0), "1", detail.has("riderId") ? detail.get("riderId").getAsString() : null);
        assertEquals(saved.get(0), "1", detail.get("isOwn").getAsString());
        run.tapRow("09:00-18:00");
        run.tapRow("王先生");
        run.assertShows("#title_allprice_tv 日租费用");
        run.assertShows("#title_template_et 过路费");
    }

    @Test
    public void rideModeIsEditedInPlace() {
        String car = run.car("粤A10001", "101", "1");
        LocalDate t = DispatchRun.tomorrow();
        // Stores a 顺风车 mode for the car over the API, with a start place, one destination area
        // code and times from 08:00 to 20:00 tomorrow, so the board shows it without going through
        // the mode screen.
        run.call("/car/message/task/setCarMode", java.util.Map.of("carId", car, "modeType", 1, "tripType", 1, "startAddr", "广州塔",
                "endAdCodeList", java.util.List.of("440106"), "startTime", day(t, "08:00"), "endTime", day(t, "20:00")));
        run.home("onClick_4");
        boardDay(t);
        run.tapRowNear("顺风车", "00:00-23:59");
        run.tap("mode_type_tv");
        assertEquals(DispatchModeActivity.class, run.app.top().getClass());
        ((com.hjq.bar.TitleBar) run.app.find("titleBar")).getRightView().performClick();
        run.app.settle();
        run.tap("套单车");
        run.type("title_distance_et", "30");
        run.tap("确定");
        assertEquals("设置模式成功", run.toast());
        run.app.back();
        // One back may not reach home, so a second back runs only when onClick_4 is still not
        // found.
        if (run.app.find("onClick_4") == null) {
            run.app.back();
        }
        run.tap("onClick_4");
        boardDay(t);
        run.tapRowNear("套单车", "00:00-23:59");
        run.assertShows("#mode_type_tv 套单车");
        // The new mode replaces the old one: 顺风车 no longer shows for the car.
        assertFalse(run.shows("#mode_type_tv 顺风车"));
    }

    @Test
    public void peerCarTaskCarriesThePeerFee() {
        run.otherCompanyCar("远方租车", "13700000011", "粤C30001", "2");
        run.call("/car/message/order/updateOrderState", java.util.Map.of("orderId", "1", "state", 2));
        run.home("onClick_4");
        run.tap("外调车辆");
        run.tapRow("粤C30001");
        assertEquals(PlushCarTaskActivity.class, run.app.top().getClass());
        run.tap("select_order_rl");
        run.tapRow("王先生");
        run.tapRow("王先生");
        run.pickDate("ues_car_time_ll", DispatchRun.tomorrow());
        run.pickDate("use_car_end_ll", DispatchRun.tomorrow().plusDays(1));
        run.type("title_allprice_et", "600");
        // The peer fee of 260 goes in its own field beside the price of 600, and the 外调 tab behind
        // onClick_2 is then expected to show 260元 with the peer company.
        run.type("title_out_allprice_et", "260");
        run.pickPlace("title_startadd1_et", "广州塔");
        run.pickPlace("title_endadd1_et", "广州南站");
        run.type("title_via_et", "天河");
        run.tap("onClick_confirm_btn");
        assertEquals("发布成功", run.toast());
        run.app.back();
        run.tap("onClick_2");
        run.tapTab("外调");
        run.assertShows("#price_tv 260元");
        run.assertShows("远方租车");
    }
}
