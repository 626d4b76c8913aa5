/*
 * Describes one car row and implements IndexableEntity so an indexable list can group and sort it.
 * The index key is seriesName: getFieldIndexBy returns it and setFieldIndexBy overwrites it. The
 * pinyin worked out for that key is kept in the pinyin field through setFieldPinyinIndexBy. A
 * selected int records the row's selection state next to the data.
 */
package zxm.android.driver.company.bill.bean;

import zxm.android.driver.view.indexablerv.IndexableEntity;

public class QueryUnFillCarVo implements IndexableEntity {

    private int carId;
    private String seriesName;
    private String carYear;
    private String carLicense;
    /**
     * The price is kept as a String, while rentFee is an int, so the two are not directly
     * comparable without parsing.
     */
    private String price;
    private String licenseTime;
    private int seatId;
    private String ownerName;
    private int rentFee;

    // 该字段并不需要解析，用来辅助排序使用。
    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getRentFee() {
        return rentFee;
    }

    public void setRentFee(int rentFee) {
        this.rentFee = rentFee;
    }

    /**
     * An int rather than a boolean, so it can hold more than two states; nothing here limits its
     * values.
     */
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Returns the value the indexer groups and sorts by, so a null seriesName gives the indexer a
     * null key.
     */
    @Override
    public String getFieldIndexBy() {
        return seriesName;
    }

    /**
     * Replaces seriesName itself, so a key written back by the indexer also changes what
     * getSeriesName returns.
     */
    @Override
    public void setFieldIndexBy(String indexByField) {
        seriesName = indexByField;
    }

    /**
     * Writes the same field as setPinyin; the two setters overwrite each other.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
