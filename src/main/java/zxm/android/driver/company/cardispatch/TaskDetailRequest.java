/*
 * Data holder for one car task as read from the task detail response: String fields for the trip
 * and the rider, an int custFeeType, two fee template lists and a nested taskDetail. It has no
 * logic; each field is null until set, and custFeeType is 0. Numbers such as custMaxKilo,
 * custRentFee, maxKilo and maxTime are kept as text, so callers parse them and handle null or
 * empty values.
 */
package zxm.android.driver.company.cardispatch;

import java.util.List;
import zxm.android.driver.company.cardispatch.vo.CustFeeTemplateListBean;
import zxm.android.driver.company.cardispatch.vo.PeerFeeTemplateListBean;
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo;

/**
 * A car's task as PlushCarTaskActivity reads /task/queryTaskDetail: flat fields, the peer's (peerWayId) dispatch terms and the chosen fee items.
 */
public class TaskDetailRequest {
    private String vehicleBrandName;
    private String driverName;
    private String wayName;
    private String orderId;
    /**
     * startDate and preEndDate are plain text, and no date format is checked here.
     */
    private String startDate;
    private String preEndDate;
    private String startAddr;
    private String endAddr;
    private String addrDetail;
    private String remark;
    /**
     * The cust-prefixed custMaxKilo, custMaxTime and custRentFee sit apart from maxKilo and
     * maxTime below; the class keeps both sets side by side and does not relate them.
     */
    private String custMaxKilo;
    private String custMaxTime;
    private String custRentFee;
    /**
     * peerWayId and peerWayName are separate fields with nothing linking them, so setting one does
     * not update the other.
     */
    private String peerWayId;
    private String peerWayName;
    /**
     * schedPayType is a String while custFeeType is an int, so a missing schedPayType reads as
     * null but a missing custFeeType reads as 0.
     */
    private String schedPayType;
    private int custFeeType;
    private String maxKilo;
    private String maxTime;
    private String riderName;
    private String riderId;
    private String riderPhone;
    /**
     * Both template lists are null until set, so a caller that loops over them must allow for null
     * as well as empty.
     */
    private List<CustFeeTemplateListBean> custFeeTemplateList;
    private List<PeerFeeTemplateListBean> peerFeeTemplateList;
    /**
     * taskDetail has a getter but no setter, so Java code can read it but not assign it; it stays
     * null unless something writes the field directly.
     */
    private TaskDetailVo.TaskDetailRespBean taskDetail;

    public TaskDetailVo.TaskDetailRespBean getTaskDetail() { return taskDetail; }

    public String getVehicleBrandName() { return vehicleBrandName; }
    public void setVehicleBrandName(String vehicleBrandName) { this.vehicleBrandName = vehicleBrandName; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public String getWayName() { return wayName; }
    public void setWayName(String wayName) { this.wayName = wayName; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getPreEndDate() { return preEndDate; }
    public void setPreEndDate(String preEndDate) { this.preEndDate = preEndDate; }
    public String getStartAddr() { return startAddr; }
    public void setStartAddr(String startAddr) { this.startAddr = startAddr; }
    public String getEndAddr() { return endAddr; }
    public void setEndAddr(String endAddr) { this.endAddr = endAddr; }
    public String getAddrDetail() { return addrDetail; }
    public void setAddrDetail(String addrDetail) { this.addrDetail = addrDetail; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCustMaxKilo() { return custMaxKilo; }
    public void setCustMaxKilo(String custMaxKilo) { this.custMaxKilo = custMaxKilo; }
    public String getCustMaxTime() { return custMaxTime; }
    public void setCustMaxTime(String custMaxTime) { this.custMaxTime = custMaxTime; }
    public String getCustRentFee() { return custRentFee; }
    public void setCustRentFee(String custRentFee) { this.custRentFee = custRentFee; }
    public String getPeerWayId() { return peerWayId; }
    public void setPeerWayId(String peerWayId) { this.peerWayId = peerWayId; }
    public String getPeerWayName() { return peerWayName; }
    public void setPeerWayName(String peerWayName) { this.peerWayName = peerWayName; }
    public String getSchedPayType() { return schedPayType; }
    public void setSchedPayType(String schedPayType) { this.schedPayType = schedPayType; }
    public int getCustFeeType() { return custFeeType; }
    public void setCustFeeType(int custFeeType) { this.custFeeType = custFeeType; }
    public String getMaxKilo() { return maxKilo; }
    public void setMaxKilo(String maxKilo) { this.maxKilo = maxKilo; }
    public String getMaxTime() { return maxTime; }
    public void setMaxTime(String maxTime) { this.maxTime = maxTime; }
    public String getRiderName() { return riderName; }
    public void setRiderName(String riderName) { this.riderName = riderName; }
    public String getRiderId() { return riderId; }
    public void setRiderId(String riderId) { this.riderId = riderId; }
    public String getRiderPhone() { return riderPhone; }
    public void setRiderPhone(String riderPhone) { this.riderPhone = riderPhone; }
    public List<CustFeeTemplateListBean> getCustFeeTemplateList() { return custFeeTemplateList; }
    public void setCustFeeTemplateList(List<CustFeeTemplateListBean> custFeeTemplateList) { this.custFeeTemplateList = custFeeTemplateList; }
    public List<PeerFeeTemplateListBean> getPeerFeeTemplateList() { return peerFeeTemplateList; }
    public void setPeerFeeTemplateList(List<PeerFeeTemplateListBean> peerFeeTemplateList) { this.peerFeeTemplateList = peerFeeTemplateList; }
}
