/*
 * Immutable pair of a code and its display text, set once in the constructor and only read
 * afterwards.
 */
package zxm.android.driver.model;

/**
 * 选项：编码与显示文字
 */
public class PickItemModel {
    private final String code;
    private final String desc;

    public PickItemModel(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
