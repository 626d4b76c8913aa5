/*
 * Empty class with no members or behavior of its own.
 */
package zxm.android.driver;

public class DataBindingTriggerClass {
}
