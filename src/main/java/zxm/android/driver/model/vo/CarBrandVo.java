/*
 * Holds one brand with its series list for an indexed list. getFieldIndexBy exposes brandName as
 * the index text, and setFieldIndexBy writes back into the same field. setFieldPinyinIndexBy fills
 * pinyin, which stays null until it is called. Brand id, name and series can be set directly,
 * while icon and version have getters only.
 */
package zxm.android.driver.model.vo;

import java.util.List;

import zxm.android.driver.view.indexablerv.IndexableEntity;

/**
 * A car brand of /car/message/data/queryBrandInfo with its series, indexed by the brand name. The
 * list is cached in Hawk under "BrandInfo" together with its dictionary version.
 */
public class CarBrandVo implements IndexableEntity {
    private int brandId;
    private String brandName;
    private String brandIcon;
    /**
     * Has no setter, so it keeps whatever value the object was filled with, or 0 otherwise.
     */
    private int version;
    private List<SeriesInfoListBean> seriesInfoList;
    /**
     * Filled only through setFieldPinyinIndexBy, so it is null until that call.
     */
    private String pinyin;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public int getVersion() {
        return version;
    }

    public List<SeriesInfoListBean> getSeriesInfoList() {
        return seriesInfoList;
    }

    public void setSeriesInfoList(List<SeriesInfoListBean> seriesInfoList) {
        this.seriesInfoList = seriesInfoList;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return brandName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // This is the same field that getBrandName and setBrandName use, so an index update
        // renames the brand as seen by every getter.
        this.brandName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * One series of the brand, with a numeric id and a name, both settable.
     */
    public static class SeriesInfoListBean {
        private int seriesId;
        private String seriesName;

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
