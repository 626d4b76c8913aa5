/*
 * Request body for creating an order: a flat set of order attributes plus two lists, one of
 * addresses and one of riders, each element a nested bean. Callers build it with the no-arg
 * constructor, fill it field by field through setters, and then attach the lists. Every scalar is
 * a String, including counts and dates, so no parsing or range checking happens here.
 */
package zxm.android.driver.model.req.order;

import java.util.List;

import zxm.android.driver.model.req.ReqModel;

public class ReqAddOrder extends ReqModel {
    private String orderWay;
    private String custId;
    private String useWay;
    private String seriesId;
    /**
     * startDate and preEndDate are plain strings with no enforced format, and nothing compares
     * them, so an end before the start is accepted here.
     */
    private String startDate;
    private String preEndDate;
    /**
     * carCount and seatNum hold numbers as text; a value such as "2" is stored verbatim, and
     * nothing here checks that it is numeric or positive.
     */
    private String carCount;
    private String seatNum;
    private String booker;
    private String bookerTel;
    private String travelDetail;
    private String approveDoc;
    private String remark;
    /**
     * Both lists stay null until their setters are called; the setters keep the caller's list
     * reference and the getters hand back that same reference, so later changes to the list show
     * up in this request.
     */
    private List<OrderAddressListBean> orderAddressList;
    private List<OrderRidersListBean> orderRidersList;

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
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

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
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
     * One address entry: province, city and area codes, a free-text detail line and an addrType
     * string; as a static nested class it can be created without an enclosing ReqAddOrder
     * instance.
     */
    public static class OrderAddressListBean {
        private String provCode;
        private String cityCode;
        private String areaCode;
        private String addrDetail;
        private String addrType;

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

        public String getAddrType() {
            return addrType;
        }

        public void setAddrType(String addrType) {
            this.addrType = addrType;
        }
    }

    /**
     * One rider entry pairing a name with a phone number; nothing filters duplicates, so a rider
     * added twice appears twice in the list.
     */
    public static class OrderRidersListBean {
        private String rider;
        private String riderTel;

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
