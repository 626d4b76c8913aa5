/*
 * Mutable expense entry for one car with the same fields as MaintenanceDto: expendType preset to
 * 6, an image path, the car number and id, an account string and extension strings ext1 to ext4.
 * Only iamgePath and carNum carry @Expose, so Gson configured to exclude unannotated fields writes
 * just those two, while a default Gson writes every non-null field.
 */
package zxm.android.driver.company.bill.dto;

import com.google.gson.annotations.Expose;

public class RepairDto {
    private String ext4;

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    @Expose
    private String iamgePath;// 图片

    public String getIamgePath() {
        return iamgePath;
    }

    public void setIamgePath(String iamgePath) {
        this.iamgePath = iamgePath;
    }

    @Expose
    private String carNum; // 车牌号

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Set to 6 for each new instance; setExpendType may replace it with any int, since nothing
     * checks the value.
     */
    private int expendType=6;

    public int getExpendType() {
        return expendType;
    }

    public void setExpendType(int expendType) {
        this.expendType = expendType;
    }

    private String expendAccount;


    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    private String carId;



    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    private String ext1;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    private String ext2;

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    private String ext3;

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }


}
