/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package zxm.android.driver.company.cardispatch.dto;

public class QueryOwnCarDto {
}
