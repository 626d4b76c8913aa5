package zxm.android.driver.company.car;

/**
 * Body of /car/message/data/queryBrandInfo: the cached brand list's version, so the server can
 * answer with what changed.
 */
public class CarBrandParame {
    private int dataFlag;
    private int version;

    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
