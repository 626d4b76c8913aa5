/*
 * Holds a numeric status together with a payload of any type.
 */
package zxm.android.driver.config.http

class SuccessMsg(val status: Int,val any: Any);
