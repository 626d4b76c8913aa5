/*
 * Holds a login result: a token plus a nested LoginUserInfo with the user's ids, name, phone and
 * way. LoginUserInfo has only getters, so code here can read its fields but never set them.
 */
package zxm.android.driver.company.login;

/**
 * 登录结果：保存在 Hawk "loginVo"（公司端）/ "DriverloginVo"（司机模式）
 */
public class LoginVo {
    private String token;
    /**
     * May be null, and callers reach the nested getters through it.
     */
    private LoginUserInfo loginUserInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public static class LoginUserInfo {
        private String userId;
        private String userName;
        private String phoneNumber;
        private String wayName;
        private String wayId;
        private String driverId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getWayName() {
            return wayName;
        }

        public String getWayId() {
            return wayId;
        }

        public String getDriverId() {
            return driverId;
        }
    }
}
