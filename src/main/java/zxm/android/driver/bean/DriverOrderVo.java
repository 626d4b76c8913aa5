package zxm.android.driver.bean;

import java.util.List;

/**
 * Boxed Integer fields stay null when a value is absent, where int would silently read as 0.
 */
public class DriverOrderVo {
    /**
     * 路线名称
     */
    public String wayName;
    /**
     * 车辆信息
     */
    public String carInfo;
    /**
     * 里程
     */
    public Integer distance;
    /**
     * 订单Id
     */
    public String orderId;
    /**
     * 任务ID
     */
    public String taskId;
    /**
     * 乘车人
     */
    public String rider;
    /**
     * 乘车人电话
     */
    public String riderTel;
    /**
     * 乘车人数
     */
    public Integer riderNum;
    /**
     * 座位数量
     */
    public Integer seat;
    /**
     * 起点名称
     */
    public String startAddr;
    /**
     * 起点纬度
     */
    public String startLatitude;
    /**
     * 起点经度
     */
    public String startLongitude;
    /**
     * 用车时间
     */
    public String startTime;
    /**
     * 终点名称
     */
    public String endAddr;
    /**
     * 终点纬度
     */
    public String endLatitude;
    /**
     * 终点经度
     */
    public String endLongitude;
    /**
     * 完成时间
     */
    public String endTime;
    /**
     * 备注
     */
    public String remark;
    /**
     * 订单时间
     */
    public String validateDate;
    /**
     * 1-用车申请，2-审批中，3-审批驳回，4-已发车，5-行程报销中，6-发车
     */
    public Integer state;
    /**
     * 用车申请详细
     */
    public String orderDetail;
    /**
     * 驾驶员服务类型(用车类型),1-迎送类，2-出车类，3-包单类
     */
    public Integer driveServiceType;
    /**
     * btnType
     * 1：签到
     * 2：发车
     * 3: 去报行程
     * 4：查看行程
     * 7：结束行程
     * 5：查看行程详情
     * 6：上报行程
     */
    public List<Integer> btnType;
    /**
     * 起点市区编码
     */
    public String startAdCode;
    /**
     * 终点市区编码
     */
    public String endAdCode;
}
