/*
 * Plain data holder for a company's rental application: address, business license code and file
 * id, company name, contact name and phone, legal person, and three integer ids. It does nothing
 * beyond its getter and setter pairs, which store and return values without checks.
 */
package zxm.android.driver.company.platform.bean;

public class ApplyRentalDetailVo {
    private String address;
    private String busLicenseCode;
    /**
     * Kept as a String and separate from busLicenseCode; the setter accepts any value, null
     * included.
     */
    private String busLicenseFileId;
    private String companyName;
    private String contactName;
    private String contactTel;
    private String legalPerson;
    /**申请租车id*/
    private int rentId;
    /**vip申请id*/
    private int vipId;
    /**
     * Like rentId and vipId, this reads 0 until it is set, so an unset id cannot be told apart
     * from 0.
     */
    private int wayId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusLicenseCode() {
        return busLicenseCode;
    }

    public void setBusLicenseCode(String busLicenseCode) {
        this.busLicenseCode = busLicenseCode;
    }

    public String getBusLicenseFileId() {
        return busLicenseFileId;
    }

    public void setBusLicenseFileId(String busLicenseFileId) {
        this.busLicenseFileId = busLicenseFileId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public int getRentId() {
        return rentId;
    }

    public void setRentId(int rentId) {
        this.rentId = rentId;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getWayId() {
        return wayId;
    }

    public void setWayId(int wayId) {
        this.wayId = wayId;
    }
}
