/*
 * Holds only the captchaId, readable but with no setter.
 */
package zxm.android.driver.company.login;

/**
 * 发送短信验证码的结果
 */
public class SMSModel {
    private String captchaId;

    public String getCaptchaId() {
        return captchaId;
    }
}
