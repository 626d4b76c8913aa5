package zxm.android.driver.base

/**
 *  Fragment 对用户可见时触发相关操作接口
 */
interface OnFragmentVisibilityChangedListener {
    /**
     * @param visible true: fragment 从不可见变为可见 false:fragment 从可见变为不可见
     */
    fun onFragmentVisibilityChanged(visible: Boolean)
}
