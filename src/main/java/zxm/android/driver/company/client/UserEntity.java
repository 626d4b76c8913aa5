/*
 * Client entry that exposes nick as its index field. The constructor sets nick, custId and
 * customWayId, while contactName and contactTel come later through setters. pinyin has no setter
 * except setFieldPinyinIndexBy, so getPinyin returns null until that is called.
 */
package zxm.android.driver.company.client;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * A client row of the A–Z client list, indexed by its name (nick).
 */
public class UserEntity implements IndexableEntity {
    private String nick;
    private String custId;
    private String customWayId;
    private String contactName;
    private String contactTel;
    private String pinyin;

    public UserEntity(String nick, String custId, String customWayId) {
        this.nick = nick;
        this.custId = custId;
        this.customWayId = customWayId;
    }

    public String getNick() {
        return nick;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustomWayId() {
        return customWayId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writing the index field replaces nick, so getNick and the shown name change with it.
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
