/*
 * Exercises screens reached only by opening them directly or through the older company menu: the
 * role list and a role's details, the two authority screens, and the staff and car-team lists
 * under company.MainActivity. Each test drives the app through helpers inherited from CrudScreens
 * that open screens, tap by text or id and report the top activity. The car-team test first stores
 * two fleets with call, so the lists have rows of its own to find.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.MainActivity;
import zxm.android.driver.company.authority.ManageAuthorityActivity;
import zxm.android.driver.company.authority.YardmanAuthorityActivity;
import zxm.android.driver.company.carTeam.affiliated.AffiliatedCarTeamListActivity;
import zxm.android.driver.company.carTeam.outside.OutsideCarTeamListActivity;
import zxm.android.driver.company.role.RoleDetailsActivity;
import zxm.android.driver.company.staff.StaffDetailActivity;
import zxm.android.driver.company.staff.StaffListActivity;

/** Roles, and the screens nothing in the program opens: the old menu's lists and the authority screens. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends CrudScreens {

    @Test
    public void rolesListedWithDetails() {
        info("权限配置");
        assertShows("#roleName_tv 调度员");
        assertShows("#remark_tv 订单与派车");
        tapRow("司机");
        assertEquals(RoleDetailsActivity.class, top());
        assertShows("启用权限");
    }

    @Test
    public void authorityScreensShow() {
        open(ManageAuthorityActivity.class);
        assertShows(str(R.string.authority_manage));
        open(YardmanAuthorityActivity.class);
        assertShows(str(R.string.yardman));
    }

    /** company.MainActivity's staff and car-team lists: rows open details, the dial icon dials. */
    @Test
    public void oldMenuListsStaffAndTeams() {
        // unique() suffixes names and the phone so rows from this test can be told apart; the
        // phone is "133", the number, then "222", e.g. 4711 gives 1334711222.
        int u = unique();
        String phone = "133" + u + "222";
        call("/car/message/fleet/add", Map.of("fleetName", "老挂靠车队" + u, "contact", "冯", "contactNumber", phone, "fleetType", 1));
        // The fleetType values 1 and 2 match the two lists checked below: the first fleet is
        // dialed from the affiliated list, the second is looked for in the outside list.
        call("/car/message/fleet/add", Map.of("fleetName", "老外系车队" + u, "contact", "陈", "contactNumber", "13300000000", "fleetType", 2));
        open(MainActivity.class);
        tap("员工管理");
        assertEquals(StaffListActivity.class, top());
        tapRow("李师傅");
        assertEquals(StaffDetailActivity.class, top());
        assertText("contact_phone", "13900000000");
        // Two backs are needed, one out of the staff detail and one out of the staff list, to
        // reach the menu again.
        app.back();
        app.back();
        tap("挂靠车队");
        assertEquals(AffiliatedCarTeamListActivity.class, top());
        // Set up before the row's ic_phone icon is tapped, so dialed() can then report the number
        // that tap sent out.
        canDial(phone);
        tapInRow("老挂靠车队" + u, "ic_phone");
        assertEquals(phone, dialed());
        app.back();
        tap("外系车队");
        assertEquals(OutsideCarTeamListActivity.class, top());
        assertShows("老外系车队" + u);
    }
}
