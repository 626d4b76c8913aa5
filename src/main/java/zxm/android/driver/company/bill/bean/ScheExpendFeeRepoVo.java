/*
 * Carries one schedule expense record: an id, start and end addresses, a driver, a car license and
 * a list of travel dates. It has only getters and setters, and the dates stay unparsed strings in
 * whatever format the source supplies.
 */
package zxm.android.driver.company.bill.bean;

import java.util.List;

public class ScheExpendFeeRepoVo {

    private String repoId;
    private String startAddr;
    private String endAddr;
    private String driver;
    private String carLicense;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    /**
     * Declared between accessors but is an ordinary field; it is null until set and is not parsed,
     * sorted or deduplicated here.
     */
    private List<String> travelDateList;

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public List<String> getTravelDateList() {
        return travelDateList;
    }

    public void setTravelDateList(List<String> travelDateList) {
        this.travelDateList = travelDateList;
    }
}
