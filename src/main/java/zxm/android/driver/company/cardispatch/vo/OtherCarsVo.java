/*
 * Plain bean for one car with its driver, series and way, with a getter and setter per field.
 * relationType is an int, so when it is never set it reads 0, which falls under the "other" case
 * of the class comment.
 */
package zxm.android.driver.company.cardispatch.vo;

/**
 * A car of another company: relationType 1 affiliated, 2 same car group, other none.
 */
public class OtherCarsVo {
    /**
     * All ids here are Strings, unlike the int ids in other beans, so compare them with equals
     * rather than ==.
     */
    private String carId;
    private String driverId;
    private String driver;
    private String seriesName;
    private String brandYear;
    private String carLicense;
    /**
     * wayId and wayName are independent fields, and nothing here keeps the name in step with the
     * id.
     */
    private String wayId;
    private String wayName;
    private int relationType;

    public String getCarId() { return carId; }
    public void setCarId(String carId) { this.carId = carId; }
    public String getDriverId() { return driverId; }
    public void setDriverId(String driverId) { this.driverId = driverId; }
    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }
    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
    public String getBrandYear() { return brandYear; }
    public void setBrandYear(String brandYear) { this.brandYear = brandYear; }
    public String getCarLicense() { return carLicense; }
    public void setCarLicense(String carLicense) { this.carLicense = carLicense; }
    public String getWayId() { return wayId; }
    public void setWayId(String wayId) { this.wayId = wayId; }
    public String getWayName() { return wayName; }
    public void setWayName(String wayName) { this.wayName = wayName; }
    public int getRelationType() { return relationType; }
    public void setRelationType(int relationType) { this.relationType = relationType; }
}
