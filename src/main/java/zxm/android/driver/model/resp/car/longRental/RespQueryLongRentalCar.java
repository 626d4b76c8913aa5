/*
 * Reply to a long rental detail query. RespModel holds the shared response state and body holds
 * the record. The only constructor takes a throwable, so a successful reply gets its body through
 * deserialization, not through code here. BodyBean is Serializable, so the whole record can be
 * passed on, for example as an Intent extra.
 */
package zxm.android.driver.model.resp.car.longRental;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Long rental detail reply; body stays null when the response is built from a throwable.
 */
public class RespQueryLongRentalCar extends RespModel {

    /**
     * Null on the throwable path, so check it before reading any field.
     */
    private BodyBean body;

    public RespQueryLongRentalCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Read-only record with getters only. Every value, including the dates and the fee, is a
     * string in the form the server sends.
     */
    public static class BodyBean implements Serializable {
        private String lrId;
        private String carId;
        private String carLicense;
        private String brandYear;
        private String custId;
        private String wayName;
        private String customWayName;
        private String startDate;
        private String endDate;
        /**
         * A month count held as a string, matching the rentPeriod sent when the rental was added.
         */
        private String rentPeriod;
        private String rentFee;

        public String getLrId() {
            return lrId;
        }

        public String getCarId() {
            return carId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public String getCustId() {
            return custId;
        }

        public String getWayName() {
            return wayName;
        }

        public String getCustomWayName() {
            return customWayName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getRentPeriod() {
            return rentPeriod;
        }

        public String getRentFee() {
            return rentFee;
        }
    }
}
