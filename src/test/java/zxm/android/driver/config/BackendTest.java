/*
 * Checks start-up and the request path end to end. The running application must be MyApplication,
 * and an admin login is stored under Hawk's loginVo key. A role-list post through OkgoNet must
 * return at least one role with a name, and a driver login then switches the token OkgoNet holds.
 */
package zxm.android.driver.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxm.android.driver.StandIn;
import zxm.android.driver.company.login.LoginVo;
import zxm.android.driver.company.staff.stafflist.QueryRoleVo;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;

/** The app starts, and its requests reach the backend with the token of the login in use. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Test
    public void requestsCarryTheLoginOfTheModeInUse() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        LoginVo admin = StandIn.loginAdmin();
        assertEquals(admin.getToken(), ((LoginVo) Hawk.get("loginVo")).getToken());
        assertEquals(StandIn.ADMIN, admin.getLoginUserInfo().getPhoneNumber());

        // The response is handed over through an AtomicReference and awaited with waitUntil, not
        // read as soon as post returns. An error response fails the test from inside the callback.
        AtomicReference<HoBaseResponse<List<QueryRoleVo>>> roles = new AtomicReference<>();
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/auth/queryRoleList", "{}",
                new HoCallback<List<QueryRoleVo>>() {
                    @Override
                    public void handleSuccess(String json, HoBaseResponse<List<QueryRoleVo>> response) {
                        roles.set(response);
                    }

                    @Override
                    public void onErrorResponse(String err) {
                        throw new AssertionError(err);
                    }
                });
        StandIn.waitUntil(() -> roles.get() != null);
        assertFalse(roles.get().getBody().isEmpty());
        assertFalse(roles.get().getBody().get(0).getRoleName().isEmpty());

        LoginVo driver = StandIn.loginDriver();
        assertEquals(driver.getToken(), OkgoNet.getInstance().getToken());
        // The two logins must give different tokens, or the check above could pass with no switch
        // at all.
        assertFalse(driver.getToken().equals(admin.getToken()));
    }
}
