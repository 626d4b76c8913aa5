package zxm.android.driver.model.resp.car.own;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Own car detail reply of the Retrofit path; body stays null when the response is built from a throwable.
 */
public class RespQueryCar extends RespModel {

    private BodyBean body;

    public RespQueryCar(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        private String carId;
        private String carLicense;

        public String getCarId() {
            return carId;
        }

        public String getCarLicense() {
            return carLicense;
        }
    }
}
