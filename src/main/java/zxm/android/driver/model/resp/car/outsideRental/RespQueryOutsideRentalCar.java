/*
 * Reply to an outside rental detail query. RespModel holds the shared response state and body
 * holds the record. The only constructor takes a throwable, so a successful reply fills body
 * through deserialization. BodyBean is Serializable, so the record can be handed on whole.
 */
package zxm.android.driver.model.resp.car.outsideRental;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Outside rental detail reply; body stays null when the response is built from a throwable.
 */
public class RespQueryOutsideRentalCar extends RespModel {

    /**
     * Null on the throwable path, so check it before reading any field.
     */
    private BodyBean body;

    public RespQueryOutsideRentalCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Read-only record with getters only. protocol holds the agreement file id given when the
     * rental was added, and the dates and fee are strings in the server's form.
     */
    public static class BodyBean implements Serializable {
        private String rentId;
        private String carId;
        private String carLicense;
        private String brandYear;
        private String ownerName;
        private String ownerTel;
        private String startDate;
        private String endDate;
        private String rentFee;
        private String protocol;

        public String getRentId() {
            return rentId;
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

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerTel() {
            return ownerTel;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getRentFee() {
            return rentFee;
        }

        public String getProtocol() {
            return protocol;
        }
    }
}
