package zxm.android.driver.model.vo;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * One row of /car/message/user/queryUserList, indexed by the staff name. The ids are text because
 * the pickers hand them on with putExtra and read them back with getStringExtra.
 */
public class StaffVO implements IndexableEntity {
    private String userId;
    private String userName;
    private String cardId;
    private String roleId;
    private String driverId;
    private String phoneNumber;
    private String pinyin;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.userName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
