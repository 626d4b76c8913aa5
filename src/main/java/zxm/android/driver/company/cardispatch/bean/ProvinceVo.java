/*
 * One administrative area, indexed by name for the indexable list. getFieldIndexBy gives the list
 * the name, and setFieldIndexBy writes back into that same field, so whatever the index step
 * stores there replaces the displayed name.
 */
package zxm.android.driver.company.cardispatch.bean;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * 行政区（省、市、区县），按名称拼音索引
 */
public class ProvinceVo implements IndexableEntity {
    private String name;
    /**
     * adCode, parentCode and cityCode are all text; nothing here checks them or ties them
     * together.
     */
    private String adCode;
    private String parentCode;
    private String cityCode;
    private String center;
    /** 中心市区的区县 adCode（逗号分隔）；不在中心市区分组时为空 */
    private String centerDist;
    /**
     * Written only through setFieldPinyinIndexBy; the class has no getter for it.
     */
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCenterDist() {
        return centerDist;
    }

    public void setCenterDist(String centerDist) {
        this.centerDist = centerDist;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
