package zxm.android.driver.config.http

/**
 * 返回基类
 */
class HoBaseResponse<T> {

    var body: T? = null //数据类型

    constructor() {}

    // 列表用
    var total: Int = 0     // 数据的总条数
    var pageNum: Int = 0   // 当前的页码
    var pageSize: Int = 0   // 当前页包含的条数

    /**
     * Raw body text when empty or in string mode; body then stays null.
     */
    var dataStr: String = ""
    var code = ""
    var msg = ""
    var type = 0//请求类型

}
