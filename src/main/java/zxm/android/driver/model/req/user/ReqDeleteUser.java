/*
 * Request body carrying one userId, fixed at construction, with no setter or getter declared.
 */
package zxm.android.driver.model.req.user;

import zxm.android.driver.model.req.ReqModel;

/**
 * 删除用户
 */
public class ReqDeleteUser extends ReqModel {
    private String userId;

    public ReqDeleteUser(String userId) {
        this.userId = userId;
    }
}
