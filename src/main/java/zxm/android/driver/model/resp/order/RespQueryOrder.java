/*
 * Carries one order in its body: the order's own fields, a list of address entries and a list of
 * rider entries. The order and both nested entry types implement Serializable. A whole order can
 * therefore go through Java serialization, provided the list implementations are serializable too.
 * Values are stored exactly as given, and no getter or setter checks or converts anything.
 */
package zxm.android.driver.model.resp.order;

import java.io.Serializable;
import java.util.List;

import zxm.android.driver.model.resp.RespModel;

public class RespQueryOrder extends RespModel {

    private BodyBean body;

    /**
     * The only declared constructor. It sets code "-1" and a message from the Throwable and leaves
     * body null, so check isError() before reading getBody().
     */
    public RespQueryOrder(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * A mutable bean. Every field starts null and changes only through its setter.
     */
    public static class BodyBean implements Serializable {

        private String orderId;
        /**
         * Declared as Object rather than String, so the field accepts any value type. Callers must
         * check the runtime type before casting.
         */
        private Object wayId;
        private String custId;
        private String useWay;
        private String seriesId;
        /**
         * Dates are kept as plain strings; nothing here parses them or checks their order.
         */
        private String startDate;
        private String preEndDate;
        /**
         * Kept as text, so callers must parse it before using it as a number.
         */
        private String carCount;
        private String booker;
        private String bookerTel;
        private String state;
        /**
         * creator and createTime are Object as well, so the same runtime type check applies.
         */
        private Object creator;
        private Object createTime;
        private String travelDetail;
        private String approveDoc;
        private String remark;
        private String wayName;
        private String contactPerson;
        private String seriesName;
        private String custName;
        /**
         * Both lists start null, not empty, so check for null before iterating.
         */
        private List<OrderAddressListBean> orderAddressList;
        private List<OrderRidersListBean> orderRidersList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Object getWayId() {
            return wayId;
        }

        public void setWayId(Object wayId) {
            this.wayId = wayId;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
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

        public String getBooker() {
            return booker;
        }

        public void setBooker(String booker) {
            this.booker = booker;
        }

        public String getBookerTel() {
            return bookerTel;
        }

        public void setBookerTel(String bookerTel) {
            this.bookerTel = bookerTel;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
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

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        /**
         * Returns the stored list itself, so changes made through it also change this order.
         */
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
         * One address entry of the order. Its orderId is a separate field, and nothing here keeps
         * it equal to the enclosing order's orderId.
         */
        public static class OrderAddressListBean implements Serializable {
            /**
             * addrId : 1
             * orderId : 2016082500042137
             * provCode : 510000
             * cityCode : 510100
             * areaCode : 510104
             * addrDetail : null
             * addrType : null
             */

            private String addrId;
            private String orderId;
            /**
             * The three code fields are strings, so compare them with equals(), not ==.
             */
            private String provCode;
            private String cityCode;
            private String areaCode;
            /**
             * Object for the same reason as wayId in the enclosing bean. In the sample above, both
             * of these fields are null.
             */
            private Object addrDetail;
            private Object addrType;

            public String getAddrId() {
                return addrId;
            }

            public void setAddrId(String addrId) {
                this.addrId = addrId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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

            public Object getAddrDetail() {
                return addrDetail;
            }

            public void setAddrDetail(Object addrDetail) {
                this.addrDetail = addrDetail;
            }

            public Object getAddrType() {
                return addrType;
            }

            public void setAddrType(Object addrType) {
                this.addrType = addrType;
            }
        }

        /**
         * One rider entry. rider and riderTel are plain strings, and their format is not checked.
         */
        public static class OrderRidersListBean implements Serializable {

            private String riderId;
            /**
             * Like the address entry's orderId, this value is independent of the enclosing order's
             * orderId.
             */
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
}
