/*
 * Base activity that stores the saved state, creates an ImmersionBar, sets the subclass layout and
 * then calls initConfig. Permission requests launched through requestMultiplePermissions call the
 * startLocation hook when the result allows it. setLeftIconSize resizes a title bar's back icon.
 */
package zxm.android.driver.base

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.TitleBar
import com.tbruyelle.rxpermissions2.RxPermissions
import zxm.android.driver.util.DensityUtil

/**
 * activity基类
 */
abstract class SyBaseActivity : BaseActivity() {
    var mSavedInstanceState: Bundle? = null
    lateinit var mImmersionBar: ImmersionBar

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getRxPermissions function below.
     */
    @get:JvmName("rxPermissions")
    val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    fun getRxPermissions(): RxPermissions = rxPermissions

    /** Asks for the given permissions; when all are granted, starts locating. */
    val requestMultiplePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // all on an empty result map returns true, so an empty result also calls startLocation.
        if (it.values.all { granted -> granted }) startLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
        mImmersionBar = ImmersionBar.with(this)
        val layout = getLayout()
        // A layout id of 0 skips setContentView, but initConfig still runs.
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

    /** Draws the title bar's left (back) icon at 20 dp. */
    fun setLeftIconSize(titleBar: TitleBar) {
        val size = DensityUtil.dp2px(this, 20f)
        val left = titleBar.leftView
        // Only the left compound drawable is resized, and only if it exists. setBounds is needed
        // because setCompoundDrawables draws at the bounds already set.
        left.compoundDrawables[0]?.let {
            it.setBounds(0, 0, size, size)
            left.setCompoundDrawables(it, null, null, null)
        }
    }
}
