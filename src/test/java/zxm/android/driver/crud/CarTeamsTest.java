/*
 * Walks a car team through add, list search, dialing, detail, edit and delete, using the
 * CrudScreens helpers after the base class's admin login. Both team kinds run the same team() flow
 * and differ only in the menu entry and the expected list and detail screens.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamDetailActivity;
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamListActivity2;
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamDetailActivity;
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamListActivity2;

/** Affiliated and outside car teams: added, listed and searched, dialed, viewed, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CarTeamsTest extends CrudScreens {

    private void team(String menu, Class<?> list, Class<?> detail) {
        // unique() returns 10000 to 99999, so the name and phone are new for this run; u = 12345,
        // for example, gives the 11-digit phone 13512345111.
        int u = unique();
        String name = "顺风车队" + u;
        String phone = "135" + u + "111";
        info("车队管理", menu);
        tap("onClick_add");
        // Each refusal names the next missing field, so the fields are filled in the order the
        // form checks them.
        refused(str(R.string.req_car_team_name));
        type("car_team_name", name);
        refused(str(R.string.req_contact));
        type("contact", "吴队长");
        refused(str(R.string.req_contact_phone));
        type("contact_phone", phone);
        refused(str(R.string.add_success));
        assertEquals(list, top());
        type("search", name);
        assertTrue(textsIn("recy").contains(name));
        // A dialer has to resolve the dial intent before the icon is tapped; dialed() then reads
        // the tel number from the activity the app started.
        canDial(phone);
        tapInRow(name, "ic_phone");
        assertEquals(phone, dialed());
        app.back();

        tapRow(name);
        assertEquals(detail, top());
        assertText("contact", "吴队长");
        assertText("contact_phone", phone);
        tap("编辑");
        // Clearing the contact shows that the edit screen enforces the same required-field check
        // as the add screen.
        type("contact", "");
        refused(str(R.string.req_contact));
        type("contact", "郑队长");
        refused(str(R.string.edit_success));
        assertEquals(detail, top());
        assertText("contact", "郑队长");

        tap("删除");
        // Confirms the delete dialog; the list must then drop the name.
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(list, top());
        assertGone(name);
    }

    @Test
    public void affiliatedTeamAddedDialedEditedDeleted() {
        team("挂靠车队", AffiliatedCarTeamListActivity2.class, AffiliatedCarTeamDetailActivity.class);
    }

    @Test
    public void outsideTeamAddedDialedEditedDeleted() {
        team("外系车队", OutsideCarTeamListActivity2.class, OutsideCarTeamDetailActivity.class);
    }
}
