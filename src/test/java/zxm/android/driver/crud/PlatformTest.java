/*
 * Drives the approval flow for companies' applications to join. Two applications are filed over
 * the API. The list screen is then searched, one application is approved and the other rejected,
 * and each outcome is checked both on screen and in the stored state. The onScreen helpers decide
 * visibility by walking the view tree, because the pager's neighbouring pages hold rows too.
 * search waits past the box's debounce so the list has refreshed before it is read.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.StandIn;
import zxm.android.driver.company.platform.PlatformDetailsActivity;
import zxm.android.driver.company.platform.PlatformListActivity;

/** Platform approvals: applications listed by state with search, viewed, approved, and rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest extends CrudScreens {

    /** A company's application to join, made through the stand-in (setup). */
    private void apply(String name, String phone) {
        // The SMS code sent here is read back from the server object and posted with its
        // captchaId, so addRental receives a matching code.
        String captchaId = call("/car/message/auth/sendSMS", Map.of("phoneNumber", phone))
                .getAsJsonObject("body").get("captchaId").getAsString();
        call("/car/message/rental/addRental", Map.of("wayName", name, "contactName", "王总", "contactTel", phone,
                "captchaId", captchaId, "captcha", StandIn.server().lastSmsCode(phone)));
    }

    /** The stored application of a company. */
    private JsonObject application(String name) {
        // Takes only the first row of a keyword query, so the name must be specific enough to
        // match this one application; the unique() suffix in each name provides that.
        return call("/car/platform/approve/queryApplyRentalList", Map.of("keyword", name))
                .getAsJsonArray("body").get(0).getAsJsonObject();
    }

    /** A text on the screen itself (the pager's other pages lie beside it); the pager scrolls on as a drawn frame does. */
    private boolean onScreen(String part) {
        // computeScroll is run by hand so a pending pager scroll moves on before positions are
        // measured; otherwise a tab just switched to could still report the old page.
        app.find("m_viewPager").computeScroll();
        return onScreen(app.top().getWindow().getDecorView(), part);
    }

    private static boolean onScreen(View v, String part) {
        // A hidden view hides its whole subtree, so the walk stops at it.
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            // A matching text counts only if some of it lies inside the window; a row on a
            // neighbouring pager page holds the text but has no visible rect.
            return v.getGlobalVisibleRect(new Rect());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (onScreen(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types into the search box and waits out its debounce; the shown tab's list follows it. */
    private void search(String text) {
        type("search", text);
        debounce();
    }

    @Test
    public void applicationsSearchedApprovedAndRejected() {
        int u = unique();
        String south = "华南租车" + u;
        String north = "华北租车" + u;
        apply(south, "134" + u + "001");
        apply(north, "134" + u + "002");
        // Opens the platform list that the rest of the test works on, as the check after approving
        // confirms.
        tap("onClick_10");
        search("租车" + u);
        assertTrue(onScreen(south) && onScreen(north));
        search(south);
        assertTrue(onScreen(south));
        assertFalse(onScreen(north));

        tapRow(south);
        assertEquals(PlatformDetailsActivity.class, top());
        assertText("companyName_et", south);
        tap("同意");
        tap("positive_btn");
        assertEquals("提交成功", toast());
        assertEquals(PlatformListActivity.class, top());
        // Outcomes are also checked in stored data: state 1 after 同意 here, and state 4 after 拒绝
        // below.
        assertEquals(1, application(south).get("state").getAsInt());
        search("租车" + u);
        // The approved application has left the tab still showing, so a fresh search no longer
        // finds it there.
        assertFalse(onScreen(south));
        tap("已通过");
        // The search is cleared and typed again on the newly picked tab, so that tab's list is
        // loaded with the keyword.
        search("");
        search("租车" + u);
        assertTrue(onScreen(south));

        tap("待审批");
        tapRow(north);
        tap("拒绝");
        tap("confirm_tv");
        // Confirming a rejection with no reason is turned away; the reason typed next lets the
        // same confirm go through.
        assertEquals("请输入原因", toast());
        type("itemValue_et", "资料不全");
        tap("confirm_tv");
        assertEquals("提交成功", toast());
        assertEquals(4, application(north).get("state").getAsInt());
        assertFalse(onScreen(north));
        tap("已拒绝");
        search("");
        search("租车" + u);
        assertTrue(onScreen(north));
    }
}
