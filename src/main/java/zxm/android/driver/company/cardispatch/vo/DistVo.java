/*
 * Plain bean for one district row, with a getter and setter per field. Every field, including the
 * codes and center, is a String, so codes compare as text with equals and nothing is parsed or
 * checked here.
 */
package zxm.android.driver.company.cardispatch.vo;

/**
 * A district of a city (/data/queryDistList).
 */
public class DistVo {
    private String name;
    private String centerDist;
    private String adCode;
    private String parentCode;
    /**
     * center is stored as one unsplit String.
     */
    private String center;
    private String cityCode;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCenterDist() { return centerDist; }
    public void setCenterDist(String centerDist) { this.centerDist = centerDist; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getParentCode() { return parentCode; }
    public void setParentCode(String parentCode) { this.parentCode = parentCode; }
    public String getCenter() { return center; }
    public void setCenter(String center) { this.center = center; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}
