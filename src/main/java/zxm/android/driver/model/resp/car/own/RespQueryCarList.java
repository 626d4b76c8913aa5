/*
 * Reply to an own car list query. body holds one page of rows and stays null when the reply is
 * built from a throwable.
 */
package zxm.android.driver.model.resp.car.own;

import java.io.Serializable;
import java.util.List;

import zxm.android.driver.model.resp.RespModel;

/**
 * Own car list reply; body stays null when the response is built from a throwable.
 */
public class RespQueryCarList extends RespModel {

    private List<BodyBean> body;

    public RespQueryCarList(Throwable e) {
        super(e);
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Unlike the other list rows, this one is Serializable, so a whole row can be passed on.
     * seatId lets a row be matched against the seat interval used in the query.
     */
    public static class BodyBean implements Serializable {
        private String carId;
        private String brandYear;
        private String carLicense;
        private String driver;
        private String seatId;

        public String getCarId() {
            return carId;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getDriver() {
            return driver;
        }

        public String getSeatId() {
            return seatId;
        }
    }
}
