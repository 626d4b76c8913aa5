/*
 * Converts a numeric task state code into its Chinese display label; codes 1 to 9 each have one,
 * and any other code gives an empty string.
 */
package zxm.android.driver.company.cardispatch

class TaskState {

    companion object{
        fun getTaskState(state: Int): String {
            return when (state) {
                1 -> "等待司机确认"
                2  -> "司机拒绝"
                3 -> "进行中"
                4 -> "已完成"
                5 -> "已取消"

                6 -> "等待司机接单"
                7 -> "等待同行确认"
                8 -> "同行拒绝"
                9 -> "已删除"
                else -> ""
            }
        }
    }
}
