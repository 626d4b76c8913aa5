/*
 * Plain bean for one own car: identity fields as Strings, plus two lists, modeTypes and
 * busyAvailResults, with a nested bean for each stretch. The getters return the stored lists
 * themselves, not copies, so editing a returned list changes this object. Either list may be null
 * when never set.
 */
package zxm.android.driver.company.cardispatch.vo;

import java.util.List;

/**
 * One of the company's own cars on the car board (/task/queryOwnCarList): the ride modes set for the
 * day (1 顺风车, 2 套单车) and its busy (timeType 2) and free (timeType 1) stretches.
 */
public class OwnCarVo {
    private String carId;
    private String driverId;
    private String driver;
    private String seriesName;
    private String brandYear;
    private String carLicense;
    private String seatId;
    /**
     * Entries are boxed Integers. modeTypes.contains(2) autoboxes 2 and matches by equals, so it
     * tests for 套单车 mode.
     */
    private List<Integer> modeTypes;
    private List<BusyAvailResultsBean> busyAvailResults;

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
    public String getSeatId() { return seatId; }
    public void setSeatId(String seatId) { this.seatId = seatId; }
    public List<Integer> getModeTypes() { return modeTypes; }
    public void setModeTypes(List<Integer> modeTypes) { this.modeTypes = modeTypes; }
    public List<BusyAvailResultsBean> getBusyAvailResults() { return busyAvailResults; }
    public void setBusyAvailResults(List<BusyAvailResultsBean> busyAvailResults) { this.busyAvailResults = busyAvailResults; }

    /** A stretch of the day, "yyyy-MM-dd HH:mm" to "yyyy-MM-dd HH:mm". */
    public static class BusyAvailResultsBean {
        /**
         * An int defaults to 0, so a stretch with no timeType is neither busy nor free under the
         * codes above.
         */
        private int timeType;
        /**
         * In this zero-padded, fixed-width format, two strings compare with compareTo in the same
         * order as the times they stand for.
         */
        private String startDate;
        private String endDate;

        public int getTimeType() { return timeType; }
        public void setTimeType(int timeType) { this.timeType = timeType; }
        public String getStartDate() { return startDate; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
        public String getEndDate() { return endDate; }
        public void setEndDate(String endDate) { this.endDate = endDate; }
    }
}
