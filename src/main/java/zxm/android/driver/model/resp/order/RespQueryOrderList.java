/*
 * Carries a list of orders in its body. Each order has the same fields and nested address and
 * rider types as RespQueryOrder.BodyBean, but these classes are separate types. None of them
 * implements Serializable, so an order from this list cannot go through Java serialization as one.
 * The code here has no conversion between the two order types.
 */
package zxm.android.driver.model.resp.order;

import java.util.List;

import zxm.android.driver.model.resp.RespModel;

/**
 * @classname：RespQueryOrderList
 * @description：查询订单列表
 */
public class RespQueryOrderList extends RespModel {

    private List<BodyBean> body;

    /**
     * The only declared constructor. It produces an error response with code "-1" and a null body,
     * so isError() is true and getBody() returns null.
     */
    public RespQueryOrderList(Throwable e) {
        super(e);
    }

    /**
     * Returns the stored list itself, or null when no list was set. An empty list and null are
     * different cases for callers.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * A mutable order bean. Every field starts null, and setters store values without checking
     * them.
     */
    public static class BodyBean {

        private String orderId;
        /**
         * Object rather than String, so the field holds whatever value type it was given. Check
         * the runtime type before casting.
         */
        private Object wayId;
        private String custId;
        private String useWay;
        private String seriesId;
        /**
         * startDate and preEndDate are unparsed strings, and nothing checks that one precedes the
         * other.
         */
        private String startDate;
        private String preEndDate;
        /**
         * A string, not a number. Parse it before using it in arithmetic.
         */
        private String carCount;
        private String booker;
        private String bookerTel;
        private String state;
        /**
         * creator and createTime are also Object and need the same type check as wayId.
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
         * Starts null rather than empty, as does orderRidersList.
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
         * Returns the list reference itself, so callers that modify it also modify this order.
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
         * One address entry. Its orderId is a field of its own and may differ from the enclosing
         * order's orderId, because nothing keeps the two in step.
         */
        public static class OrderAddressListBean {
            /**
             * addrId : 1
             * orderId : 2016090200042161
             * provCode : 510000
             * cityCode : 510100
             * areaCode : 510104
             * addrDetail : null
             * addrType : null
             */

            private String addrId;
            private String orderId;
            /**
             * Code fields are strings, so compare them with equals(); == compares references.
             */
            private String provCode;
            private String cityCode;
            private String areaCode;
            /**
             * Object-typed like wayId. The sample above shows this field and addrType as null.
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
         * One rider entry. Its strings are stored as given, with no format check on riderTel.
         */
        public static class OrderRidersListBean {

            private String riderId;
            /**
             * Set independently of the enclosing order's orderId.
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
