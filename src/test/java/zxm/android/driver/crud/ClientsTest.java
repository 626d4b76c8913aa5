/*
 * Tests the client screens. Clients are seeded straight into the server with call() for the list
 * tests and added through the form for the others. The identity wheel decides which of the
 * company, department and contact fields the form shows and requires, and the tests step through
 * several identities to check this. Lines are matched in the "#id text" form that shows()
 * searches, as in "#name ...".
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.SyMainActivity;
import zxm.android.driver.company.client.ClientDetailActivity;
import zxm.android.driver.company.client.ClientListActivity;
import zxm.android.driver.company.client.CustomerListActivity;
import zxm.android.driver.company.client.EditClientActivity;

/** Clients: the A-Z list with search, and a client added, viewed, edited and deleted under the identity rules. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest extends CrudScreens {

    @Test
    public void clientsListedAToZAndSearched() {
        int u = unique();
        // Two seeded clients that the list files under different index letters, B and N.
        call("/car/message/custom/addCustomInfo", Map.of("custName", "北方客运" + u, "custType", "1", "contactName", "甲", "contactTel", "13600000001"));
        call("/car/message/custom/addCustomInfo", Map.of("custName", "南方旅游" + u, "custType", "1", "contactName", "乙", "contactTel", "13600000002"));
        info("客户管理");
        // Index header and row name are matched as "#id text" lines, so the header's id has to be
        // part of the match.
        assertShows("#tv_index B");
        assertShows("#name 北方客运" + u);
        assertShows("#tv_index N");
        // Searching narrows the list view to the typed name.
        type("search", "南方旅游" + u);
        assertTrue(textsIn("recy").contains("南方旅游" + u));
        assertFalse(textsIn("recy").contains("北方客运" + u));
        tapRow("南方旅游" + u);
        assertEquals(ClientDetailActivity.class, top());
        assertText("company_name", "南方旅游" + u);
    }

    @Test
    public void clientAddedViewedEditedDeleted() {
        int u = unique();
        info("客户管理");
        tap("onClick_add");
        // Saving before an identity is chosen asks for the identity first.
        tap("保存");
        assertEquals(str(R.string.req_client_identity), toast());
        wheel("client_identity", 2); // 事业单位: company and department
        assertTrue(visible("department_name") && visible("company_name") && !visible("department"));
        wheel("client_identity", 0); // 企业: company only
        assertFalse(visible("department_name"));
        tap("保存");
        assertEquals(str(R.string.req_company_name), toast());
        // The individual identity hides the company, so only the contact and the phone stay
        // required.
        wheel("client_identity", 4); // 个人: no company
        assertFalse(visible("company_name"));
        tap("保存");
        assertEquals(str(R.string.req_contact), toast());
        type("contact", "王先生" + u);
        tap("保存");
        assertEquals(str(R.string.req_contact_phone), toast());
        type("contact_phone", "13612345678");
        tap("保存");
        assertEquals(str(R.string.add_success), toast());
        assertEquals(CustomerListActivity.class, top());

        // The row is found by the contact's name, because an individual has no company to show.
        tapRow("王先生" + u);
        assertText("client_identity", "个人");
        assertText("contact_phone", "13612345678");
        tap("编辑");
        assertEquals(EditClientActivity.class, top());
        // Clearing the contact shows that the edit screen checks the same required field.
        type("contact", "");
        tap("保存");
        assertEquals(str(R.string.req_contact), toast());
        type("contact", "赵女士" + u);
        tap("保存");
        assertEquals(str(R.string.edit_success), toast());
        assertEquals(ClientDetailActivity.class, top());
        assertText("contact", "赵女士" + u);

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(CustomerListActivity.class, top());
        assertGone("赵女士" + u);
    }

    @Test
    public void publicInstitutionClientKeepsItsCompany() {
        int u = unique();
        info("客户管理");
        tap("onClick_add");
        wheel("client_identity", 2); // 事业单位
        type("company_name", "人民医院" + u);
        type("department_name", "后勤科");
        type("contact", "钱先生" + u);
        type("contact_phone", "13612345679");
        tap("保存");
        assertEquals(str(R.string.add_success), toast());
        assertShows("#name 人民医院" + u);
    }

    /** The old list (company.MainActivity's) opens a client's detail with the ids the detail reads. */
    @Test
    public void oldClientListOpensDetail() {
        int u = unique();
        call("/car/message/custom/addCustomInfo", Map.of("custName", "东方商务" + u, "custType", "1", "contactName", "丙", "contactTel", "13600000003"));
        // Passed with the value false, as the screens that open this list do when they are not
        // picking a client.
        open(ClientListActivity.class, "isPickBean", false);
        tapRow("东方商务" + u);
        assertEquals(ClientDetailActivity.class, top());
        assertText("contact", "丙");
    }

    /** A detail opened without its ids refuses, and closes cleanly. */
    @Test
    public void clientDetailWithoutIdsRefused() {
        // Started without client ids, the detail answers with the error toast, and back returns to
        // the main screen left on the stack by the login.
        open(ClientDetailActivity.class);
        assertEquals(str(R.string.has_error), toast());
        app.back();
        assertEquals(SyMainActivity.class, top());
    }
}
