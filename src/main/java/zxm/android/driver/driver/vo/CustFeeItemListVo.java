package zxm.android.driver.driver.vo;

/**
 * A fee item the customer's fee template lets the driver enter when ending a trip.
 */
public class CustFeeItemListVo {
    public String itemId;
    public String itemName;
    public String itemUnit;
}
