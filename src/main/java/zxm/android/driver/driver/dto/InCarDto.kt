package zxm.android.driver.driver.dto

/**
 * A fee item entered when ending a trip: its name, value and item id, and the unit shown after it.
 */
class InCarDto(val title: String, val value: String?, val id: String) {
    var unit: String = ""
}
