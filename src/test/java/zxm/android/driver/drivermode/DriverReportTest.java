package zxm.android.driver.drivermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.driver.costreport.ReportDetailsActivity;

/** Driver home → fee reports: a report's detail. */
@RunWith(RobolectricTestRunner.class)
public class DriverReportTest {
    private final DriverRun run = new DriverRun();

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void showsAReportsDetail() {
        String repoId = run.reportedTask();
        run.signIn(run.login(DriverRun.DRIVER));
        run.app.start(new Intent(RuntimeEnvironment.getApplication(), ReportDetailsActivity.class).putExtra("repoId", repoId));
        assertEquals("散客", run.text("custWayName_et"));
        assertEquals("张经理", run.text("approveUserName_et"));
        assertEquals("粤A12345", run.text("carLicense_et"));
        assertEquals("全包价", run.text("schedPayType_et"));
        assertEquals("广州东站", run.text("startAddr_et"));
        assertEquals("广州南站", run.text("endAddr_et"));
        assertEquals("油费", run.text("itemName_et"));
        assertEquals("60", run.text("itemValue_et"));
        assertTrue(run.app.find("approveReason_et") == null);
    }
}
