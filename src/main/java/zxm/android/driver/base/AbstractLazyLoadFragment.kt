package zxm.android.driver.base

import android.view.View
import androidx.fragment.app.Fragment
import com.hjq.bar.TitleBar
import zxm.android.driver.util.DensityUtil

/**
 * Fragment that loads its data once, the first time it is shown: resumed, not hidden (show/hide
 * tabs) and visible to the user (view-pager pages). Loaded again after its view is rebuilt.
 */
abstract class AbstractLazyLoadFragment : Fragment() {
    private var isDataLoaded = false

    abstract fun onLazyLoadData()

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lazyLoad()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDataLoaded = false
    }

    @Suppress("DEPRECATION")
    private fun lazyLoad() {
        if (!isDataLoaded && isResumed && !isHidden && userVisibleHint && view != null) {
            isDataLoaded = true
            onLazyLoadData()
        }
    }

    /**
     * Gives the placeholder view at the top of the page the status bar's height (the page is drawn
     * under the status bar), or no height when isStatusBar is false.
     */
    fun isStatusBar(isStatusBar: Boolean, statusBarView: View) {
        val params = statusBarView.layoutParams ?: return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        params.height = if (isStatusBar && id != 0) resources.getDimensionPixelSize(id) else 0
        statusBarView.layoutParams = params
    }

    /** Draws the title bar's right icon at 20 dp. */
    fun setRightIconSize(titleBar: TitleBar) {
        val size = DensityUtil.dp2px(requireContext(), 20f)
        val right = titleBar.rightView
        right.compoundDrawables[2]?.let {
            it.setBounds(0, 0, size, size)
            right.setCompoundDrawables(null, null, it, null)
        }
    }
}
