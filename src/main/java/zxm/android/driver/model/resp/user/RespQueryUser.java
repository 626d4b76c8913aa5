package zxm.android.driver.model.resp.user;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Staff detail reply of the Retrofit path; body stays null when the response is built from a throwable.
 */
public class RespQueryUser extends RespModel {

    private BodyBean body;

    public RespQueryUser(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean implements Serializable {
        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
