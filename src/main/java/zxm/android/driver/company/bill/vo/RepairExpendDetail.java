package zxm.android.driver.company.bill.vo;

import java.util.List;

/**
 * The repair part of an expense detail: one car, ext1 address, ext2 date, and its items
 * (ext3 the work done, ext4 the voucher file id, and the car, address and date saved with each).
 */
public class RepairExpendDetail {
    private String carLicense;
    private String ext1;
    private String ext2;
    private List<PreserveItemListBean> preserveItemList;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public List<PreserveItemListBean> getPreserveItemList() {
        return preserveItemList;
    }

    public void setPreserveItemList(List<PreserveItemListBean> preserveItemList) {
        this.preserveItemList = preserveItemList;
    }

    public static class PreserveItemListBean {
        private String expendAccount;
        private String ext3;
        private String ext4;
        private String carNum;
        private String ext1;
        private String ext2;

        public String getCarNum() {
            return carNum;
        }

        public String getExt1() {
            return ext1;
        }

        public String getExt2() {
            return ext2;
        }

        public String getExpendAccount() {
            return expendAccount;
        }

        public void setExpendAccount(String expendAccount) {
            this.expendAccount = expendAccount;
        }

        public String getExt3() {
            return ext3;
        }

        public void setExt3(String ext3) {
            this.ext3 = ext3;
        }

        public String getExt4() {
            return ext4;
        }

        public void setExt4(String ext4) {
            this.ext4 = ext4;
        }
    }
}
