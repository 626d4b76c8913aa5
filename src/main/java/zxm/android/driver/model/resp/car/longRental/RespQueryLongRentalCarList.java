/*
 * Reply to a long rental list query. body holds one page of rows, each carrying only what a list
 * row shows, and stays null on the throwable path.
 */
package zxm.android.driver.model.resp.car.longRental;

import java.util.List;

import zxm.android.driver.model.resp.RespModel;

/**
 * Long rental list reply; body stays null when the response is built from a throwable.
 */
public class RespQueryLongRentalCarList extends RespModel {

    private List<BodyBean> body;

    public RespQueryLongRentalCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Unlike the detail record, this row is not Serializable, so only its lrId, not the row
     * itself, can be passed on to open the detail.
     */
    public static class BodyBean {
        private String lrId;
        private String brandYear;
        private String carLicense;
        private String customWayName;

        public String getLrId() {
            return lrId;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getCustomWayName() {
            return customWayName;
        }
    }
}
