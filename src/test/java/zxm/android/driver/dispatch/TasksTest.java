package zxm.android.driver.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.cardispatch.CardispatchActivity;
import zxm.android.driver.company.cardispatch.PlushTaskActivity;
import zxm.android.driver.company.order.OrderTaskDetailsActivity;

/** Publishing tasks for an order (to a chosen car, fast push to peers), the task list, a task's view, edit, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final DispatchRun run = new DispatchRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * State 2 is the same state DispatchRun.task sets to accept an order.
     */
    private String accepted(String orderId) {
        run.call("/car/message/order/updateOrderState", Map.of("orderId", orderId, "state", 2));
        return orderId;
    }

    /** Home → 用车列表 → the row of the seeded order booked by {@code booker} → 派车. */
    private void publishFor(String booker) {
        run.home("onClick_1");
        run.search(booker);
        // create_Task2 sits in every row, so it is found by climbing from the booker's row text.
        run.tapInRow(booker, "create_Task2");
        assertEquals(PlushTaskActivity.class, run.app.top().getClass());
    }

    private void customerFee() {
        run.type("title_allprice_et", "500");
        run.type("title_km_et", "100");
        run.type("title_time_et", "8");
    }

    @Test
    public void taskIsPublishedToAChosenCar() {
        accepted("1");
        run.car("粤A10001", "201", "1", "2");
        publishFor("王先生");
        run.assertShows("#orderNo_tv 1");
        run.assertShows("#title_startadd1_et 广州市天河区体育西路");
        customerFee();
        run.tap("onClick_confirm_btn");
        assertEquals("请选择车辆", run.toast());
        run.tap("find_car_rl");
        assertEquals(CardispatchActivity.class, run.app.top().getClass());
        // The car board opens filtered to the seeded order's period, and tapping the car returns
        // to the form with its driver 李师傅 filled in.
        run.assertShows("#time_tv 筛选时间: 2030-01-10 09:00--2030-01-11 18:00");
        run.tapRow("粤A10001");
        assertEquals(PlushTaskActivity.class, run.app.top().getClass());
        run.assertShows("#title_driver_et 李师傅");
        run.tap("order_contact");
        run.tapRow("王先生");
        run.tap("onClick_confirm_btn");
        assertEquals("发布成功", run.toast());
        run.tapTab("进行中");
        run.assertShows("#taskCount_tv 1");
    }

    @Test
    public void boardFilterIsConfirmedWhilePickingACar() {
        accepted("1");
        run.car("粤A10001", "201", "1", "2");
        publishFor("王先生");
        run.tap("find_car_rl");
        run.tap("rightTitle_tv");
        run.tap("confirm_tv");
        run.assertShows("#car_plate 粤A10001");
        run.tap("rightTitle_tv");
        // The second confirm, with switchview toggled, shows the whole-day range 00:00-23:59 on
        // the board.
        run.tap("switchview");
        run.tap("confirm_tv");
        run.assertShows("00:00-23:59");
    }

    @Test
    public void fastPushGoesToTheCarGroupsPeers() {
        accepted("2");
        run.call("/car/message/group/createGroup", Map.of("groupName", "珠三角车圈"));
        publishFor("陈女士");
        customerFee();
        // rb_scheduling2 switches to pushing to peers; the first confirm stops at 同行调度费用 until the
        // peer fee fields are filled.
        run.tap("rb_scheduling2");
        run.type("title_detailsAdd_et", "越秀-白云");
        run.tap("title_carteam_et");
        run.tapRow("珠三角车圈");
        run.tap("onClick_confirm_btn");
        assertEquals("同行调度费用", run.toast());
        run.type("title_out2_allprice_et", "300");
        run.type("title_km_et2", "60");
        run.type("title_time_et2", "4");
        run.tap("onClick_confirm_btn");
        assertEquals("发布成功", run.toast());
        assertEquals("6", run.call("/car/message/task/queryTaskList", Map.of("isOwn", 0)).getAsJsonArray("body")
                .get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void taskIsViewedEditedCancelledAndDeleted() {
        String car = run.car("粤A10001", "101", "1");
        run.task("1", car, "2030-01-10 09:00", "2030-01-11 18:00");
        run.home("onClick_2");
        run.tapRow("广州市天河区体育西路");
        assertEquals(PlushTaskActivity.class, run.app.top().getClass());
        run.assertShows("#task_state_tv 等待司机确认");
        run.assertShows("#title_driver_et 李师傅");
        run.tap("编辑");
        run.type("title_via_et", "经天河北");
        run.type("title_km_et", "100");
        run.tap("onClick_confirm_btn");
        // The edit is refused until the duration field is filled, even though the distance was
        // typed.
        assertEquals("请输入包含时长", run.toast());
        run.type("title_time_et", "8");
        run.tap("onClick_confirm_btn");
        assertEquals("更新成功", run.toast());

        run.tapRow("广州市天河区体育西路");
        run.assertShows("#title_via_et 经天河北");
        // cancel_tv acts twice: on a waiting task it cancels it, and once the task shows 已取消 the
        // same button and confirmation delete it.
        run.tap("cancel_tv");
        run.tap("positive_btn");
        assertEquals("取消任务成功", run.toast());
        run.tapRow("广州市天河区体育西路");
        run.assertShows("#task_state_tv 已取消");
        run.tap("cancel_tv");
        run.tap("positive_btn");
        assertEquals("删除任务成功", run.toast());
        assertFalse(run.shows("广州市天河区体育西路"));
    }

    @Test
    public void taskListShowsOwnAndExternalWithSearchMonthAndCancel() {
        // The first seven characters of the ISO date give the year and month, so the own task lies
        // on the first of the current month and stays shown after the month filter confirmed
        // below.
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        run.task("1", run.car("粤A10001", "101", "1"), month + "-01 09:00", month + "-01 18:00");
        accepted("2");
        String other = run.otherCompanyCar("远方租车", "13700000011", "粤C30001", "2");
        // An isOwn "0" task on the other company's car with a rentFee of 260, which the 外调 tab
        // shows as 260元.
        run.call("/car/message/task/addTask", Map.of("taskDetail", Map.of("orderId", "2", "carId", other, "isOwn", "0",
                "schedulType", "1", "taskType", 1), "taskSchedulRecord", Map.of("rentFee", "260", "schedPayType", "1")));
        run.home("onClick_2");
        run.assertShows("广州市天河区体育西路");
        run.search("陈女士");
        assertFalse(run.shows("广州市天河区体育西路"));
        // The empty search lifts the 陈女士 filter before the title bar's right view opens the month
        // filter.
        run.search("");
        ((com.hjq.bar.TitleBar) run.app.find("titleBar")).getRightView().performClick();
        // The right view is clicked directly rather than through run.tap, so the app is settled by
        // hand, as tapView does.
        run.app.settle();
        run.tap("确定");
        run.assertShows("广州市天河区体育西路");
        run.tapInRow("广州市天河区体育西路", "cancel_tv");
        run.tap("positive_btn");
        assertEquals("取消任务成功", run.toast());
        run.assertShows("#status_tv 已取消");

        run.tapTab("外调");
        run.assertShows("#price_tv 260元");
        run.assertShows("粤C30001");
        run.tap("btnCancel");
        run.tap("positive_btn");
        assertEquals("取消任务成功", run.toast());
    }

    @Test
    public void orderShowsItsTasks() {
        run.task("1", run.car("粤A10001", "101", "1"), "2030-01-10 09:00", "2030-01-11 18:00");
        run.home("onClick_1");
        run.search("王先生");
        run.tapRow("王先生");
        run.tap("查看任务");
        assertEquals(OrderTaskDetailsActivity.class, run.app.top().getClass());
        // The task of the series 101 car shows on the order's task screen as 丰田凯美瑞, with the
        // seeded driver and the task's start time.
        run.assertShows("#title_car_et 丰田凯美瑞");
        run.assertShows("#title_driver_et 李师傅");
        run.assertShows("#ues_car_time_tv1 2030-01-10 09:00");
    }
}
