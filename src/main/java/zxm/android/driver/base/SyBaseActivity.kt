package zxm.android.driver.base

import android.os.Bundle

/**
 * activity基类
 */
abstract class SyBaseActivity : BaseActivity() {
    var mSavedInstanceState: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
        val layout = getLayout()
        if (layout != 0) setContentView(layout)
        initConfig()
    }

    abstract fun getLayout(): Int

    /**
     * 初始化界面的数据
     */
    abstract fun initConfig()

    /**
     * 开始定位
     */
    open fun startLocation() {}
}
