package zxm.android.driver.driver.vo;

/**
 * A fee item that can be reported for a task.
 */
public class ComfigVo {
    public String itemId;
    public String itemName;
}
