/*
 * Reply to a client detail query. body holds the client and stays null when the reply is built
 * from a throwable, because only deserialization fills it.
 */
package zxm.android.driver.model.resp.client;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Client detail reply; body stays null when the response is built from a throwable.
 */
public class RespQueryClient extends RespModel {

    /**
     * Null on the throwable path, so check it before reading any field.
     */
    private BodyBean body;

    public RespQueryClient(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Serializable read-only record. Most of its fields mirror ReqAddClient, so a loaded client
     * can prefill the same form.
     */
    public static class BodyBean implements Serializable {
        private String customWayId;
        private String custName;
        /**
         * The same string code that ReqAddClient sends, so the same mapping turns it back into
         * text.
         */
        private String custType;
        private String contactName;
        private String contactTel;
        private String address;
        private String invoiceTitle;
        private String taxpayerNum;
        private String department;

        public String getCustomWayId() {
            return customWayId;
        }

        public String getCustName() {
            return custName;
        }

        public String getCustType() {
            return custType;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getAddress() {
            return address;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getTaxpayerNum() {
            return taxpayerNum;
        }

        public String getDepartment() {
            return department;
        }
    }
}
