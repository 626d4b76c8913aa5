package zxm.android.driver.company.cardispatch.vo;

/**
 * A fee item of a fee template; isSelected 1 when the template (or the task) has it.
 */
public class FeeTemplateVo {
    private int itemId;
    private String itemName;
    private int isSelected;

    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public int getIsSelected() { return isSelected; }
    public void setIsSelected(int isSelected) { this.isSelected = isSelected; }
}
