/*
 * One role from the server; getters only, so roleId reads 0 and strings null until filled.
 */
package zxm.android.driver.company.staff.stafflist;

/**
 * 角色
 */
public class QueryRoleVo {
    private int roleId;
    private String roleName;
    private String remark;

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRemark() {
        return remark;
    }
}
