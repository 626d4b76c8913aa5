/*
 * Request body for adding a client. It is built with the no-argument constructor and filled
 * through setters, so any field left unset stays null. There are no getters, so values leave the
 * object only through serialization.
 */
package zxm.android.driver.model.req.client;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/custom/addCustomInfo.
 */
public class ReqAddClient extends ReqModel {
    private String custName;
    /**
     * custType is a string code; its allowed values are not checked here.
     */
    private String custType;
    private String contactName;
    private String contactTel;
    private String address;
    private String invoiceTitle;
    private String taxpayerNum;
    private String department;

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setTaxpayerNum(String taxpayerNum) {
        this.taxpayerNum = taxpayerNum;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
