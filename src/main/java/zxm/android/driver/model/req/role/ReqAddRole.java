/*
 * Request body for creating a role from a name and a free-text remark, both fixed at construction.
 */
package zxm.android.driver.model.req.role;

import zxm.android.driver.model.req.ReqModel;

/**
 * 添加角色
 */
public class ReqAddRole extends ReqModel{
    private String roleName;
    private String remark;

    public ReqAddRole(String roleName, String remark) {
        this.roleName = roleName;
        this.remark = remark;
    }
}
