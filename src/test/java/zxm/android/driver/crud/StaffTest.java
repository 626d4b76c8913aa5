/*
 * Tests the staff screens reached from the 员工管理 entry: the index-lettered list and its search, a
 * driver's full add, view, edit and delete, and an ID card typed while adding that survives the
 * save. The add form's required fields are found by saving after each one and checking the toast
 * it raises, so the steps follow the order in which the form checks them.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.staff.EditStaffActivity;
import zxm.android.driver.company.staff.StaffDetailActivity;
import zxm.android.driver.company.staff.StaffListActivity2;

/** Staff: the indexed list with search, and a driver added, viewed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest extends CrudScreens {

    @Test
    public void staffListedAndSearched() {
        info("员工管理");
        assertShows("#tv_index L");
        assertShows("#name 李师傅");
        assertShows("#name 张经理");
        type("search", "李师");
        // textsIn reads the texts inside the recy list, so the filter is checked on the list
        // itself after typing.
        assertTrue(textsIn("recy").contains("李师傅"));
        assertFalse(textsIn("recy").contains("张经理"));
    }

    @Test
    public void driverAddedViewedEditedDeleted() {
        int u = unique();
        String phone = "137" + u + "000";
        info("员工管理");
        tap("onClick_add");
        tap("保存");
        assertEquals(str(R.string.req_staff_role), toast());
        tap("staff_role");
        tap("司机");
        tap("confirm_tv");
        assertText("staff_role", "司机");
        tap("保存");
        assertEquals(str(R.string.req_staff_name), toast());
        type("staff_name", "周师傅" + u);
        tap("保存");
        assertEquals(str(R.string.req_staff_contact_phone), toast());
        type("contact_phone", phone);
        tap("保存");
        assertEquals("请选择入职时间", toast());
        tap("hiredate");
        // 确定 accepts the picker's preset day, which is enough to pass the hire-date check.
        tap("确定");
        tap("保存");
        assertEquals("请输入地址", toast());
        type("addres_et", "广州市越秀区" + u + "号");
        tap("保存");
        assertEquals("请输入驾驶证", toast());
        type("drivercarid_et", "4401" + u);
        tap("保存");
        assertEquals("请输入紧急联系人", toast());
        type("emergencyPerson_et", "周太太");
        tap("保存");
        assertEquals("请输入紧急联系电话", toast());
        type("emergencyPhone_et", "13500000000");
        tap("保存");
        // A driver is saved without an ID card, but the edit below refuses to save until one is
        // given.
        assertEquals(str(R.string.add_success), toast());
        assertEquals(StaffListActivity2.class, top());

        tapRow("周师傅" + u);
        assertEquals(StaffDetailActivity.class, top());
        assertText("staff_role", "司机");
        assertText("contact_phone", phone);
        assertText("drivercarid_et", "4401" + u);
        tap("编辑");
        assertEquals(EditStaffActivity.class, top());
        tap("保存");
        assertEquals("请输入身份证", toast());
        // u % 10000 leaves at most four digits, so with the 14-digit prefix the ID is at most 18
        // characters; e.g. 123456 adds 3456.
        type("id_card", "44010019900101" + u % 10000);
        type("addres_et", "广州市荔湾区" + u + "号");
        tap("保存");
        assertEquals(str(R.string.edit_success), toast());
        assertEquals(StaffDetailActivity.class, top());
        assertText("addres_et", "广州市荔湾区" + u + "号");

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(StaffListActivity2.class, top());
        assertGone("周师傅" + u);
    }

    @Test
    public void idCardEnteredOnAddIsKept() {
        int u = unique();
        info("员工管理");
        tap("onClick_add");
        tap("staff_role");
        // A 财务 staff member saves without the licence and emergency-contact fields that the driver
        // needed.
        tap("财务");
        tap("confirm_tv");
        type("staff_name", "钱会计" + u);
        type("contact_phone", "137" + u + "001");
        type("id_card", "44010019900101" + u % 10000);
        tap("hiredate");
        tap("确定");
        type("addres_et", "广州市越秀区" + u + "号");
        tap("保存");
        assertEquals(str(R.string.add_success), toast());
        tapRow("钱会计" + u);
        // Reopening the row shows the stored record, so the ID typed on the add form must have
        // been saved with it.
        assertText("id_card", "44010019900101" + u % 10000);
    }
}
