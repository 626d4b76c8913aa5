/*
 * Plain bean for one item. itemId and tempId are ints, so either reads 0 when never set, and
 * itemName may be null.
 */
package zxm.android.driver.company.cardispatch.vo;

/**
 * A car configuration item.
 */
public class ItemTypeVo {
    private int itemId;
    private int tempId;
    private String itemName;

    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public int getTempId() { return tempId; }
    public void setTempId(int tempId) { this.tempId = tempId; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
}
