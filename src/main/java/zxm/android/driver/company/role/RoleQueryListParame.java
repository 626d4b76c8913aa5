package zxm.android.driver.company.role;

import zxm.android.driver.model.req.ReqModel;

public class RoleQueryListParame extends ReqModel {
    public RoleQueryListParame(String roleName, int pageSize, int pageNum) {
        this.roleName = roleName;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    private String roleName;
    private int pageSize;
    private int pageNum;
}
