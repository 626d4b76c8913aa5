package zxm.android.driver.base

import androidx.fragment.app.Fragment

/**
 * Fragment that tells its listeners each time it becomes visible to the user (resumed, not hidden,
 * its view-pager page current) or stops being visible.
 */
open class BaseVisibilityFragment : Fragment() {
    private val listeners = ArrayList<OnFragmentVisibilityChangedListener>()
    private var visible = false

    fun addOnVisibilityChangedListener(listener: OnFragmentVisibilityChangedListener) {
        listeners.add(listener)
    }

    override fun onResume() {
        super.onResume()
        checkVisibility(true)
    }

    override fun onPause() {
        super.onPause()
        checkVisibility(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        checkVisibility(isResumed)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkVisibility(isResumed)
    }

    @Suppress("DEPRECATION")
    private fun checkVisibility(resumed: Boolean) {
        val now = resumed && !isHidden && userVisibleHint
        if (now != visible) {
            visible = now
            listeners.forEach { it.onFragmentVisibilityChanged(now) }
        }
    }
}
