/*
 * Request body for updating a user: the same fields as user creation plus a leading userId, with
 * the role ids held as a list.
 */
package zxm.android.driver.model.req.user;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

/**
 * 更新用户
 */
public class ReqUpdateUser extends ReqModel {
    private String userId;
    private String userName;
    private String password;
    private String wayId;
    private String cardId;
    private String phoneNumber;
    private String address;
    private String onboardingDate;
    private String remark;
    private List<String> roleId;

    /**
     * Ten positional arguments, nine of them String, so a misordered call such as swapping
     * phoneNumber and cardId still compiles; roleId keeps the caller's list reference.
     */
    public ReqUpdateUser(String userId, String userName, String password, String wayId, String cardId, String phoneNumber, String address, String onboardingDate, String remark, List<String> roleId) {
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.wayId = wayId;
        this.cardId = cardId;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.onboardingDate = onboardingDate;
        this.remark = remark;
        this.roleId = roleId;
    }
}
