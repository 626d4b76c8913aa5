/*
 * Paged user-list query that filters by name, phone number and office, with an optional roleId
 * that is set separately from the constructor.
 */
package zxm.android.driver.model.req.user;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询用户列表
 */
public class ReqQueryUserList extends ReqModel {
    /**
     * roleId is a boxed Integer that no constructor argument sets, so it stays null until
     * setRoleId is called; unlike the String ids elsewhere, it is numeric.
     */
    private Integer roleId;

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    private String userName;
    private String phoneNumber;
    private String office;
    private int pageSize;
    private int pageNum;

    public ReqQueryUserList(String userName, String phoneNumber, String office, int pageSize, int pageNum) {
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.office = office;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
