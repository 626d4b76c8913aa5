/*
 * Read-only holder of one plate-prefix code string; it has no setter.
 */
package zxm.model;

/**
 * 车牌号前缀(res/raw/car_num.json)，如 "京A"：省份简称 + 发牌机关代号。
 */
public class CarNumModel {
    private String code;

    public String getCode() {
        return code;
    }
}
