/*
 * Builds the nested request body for adding an own car. Four parts are given to the constructor,
 * and the model's configuration items are attached afterwards through setCarTempRelList. Each
 * nested bean is filled through setters and has no getters, so its values leave the app only
 * through serialization.
 */
package zxm.android.driver.model.req.car.own;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/addCarInfo: the car, its service record, its default rent and its driver,
 * and the configuration items of its model.
 */
public class ReqAddCar extends ReqModel {
    private CarDetailBean carDetail;
    private CarServiceRecordBean carServiceRecord;
    private CarRentDefaultBean carRentDefault;
    private CarDriverRelBean carDriverRel;
    /**
     * Stays null unless setCarTempRelList is called; whether a null list is sent or left out
     * depends on the serializer.
     */
    private List<CarTempRelList> carTempRelList;

    /**
     * Takes the four parts as given; no null check is made, so a missing part is simply sent as
     * null.
     */
    public ReqAddCar(CarDetailBean carDetail, CarServiceRecordBean carServiceRecord, CarRentDefaultBean carRentDefault,
                     CarDriverRelBean carDriverRel) {
        this.carDetail = carDetail;
        this.carServiceRecord = carServiceRecord;
        this.carRentDefault = carRentDefault;
        this.carDriverRel = carDriverRel;
    }

    public void setCarTempRelList(List<CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    /**
     * The car; the ids come from the dictionaries the pickers show.
     */
    public static class CarDetailBean {
        /**
         * Every value is a string, including numeric ones such as price and carYear, so the caller
         * decides their format.
         */
        private String seriesId;
        private String carYear;
        private String seatId;
        private String colorId;
        private String price;
        private String carLevelId;
        private String carFormId;
        private String carLicense;
        private String licenseTime;
        private String yzLicense;
        /**
         * is2license and isElectric are flags held as strings; this class does not convert or
         * check them.
         */
        private String is2license;
        private String isElectric;

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public void setSeatId(String seatId) {
            this.seatId = seatId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCarLevelId(String carLevelId) {
            this.carLevelId = carLevelId;
        }

        public void setCarFormId(String carFormId) {
            this.carFormId = carFormId;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public void setYzLicense(String yzLicense) {
            this.yzLicense = yzLicense;
        }

        public void setIs2license(String is2license) {
            this.is2license = is2license;
        }

        public void setIsElectric(String isElectric) {
            this.isElectric = isElectric;
        }
    }

    /**
     * The last service, insurance end and next review dates, and the mileage.
     */
    public static class CarServiceRecordBean {
        /**
         * Dates and mileage are strings, so they keep whatever format the caller supplies.
         */
        private String preCareTime;
        private String safeEndTime;
        private String nextReviewTime;
        private String kilometers;

        public void setPreCareTime(String preCareTime) {
            this.preCareTime = preCareTime;
        }

        public void setSafeEndTime(String safeEndTime) {
            this.safeEndTime = safeEndTime;
        }

        public void setNextReviewTime(String nextReviewTime) {
            this.nextReviewTime = nextReviewTime;
        }

        public void setKilometers(String kilometers) {
            this.kilometers = kilometers;
        }
    }

    /**
     * The default rent type (1 day, 2 long, 3 bus) and its dates or bus times.
     */
    public static class CarRentDefaultBean {
        /**
         * The two fields below hold either dates or bus times depending on rentType, so read
         * rentType before parsing them.
         */
        private String rentType;
        private String rentStartDate;
        private String rentEndDate;

        public void setRentType(String rentType) {
            this.rentType = rentType;
        }

        public void setRentStartDate(String rentStartDate) {
            this.rentStartDate = rentStartDate;
        }

        public void setRentEndDate(String rentEndDate) {
            this.rentEndDate = rentEndDate;
        }
    }

    /**
     * The driver of the car.
     */
    public static class CarDriverRelBean {
        /**
         * The driver is sent as both an id and a phone number; nothing here checks that the two
         * match.
         */
        private String driverId;
        private String phoneNumber;

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * One configuration item of the car model (template).
     */
    public static class CarTempRelList {
        /**
         * Each entry links one itemId to one tempId, so a model with three items needs three
         * entries that share the same tempId.
         */
        private String itemId;
        private String tempId;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }
    }
}
