/*
 * Request body for a dictionary group query with three int fields, dataFlag, version and groupId,
 * each 0 until set.
 */
package zxm.android.driver.company.car;

/**
 * 字典查询参数：version 为本地缓存的版本（0 表示没有缓存）
 */
public class DictGroupParame {
    private int dataFlag;
    /**
     * If left unset it stays 0, so the request reads as having no cache.
     */
    private int version;
    private int groupId;

    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
