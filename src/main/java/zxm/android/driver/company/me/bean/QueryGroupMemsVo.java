/*
 * Read-only row: wayId, wayName and contactTel have only getters. CarGropMembersIndexActivity
 * shows the name and phone and collects the checked wayIds.
 */
package zxm.android.driver.company.me.bean;

/**
 * 车圈成员（公司）：queryGroupMemList 的一行；邀请入圈时列出的公司也用它
 */
public class QueryGroupMemsVo {
    private String wayId;
    private String wayName;
    private String contactTel;

    public String getWayId() {
        return wayId;
    }

    public String getWayName() {
        return wayName;
    }

    public String getContactTel() {
        return contactTel;
    }
}
