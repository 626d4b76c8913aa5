/*
 * Drives the Me tab's car-group screens through a CoreRun, which owns a fresh server and app
 * driver for each test and is stopped after it. Groups are mostly created by a direct backend call
 * so each test starts from the screen it checks. The app is then tapped by view id or text and
 * checked through toasts, the top activity, view text and the list adapter's item count.
 */
package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.company.me.tab.CarGroupListActivity;
import zxm.android.driver.company.me.tab.CreateCarGroupActivity;
import zxm.android.driver.company.me.tab.MemberDetailsActivity;
import zxm.android.driver.company.me.tab.MemberListActivity;

/** Me → car groups: list (paged, pulled), create, edit, delete; members: list, invite, leave, a member's page. */
@RunWith(RobolectricTestRunner.class)
public class CarGroupTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server holding only its own
     * seeded data.
     */
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    private void group(String name) {
        // Creates the group through the backend as the admin. The remark is derived from the name.
        run.call("/car/message/group/createGroup", Map.of("groupName", name, "remark", "备注" + name));
    }

    @Test
    public void createGroupRefusesAnEmptyName() {
        run.fromMe("see_group_rl");
        run.app.tap("创建");
        assertTrue(run.app.top() instanceof CreateCarGroupActivity);
        // A name made only of spaces is refused like an empty one.
        run.app.type("groupName_et", "  ");
        run.app.tap("sub_tv");
        assertEquals("请输入圈子名称", run.app.newToast());
        run.app.type("groupName_et", "华南车圈");
        run.app.type("ramk_et", "周末互调");
        run.app.tap("sub_tv");
        assertEquals("创建成功", run.app.newToast());
        assertTrue(run.app.top() instanceof CarGroupListActivity);
        assertEquals("华南车圈", run.text("groupName_tv"));
        assertEquals("周末互调", run.text("remk_tv"));
    }

    @Test
    public void editGroupFromItsRow() {
        group("华南车圈");
        run.fromMe("see_group_rl");
        run.app.tap("btn_edit_sample");
        assertEquals("华南车圈", run.text("groupName_et"));
        run.app.type("groupName_et", "华东车圈");
        // The remark may be cleared; only the name is required.
        run.app.type("ramk_et", "");
        run.app.tap("sub_tv");
        assertEquals("编辑成功", run.app.newToast());
        assertEquals("华东车圈", run.text("groupName_tv"));
    }

    @Test
    public void deleteGroupFromItsRow() {
        group("华南车圈");
        run.fromMe("see_group_rl");
        assertEquals("华南车圈", run.text("groupName_tv"));
        run.app.tap("btn_delete_sample");
        assertEquals("删除成功", run.app.newToast());
        // Both the backend list and the screen must be empty after the delete, and find gives null
        // when no group row is shown.
        assertEquals(0, run.call("/car/message/group/queryGroupList", Map.of()).getAsJsonArray("body").size());
        assertEquals(null, run.app.find("groupName_tv"));
    }

    @Test
    public void listIsPagedAndPulledToRefresh() {
        // With 12 groups, the first load shows 10 and pulling up (-1) adds the other 2. After one
        // group is deleted directly, pulling down (1) reloads the first page (10 rows), and
        // pulling up adds the last one, giving 11.
        for (int i = 1; i <= 12; i++) group("车圈" + i);
        run.fromMe("see_group_rl");
        assertEquals(10, run.list().getAdapter().getItemCount());
        run.pull(-1);
        assertEquals(12, run.list().getAdapter().getItemCount());
        run.call("/car/message/group/delGroup", Map.of("groupId", run.call("/car/message/group/queryGroupList",
                Map.of()).getAsJsonArray("body").get(0).getAsJsonObject().get("groupId").getAsString()));
        run.pull(1);
        assertEquals(10, run.list().getAdapter().getItemCount());
        run.pull(-1);
        assertEquals(11, run.list().getAdapter().getItemCount());
    }

    @Test
    public void inviteACompanyThenOpenAMember() {
        // A second company, approved through the backend, is the one invited. The member list
        // holds one entry before the invite and two after it.
        run.approvedCompany("示例物流有限公司", "13600000000");
        group("华南车圈");
        run.fromMe("see_group_rl");
        run.app.tap("groupName_tv");
        assertTrue(run.app.top() instanceof MemberListActivity);
        // The title is the group name followed by 的圈子.
        assertEquals("华南车圈的圈子", ((com.hjq.bar.TitleBar) run.app.find("titleBar")).getTitle().toString());
        assertEquals(1, run.list().getAdapter().getItemCount());
        run.app.tap("菜单");
        run.app.tap("邀请入圈");
        run.app.tap("确定");
        // Confirming the invite with no company chosen is refused.
        assertEquals("请选择公司", run.app.newToast());
        run.app.tap("示例物流有限公司");
        run.app.tap("确定");
        assertEquals("加入成功", run.app.newToast());
        assertTrue(run.app.top() instanceof MemberListActivity);
        assertEquals(2, run.list().getAdapter().getItemCount());
        run.app.tap("示例物流有限公司");
        assertTrue(run.app.top() instanceof MemberDetailsActivity);
    }

    @Test
    public void leaveAGroup() {
        group("华南车圈");
        run.fromMe("see_group_rl");
        run.app.tap("groupName_tv");
        run.app.tap("菜单");
        run.app.tap("退出圈子");
        // Leaving returns to the group list, which then shows no group row.
        assertEquals("退出成功", run.app.newToast());
        assertTrue(run.app.top() instanceof CarGroupListActivity);
        assertEquals(null, run.app.find("groupName_tv"));
    }

    @Test
    public void listsGroupsAfterComingBackFromTheDriverMode() {
        group("华南车圈");
        // onClick_8 enters driver mode. The group must still list after going there and back, so
        // the admin's login is in use again for this request.
        run.login();
        run.app.tap("onClick_8");
        run.app.tap("back_image");
        run.app.tap("我的");
        run.app.tap("see_group_rl");
        assertTrue(run.app.top() instanceof CarGroupListActivity);
        assertEquals("华南车圈", run.text("groupName_tv"));
    }
}
