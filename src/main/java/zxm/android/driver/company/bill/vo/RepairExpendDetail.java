package zxm.android.driver.company.bill.vo;

/**
 * The repair part of an expense detail: the same fields as the maintenance part (one car, ext1 address, ext2 date,
 * and its items in preserveItemList).
 */
public class RepairExpendDetail extends PreserveExpendDetail {
}
