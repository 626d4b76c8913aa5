/*
 * Holds static maps shared across screens. SelectEmployeesFragment treats selectWageMap keys as
 * user ids that can't be picked again.
 */
package zxm.android.driver.company.bill.spending;

import java.util.HashMap;
import java.util.Map;

/**
 * 支出页面用来存储员工工资和车辆的数据
 */
public class Constance {

    /**
     * 选择的员工列表
     */
    public  static Map<String,String> selectWageMap=new HashMap<>();
    public  static Map<String,String> selectCarMap=new HashMap<>();
}
