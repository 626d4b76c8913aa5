/*
 * Holds one fee template item: an int id, an int type and a name, with getters and setters and no
 * logic. The ints read 0 and the name null until set.
 */
package zxm.android.driver.company.cardispatch.vo;

public class CustFeeTemplateListBean {

    private int itemId;
    private int tempType;
    private String itemName;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
