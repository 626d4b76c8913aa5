/*
 * Request body for updating a client, holding customWayId plus eight descriptive fields (name,
 * type, contact, address, invoice and tax details, department), all as strings.
 */
package zxm.android.driver.model.req.client;

import zxm.android.driver.model.req.ReqModel;

/**
 * 更新客户
 */
public class ReqUpdateClient extends ReqModel {
    private String customWayId;
    private String custName;
    private String custType;
    private String contactName;
    private String contactTel;
    private String address;
    private String invoiceTitle;
    private String taxpayerNum;
    private String department;

    /**
     * Arguments are positional and all typed String, so swapping two of them, say contactName and
     * contactTel, still compiles; keep the call in the same order as the field list.
     */
    public ReqUpdateClient(String customWayId, String custName, String custType, String contactName, String contactTel, String address, String invoiceTitle, String taxpayerNum, String department) {
        this.customWayId = customWayId;
        this.custName = custName;
        this.custType = custType;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.address = address;
        this.invoiceTitle = invoiceTitle;
        this.taxpayerNum = taxpayerNum;
        this.department = department;
    }
}
