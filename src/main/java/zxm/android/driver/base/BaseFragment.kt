/*
 * Base fragment that runs a pre-layout hook, inflates the layout id a subclass returns, and keeps
 * the root view only while the view exists.
 */
package zxm.android.driver.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment基类
 */
abstract class BaseFragment : AbstractLazyLoadFragment() {

    var mRootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before getLayoutId, so a subclass can set fields here that decide which layout id
        // it returns.
        initBeforeLayout()
        val layoutId = getLayoutId()
        // attachToRoot is false, so the fragment manager adds the view to container itself.
        mRootView = LayoutInflater.from(context).inflate(layoutId, container, false)
        return mRootView!!
    }

    /**
     * 当视图被销毁时，将 mRootView 置为 null
     * 以达到解除 Fragment 对 View 视图持有者的引用
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mRootView = null
    }

    /**
     * 填充fragment布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 在填充 fragment布局前，初始化相关变量或配置
     */
    open fun initBeforeLayout() {}
}
