/*
 * Distinct integer codes, one per pick screen; each must differ from the others so callers can
 * tell them apart.
 */
package zxm.android.driver.config

object RequestCode {
    const val PICK_CLIENT = 30000
    const val PICK_CAR = 30001
    const val PICK_BRAND = 30002
    const val PICK_DRIVER = 30003
    const val PICK_EndAddress = 30007
    const val PICK_StartAddress = 30006
}
