/*
 * A single public field whose accessors are optional, since callers may assign it directly.
 */
package zxm.android.driver.driver.vo;

public class ServiceUrlVo {
    public String serviceUrl;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
