/*
 * Reply to an outside rental list query. body holds one page of rows and stays null on the
 * throwable path.
 */
package zxm.android.driver.model.resp.car.outsideRental;

import java.util.List;

import zxm.android.driver.model.resp.RespModel;

/**
 * Outside rental list reply; body stays null when the response is built from a throwable.
 */
public class RespQueryOutsideRentalCarList extends RespModel {

    private List<BodyBean> body;

    public RespQueryOutsideRentalCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * A short list row that is not Serializable; rentId is the key to ask for the full record.
     */
    public static class BodyBean {
        private String rentId;
        private String brandYear;
        private String carLicense;
        private String ownerName;

        public String getRentId() {
            return rentId;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getOwnerName() {
            return ownerName;
        }
    }
}
