/*
 * Role query parameters: a name filter plus page size and number, fixed by the constructor with no
 * getters or setters.
 */
package zxm.android.driver.company.staff.stafflist;

import zxm.android.driver.model.req.ReqModel;

public class QueryRoleParame extends ReqModel {
    public QueryRoleParame(String roleName, int pageSize, int pageNum) {
        this.roleName = roleName;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    private String roleName;
    private int pageSize;
    private int pageNum;
}
