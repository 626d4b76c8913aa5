/*
 * Refresh action names, each carrying the app's package prefix. A receiver only matches the exact
 * string that the sender uses, so renaming one side alone stops the refresh.
 */
package zxm.android.driver.config;

/**
 * 本地广播的 action：列表页注册，新增/编辑页发送后列表刷新
 */
public class BroadcastFlag {
    public static final String CustomerListActivity_Action_Refresh = "zxm.android.driver.CustomerListActivity_Action_Refresh";
    public static final String StaffListActivity2_Action_Refresh = "zxm.android.driver.StaffListActivity2_Action_Refresh";
    /**
     * The constant name lacks the _Action_Refresh suffix, though its value carries it like the
     * others.
     */
    public static final String AffiliatedCarTeamListActivity2 = "zxm.android.driver.AffiliatedCarTeamListActivity2_Action_Refresh";
    /**
     * Same naming as the line above: the suffix appears only in the value.
     */
    public static final String OutsideCarTeamListActivity2 = "zxm.android.driver.OutsideCarTeamListActivity2_Action_Refresh";
    public static final String BillActivity_Action_Refresh = "zxm.android.driver.BillActivity_Action_Refresh";
    public static final String SelectCarActivity_Action_Refresh = "zxm.android.driver.SelectCarActivity_Action_Refresh";
    public static final String SelectEmployeesActivity_Action_Refresh = "zxm.android.driver.SelectEmployeesActivity_Action_Refresh";
    public static final String TaskListActivity_Action_Refresh = "zxm.android.driver.TaskListActivity_Action_Refresh";
}
