/*
 * Empty class with no fields or methods, so it holds no state or behaviour.
 */
package zxm.android.driver;

public class DataBindingInfo {
}
