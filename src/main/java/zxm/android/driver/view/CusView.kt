/*
 * Declares an empty class with no members or behavior.
 */
package zxm.android.driver.view

class CusView
