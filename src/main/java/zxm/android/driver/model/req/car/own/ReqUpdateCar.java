/*
 * Edit request for a company-owned car. It groups four nested beans covering vehicle details, the
 * service record, default rental settings and the driver link, plus a list of
 * ReqAddCar.CarTempRelList entries reused from the add request. The constructor takes the four
 * beans, and the list is only set through setCarTempRelList. Each bean holds its own carId;
 * nothing here links or compares those copies. The inherited toString serializes the whole tree to
 * JSON.
 */
package zxm.android.driver.model.req.car.own;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：编辑自有车
 */

public class ReqUpdateCar extends ReqModel {

    /**
     * Typed by a nested class of ReqAddCar; it stays null until setCarTempRelList is called,
     * because the constructor does not take it.
     */
    private List<ReqAddCar.CarTempRelList> carTempRelList;

    /**
     * Returns the held list itself, not a copy, so edits by the caller change this request.
     */
    public List<ReqAddCar.CarTempRelList> getCarTempRelList() {
        return carTempRelList;
    }

    public void setCarTempRelList(List<ReqAddCar.CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    /**
     * Vehicle detail fields; every value, including year, price and flags, is a string, so any
     * formatting is the caller's job.
     */
    public static class CarDetailBean {
        /**
         * 车行车辆信息表ID
         */

        private String carFormId;
        /**
         * 车辆ID
         */
        private String carId;

        /**
         * 车辆系列ID
         */
        private String seriesId;

        /**
         * 车辆年份
         */
        private String carYear;

        /**
         * 颜色ID
         */
        private String colorId;

        /**
         * 车辆等级ID ，数据字典DICT_CAR_LEVEL
         */
        private String carLevelId;

        /**
         * 车辆座数ID ，数据字典DICT_CAR_SEAT
         */
        private String seatId;

        /**
         * 大车牌
         */
        private String carLicense;

        /**
         * 发证日期
         */
        private String licenseTime;

        /**
         *  是否是2证
         */
        private String is2license;

        private String yzLicense;

        private String price;

        /**
         * Has a setter but no getter, so it can be set before sending but not read back through
         * this bean.
         */
        private String isElectric;

        public void setIsElectric(String isElectric) {
            this.isElectric = isElectric;
        }

        /**
         * carFormId and carId are separate identifiers; both are sent, and neither is filled in
         * from the other.
         */
        public String getCarFormId() {
            return carFormId;
        }

        public void setCarFormId(String carFormId) {
            this.carFormId = carFormId;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getColorId() {
            return colorId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getCarLevelId() {
            return carLevelId;
        }

        public void setCarLevelId(String carLevelId) {
            this.carLevelId = carLevelId;
        }

        public String getSeatId() {
            return seatId;
        }

        public void setSeatId(String seatId) {
            this.seatId = seatId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        /**
         * The date is kept as an unparsed string; nothing here checks its format.
         */
        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        /**
         * The flag is held as a string, not a boolean, so any value is accepted.
         */
        public String getIs2license() {
            return is2license;
        }

        public void setIs2license(String is2license) {
            this.is2license = is2license;
        }

        public String getYzLicense() {
            return yzLicense;
        }

        public void setYzLicense(String yzLicense) {
            this.yzLicense = yzLicense;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Stored as a string, so any decimals or formatting pass through unchanged.
         */
        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Maintenance dates and mileage for the car; kilometers is a string, so no numeric parsing
     * happens in this bean.
     */
    public static class CarServiceRecordBean {

        /**
         * 车辆ID
         */
        private String carId;
        /**
         * 上次保养时间
         */
        private String preCareTime;
        /**
         * 安全到期时间
         */
        private String safeEndTime;
        /**
         * 下次审车时间
         */
        private String nextReviewTime;
        /**
         * 走过公里数
         */
        private String kilometers;


        /**
         * Separate copy of the car id in CarDetailBean; setting one does not update the other.
         */
        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getPreCareTime() {
            return preCareTime;
        }

        public void setPreCareTime(String preCareTime) {
            this.preCareTime = preCareTime;
        }

        /**
         * safeEndTime, preCareTime and nextReviewTime are date strings with no ordering check
         * between them.
         */
        public String getSafeEndTime() {
            return safeEndTime;
        }

        public void setSafeEndTime(String safeEndTime) {
            this.safeEndTime = safeEndTime;
        }

        public String getNextReviewTime() {
            return nextReviewTime;
        }

        public void setNextReviewTime(String nextReviewTime) {
            this.nextReviewTime = nextReviewTime;
        }

        public String getKilometers() {
            return kilometers;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }
    }

    /**
     * Default rental settings; rentType holds codes joined by commas, e.g. "1,2" for short and
     * long rental, each code at most once, though nothing here enforces that.
     */
    public static class CarRentDefaultBean {
        /**
         * 车辆ID
         */
        private String carId;
        /**
         * 缺省租车情况（逗号分隔,1:短租2:长租3:外租）（只出现一次）
         */
        private String rentType;
        /**
         * 可短租开始时间
         */
        private String rentStartDate;
        /**
         * 可短租结束时间
         */
        private String rentEndDate;
        /**
         * t点开始时间
         */
        private String tdStartTime;
        /**
         * t点结束时间
         */
        private String tdEndTime;

        /**
         * Same separate carId copy as in the other beans.
         */
        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getRentType() {
            return rentType;
        }

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

        /**
         * rentStartDate and rentEndDate bound the short-rental window; nothing checks that the
         * start comes before the end.
         */
        public String getRentStartDate() {
            return rentStartDate;
        }

        public void setRentStartDate(String rentStartDate) {
            this.rentStartDate = rentStartDate;
        }

        public String getRentEndDate() {
            return rentEndDate;
        }

        public void setRentEndDate(String rentEndDate) {
            this.rentEndDate = rentEndDate;
        }

        /**
         * tdStartTime and tdEndTime are stored as given and are set apart from the date window
         * above.
         */
        public String getTdStartTime() {
            return tdStartTime;
        }

        public void setTdStartTime(String tdStartTime) {
            this.tdStartTime = tdStartTime;
        }

        public String getTdEndTime() {
            return tdEndTime;
        }

        public void setTdEndTime(String tdEndTime) {
            this.tdEndTime = tdEndTime;
        }
    }

    /**
     * Links the car to a driver; phoneNumber, like isElectric above, has a setter but no getter.
     */
    public static class CarDriverRelBean {
        /**
         * 车辆ID
         */
        private String carId;
        /**
         * 司机ID
         */
        private String driverId;
        private String phoneNumber;

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        /**
         * driverId is only stored; it is not checked against phoneNumber.
         */
        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }
    }


    /**
     * The four beans are held by reference, so changing a bean after construction changes what
     * this request serializes.
     */
    private CarDetailBean carDetail;
    private CarServiceRecordBean carServiceRecord;
    private CarRentDefaultBean carRentDefault;
    private CarDriverRelBean carDriverRel;

    /**
     * Any bean may be passed as null and is stored as given, and the list field is left unset.
     */
    public ReqUpdateCar(CarDetailBean carDetail, CarServiceRecordBean carServiceRecord,
                        CarRentDefaultBean carRentDefault, CarDriverRelBean carDriverRel) {
        this.carDetail = carDetail;
        this.carServiceRecord = carServiceRecord;
        this.carRentDefault = carRentDefault;
        this.carDriverRel = carDriverRel;
    }

    public CarDetailBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(CarDetailBean carDetail) {
        this.carDetail = carDetail;
    }

    public CarServiceRecordBean getCarServiceRecord() {
        return carServiceRecord;
    }

    public void setCarServiceRecord(CarServiceRecordBean carServiceRecord) {
        this.carServiceRecord = carServiceRecord;
    }

    public CarRentDefaultBean getCarRentDefault() {
        return carRentDefault;
    }

    public void setCarRentDefault(CarRentDefaultBean carRentDefault) {
        this.carRentDefault = carRentDefault;
    }

    public CarDriverRelBean getCarDriverRel() {
        return carDriverRel;
    }

    public void setCarDriverRel(CarDriverRelBean carDriverRel) {
        this.carDriverRel = carDriverRel;
    }
}
