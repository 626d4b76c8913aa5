/*
 * Request body for editing an existing order, split into three parts: an OrderDetailBean with the
 * order's own attributes, and two lists of address and rider entries. Each nested bean carries
 * orderId, and the address and rider beans also carry their own addrId or riderId. Callers fill it
 * through setters, and all three parts are null until set.
 */
package zxm.android.driver.model.req.order;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

public class ReqUpdateOrder extends ReqModel {
    /**
     * orderDetail is a single nested object, so the order's attributes sit one level down under it
     * rather than beside the two lists as they do in ReqAddOrder.
     */
    private OrderDetailBean orderDetail;
    /**
     * These nested types share their simple names with the ones in ReqAddOrder but are distinct
     * classes, so a List of ReqAddOrder.OrderAddressListBean cannot be passed to
     * setOrderAddressList here, and the reverse does not work either.
     */
    private List<OrderAddressListBean> orderAddressList;
    private List<OrderRidersListBean> orderRidersList;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<OrderAddressListBean> getOrderAddressList() {
        return orderAddressList;
    }

    public void setOrderAddressList(List<OrderAddressListBean> orderAddressList) {
        this.orderAddressList = orderAddressList;
    }

    public List<OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }

    /**
     * Compared with ReqAddOrder's fields, this bean adds orderId and leaves out orderWay, custId,
     * seatNum, booker and bookerTel, so this request does not carry those values.
     */
    public static class OrderDetailBean {
        /**
         * orderId is also present in each address and rider entry, and nothing in this class
         * checks that the copies agree.
         */
        private String orderId;
        private String useWay;
        private String seriesId;
        private String startDate;
        private String preEndDate;
        /**
         * carCount is text like the other fields here; no numeric parsing or validation takes
         * place.
         */
        private String carCount;
        private String travelDetail;
        private String approveDoc;
        private String remark;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUseWay() {
            return useWay;
        }

        public void setUseWay(String useWay) {
            this.useWay = useWay;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getPreEndDate() {
            return preEndDate;
        }

        public void setPreEndDate(String preEndDate) {
            this.preEndDate = preEndDate;
        }

        public String getCarCount() {
            return carCount;
        }

        public void setCarCount(String carCount) {
            this.carCount = carCount;
        }

        public String getTravelDetail() {
            return travelDetail;
        }

        public void setTravelDetail(String travelDetail) {
            this.travelDetail = travelDetail;
        }

        public String getApproveDoc() {
            return approveDoc;
        }

        public void setApproveDoc(String approveDoc) {
            this.approveDoc = approveDoc;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Address entry for an update: it adds orderId and addrId to the province, city and area codes
     * and the detail text used on creation, and it has no addrType field.
     */
    public static class OrderAddressListBean {
        private String orderId;
        private String addrId;
        private String provCode;
        private String cityCode;
        private String areaCode;
        private String addrDetail;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getProvCode() {
            return provCode;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }
    }

    /**
     * Rider entry for an update, holding riderId and orderId beside the name and phone number; all
     * four are independent strings set one by one, and any that is not set stays null.
     */
    public static class OrderRidersListBean {
        private String riderId;
        private String orderId;
        private String rider;
        private String riderTel;

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRider() {
            return rider;
        }

        public void setRider(String rider) {
            this.rider = rider;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }
    }
}
