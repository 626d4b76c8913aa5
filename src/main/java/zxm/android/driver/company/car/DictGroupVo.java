/*
 * One dictionary entry from a group query: dictId and dictValue are Strings that are null when
 * absent, and version is an int that reads as 0 when absent.
 */
package zxm.android.driver.company.car;

/**
 * 字典项
 */
public class DictGroupVo {
    private String dictId;
    private String dictValue;
    private int version;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
