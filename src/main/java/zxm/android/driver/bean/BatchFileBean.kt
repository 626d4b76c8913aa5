/*
 * Holds three parallel string lists for a batch of files.
 */
package zxm.android.driver.bean

data class BatchFileBean(
    var fieldUrlList: MutableList<String>,
    var fileIdList: MutableList<String>,
    var filePathList: MutableList<String>
)
