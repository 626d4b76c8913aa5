/*
 * Plain holder for update settings. Of its four values, UpdateHandle reads only forceUpdate. When
 * it is true, the dialog cannot be cancelled, has no "以后再说" button, and stays open after "立即更新"
 * opens the download.
 */
package zxm.android.driver.update;

/**
 * 升级方式：是否强制更新，弹窗样式、是否校验 MD5、数据来源类型
 */
public class ListModel {
    /**
     * A false value lets the user dismiss the dialog or put the update off.
     */
    private boolean forceUpdate;
    private int uiTypeValue;
    private boolean checkFileMD5;
    private int sourceTypeVaule;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getUiTypeValue() {
        return uiTypeValue;
    }

    public void setUiTypeValue(int uiTypeValue) {
        this.uiTypeValue = uiTypeValue;
    }

    public boolean isCheckFileMD5() {
        return checkFileMD5;
    }

    public void setCheckFileMD5(boolean checkFileMD5) {
        this.checkFileMD5 = checkFileMD5;
    }

    public int getSourceTypeVaule() {
        return sourceTypeVaule;
    }

    public void setSourceTypeVaule(int sourceTypeVaule) {
        this.sourceTypeVaule = sourceTypeVaule;
    }
}
