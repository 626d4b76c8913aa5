/*
 * Request body for creating a user account: name, password, identifiers, contact details,
 * onboarding date and remark as strings, plus a list of role ids.
 */
package zxm.android.driver.model.req.user;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

/**
 * 添加用户
 */
public class ReqAddUser extends ReqModel {
    private String userName;
    private String password;
    private String wayId;
    private String cardId;
    private String phoneNumber;
    private String address;
    private String onboardingDate;
    private String remark;
    /**
     * The caller's list is stored as given, not copied, so edits made to it after construction
     * show up in this request; since it is a list, one user can carry several role ids.
     */
    private List<String> roleId;

    public ReqAddUser(String userName, String password, String wayId, String cardId, String phoneNumber, String address, String onboardingDate, String remark, List<String> roleId) {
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
