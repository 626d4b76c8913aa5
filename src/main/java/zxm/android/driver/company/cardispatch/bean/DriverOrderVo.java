package zxm.android.driver.company.cardispatch.bean;

import java.util.List;

/**
 * A driver's task row (driver mode: my tasks, push tasks, tasks to report fees for).
 */
public class DriverOrderVo {
    public String taskId;
    public String orderId;
    public String custWayName;
    public String startDate;
    public String preEndDate;
    public String riderName;
    public String riderTel;
    public String remark;
    public String startAddr;
    public String endAddr;
    //1 单程, 其他 往返
    public int orderType;
    //1 等待确认, 2 已拒绝, 3 进行中, 4 已完成
    public int state;
    //1 接单, 2 拒绝, 3 出车, 4 收车
    public List<Integer> buttonTypes;
}
