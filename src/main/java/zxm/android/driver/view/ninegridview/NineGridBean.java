package zxm.android.driver.view.ninegridview;

/**
 * One image of an {@link EditorNineGridView}: its path or url.
 */
public class NineGridBean {
    private String originUrl;

    public NineGridBean(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
