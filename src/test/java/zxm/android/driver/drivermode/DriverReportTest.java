/*
 * Exercises fee reports from the driver home. Setup calls the server directly: reportedTask
 * dispatches, drives and reports a trip with a fuel fee of 60, leaving one report waiting for
 * approval, while drivenTask stops before reporting. The list test reads the three state pages of
 * the pager, the detail test opens the first waiting row, and the submit test builds a report on
 * screen and then reads it back through the server's report list and detail calls.
 */
package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxm.android.driver.R;
import zxm.android.driver.driver.DriverMainActivity;
import zxm.android.driver.driver.costreport.ReportDetailsActivity;
import zxm.view.wheel.WheelView;

/** Driver home → fee reports: the reports by state with search, a report's detail, submitting a report. */
@RunWith(RobolectricTestRunner.class)
public class DriverReportTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void listsReportsByStateWithSearch() {
        run.reportedTask();
        run.home(DriverRun.DRIVER);
        run.app.tap("费用上报");
        // Page 0 is the waiting page; the one report starts there.
        RecyclerView waiting = run.page(0);
        assertEquals(1, run.rows(waiting));
        assertEquals("待审批", run.rowText(waiting, 0, R.id.status_tv));
        assertEquals("张经理", run.rowText(waiting, 0, R.id.approveUserName_tv));
        // Search narrows the waiting page: a key matching none of the report's fields empties it,
        // while the customer name brings it back.
        run.search("search", "王");
        assertEquals(0, run.rows(waiting));
        run.search("search", "散客");
        assertEquals(1, run.rows(waiting));
        // The other two state pages stay empty because the only report is still waiting.
        assertEquals(0, run.rows(run.page(1)));
        assertEquals(0, run.rows(run.page(2)));
    }

    @Test
    public void showsAReportsDetail() {
        run.reportedTask();
        run.home(DriverRun.DRIVER);
        run.app.tap("费用上报");
        // Clicks the row view itself, since the whole row opens the detail.
        run.page(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        run.app.settle();
        assertTrue(run.app.top() instanceof ReportDetailsActivity);
        assertEquals("散客", run.text("custWayName_et"));
        assertEquals("张经理", run.text("approveUserName_et"));
        assertEquals("粤A12345", run.text("carLicense_et"));
        assertEquals("全包价", run.text("schedPayType_et"));
        assertEquals("广州东站", run.text("startAddr_et"));
        assertEquals("广州南站", run.text("endAddr_et"));
        assertEquals("油费", run.text("itemName_et"));
        assertEquals("60", run.text("itemValue_et"));
        // A waiting report has no approval reason yet, so that field is not on screen.
        assertTrue(run.app.find("approveReason_et") == null);
    }

    @Test
    public void submitsAReportOfADrivenTrip() {
        run.drivenTask();
        run.home(DriverRun.DRIVER);
        run.app.tap("费用上报");
        ((TitleBar) run.app.find("titleBar")).getRightView().performClick();
        run.app.settle();
        run.app.tap("select_order_rl");
        // Picks the driven task's order by its customer name.
        run.app.tap("散客");
        assertEquals("散客", run.text("title_order_et"));
        run.app.tap("2030-01-10");
        assertEquals("2030-01-10", run.text("time_tv"));
        run.app.tap("select_cost_tv");
        // Confirming a cost entry with no fee item chosen is refused.
        run.app.tap("confirm_tv");
        assertEquals("请选择费用项", run.app.newToast());
        run.app.tap("itemName_tv");
        ((WheelView) run.app.find("wheelview1")).setCurrentItem(1);
        run.app.tap("confirm");
        assertEquals("过路费", run.text("itemName_tv"));
        run.app.type("itemValue_et", "25");
        run.app.tap("confirm_tv");
        // The entered amount shows as the report's value.
        assertEquals("25", run.text("vlues_et"));
        run.app.tap("onClick_confirm_btn");
        assertEquals("上报费用成功", run.app.newToast());
        assertTrue(run.app.top() instanceof DriverMainActivity);
        String driver = run.token(DriverRun.DRIVER);
        // The new report is the first in the state 1 list; its detail is then followed down to the
        // fee items of the first trip of the first task.
        String repoId = run.post(driver, "/car/message/feereport/all/queryFeeReportList", "{\"state\":1,\"pageNum\":1}")
                .getAsJsonArray().get(0).getAsJsonObject().get("repoId").getAsString();
        JsonArray fees = run.post(driver, "/car/message/feereport/all/queryFeeReportDetail", "{\"repoId\":\"" + repoId + "\"}")
                .getAsJsonObject().getAsJsonArray("feeReportTaskVOList").get(0).getAsJsonObject()
                .getAsJsonArray("feeReportTravelRecordVOList").get(0).getAsJsonObject().getAsJsonArray("feeItemDetailVOList");
        // Two items are stored: the added toll fee first, then the fuel fee recorded when the trip
        // ended.
        assertEquals(2, fees.size());
        JsonObject added = fees.get(0).getAsJsonObject();
        assertEquals("过路费", added.get("itemName").getAsString());
        assertEquals("25", added.get("itemValue").getAsString());
    }
}
