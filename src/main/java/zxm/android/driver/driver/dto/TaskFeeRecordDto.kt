package zxm.android.driver.driver.dto

/**
 * One fee item of an ended trip, as endTravel takes it.
 */
class TaskFeeRecordDto {
    var itemId: String = ""
    var itemValue: String? = null
}
