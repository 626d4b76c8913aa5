/*
 * Request body carrying one userId, fixed at construction, for looking up a single user.
 */
package zxm.android.driver.model.req.user;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询用户
 */
public class ReqQueryUser extends ReqModel {
    private String userId;

    public ReqQueryUser(String userId) {
        this.userId = userId;
    }
}
