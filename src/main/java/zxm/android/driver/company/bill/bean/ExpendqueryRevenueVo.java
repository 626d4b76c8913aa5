/*
 * Carries one employee who is still to be paid, and joins the indexable list through
 * IndexableEntity, with userName as its index field.
 */
package zxm.android.driver.company.bill.bean;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * An employee still to be paid for the month (queryToPayUserList), indexed by userName.
 */
public class ExpendqueryRevenueVo implements IndexableEntity {
    private String userId;
    private String userName;
    private String pinyin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        // The index text is the user name itself.
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        // Setting the index field overwrites userName, so getUserName returns the new value
        // afterwards.
        userName = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // The pinyin given for the index goes into the pinyin field, which getPinyin then returns.
        this.pinyin = pinyin;
    }
}
