/*
 * Holds one fleet row for an indexed list. Through IndexableEntity, getFieldIndexBy exposes
 * fleetName as the index text and setFieldIndexBy overwrites that same field.
 * setFieldPinyinIndexBy fills pinyin, which getPinyin returns and which stays null until that
 * call.
 */
package zxm.android.driver.model.vo;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * One row of /car/message/fleet/queryList for an affiliated (fleetType 1) fleet, indexed by its name.
 */
public class AffiliatedCarTeamVo implements IndexableEntity {
    private String fleetId;
    private String fleetName;
    private String contactNumber;
    private String pinyin;

    public String getFleetId() {
        return fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return fleetName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // This writes into fleetName, so getFleetName afterwards returns the value set here.
        this.fleetName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
