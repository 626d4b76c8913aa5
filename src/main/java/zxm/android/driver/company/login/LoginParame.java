/*
 * Plain bean for one login request, with a getter and setter per field. Nothing here checks that
 * the fields match loginType: the bean carries whatever is set, and unset fields stay null.
 */
package zxm.android.driver.company.login;

/**
 * 登录参数：loginType "sms"（手机号 + 验证码）或 "pap"（账号 + 密码）
 */
public class LoginParame {
    /**
     * loginType is a free String; only the two values named above have a shown meaning.
     */
    private String loginType;
    private String phoneNumber;
    private String password;
    private String captcha;
    private String captchaId;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
