/*
 * Plain bean for one series. brandId and seriesId are ints that read 0 when never set, seriesName
 * may be null, and the getters return the fields unchanged.
 */
package zxm.android.driver.company.cardispatch.vo;

/**
 * A car series among the company's own cars.
 */
public class OwnSeriesVo {
    private int brandId;
    private int seriesId;
    private String seriesName;

    public int getBrandId() { return brandId; }
    public void setBrandId(int brandId) { this.brandId = brandId; }
    public int getSeriesId() { return seriesId; }
    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
}
