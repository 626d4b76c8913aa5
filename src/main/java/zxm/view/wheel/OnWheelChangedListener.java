/*
 * WheelView.setCurrentItem calls this with the previous and new index whenever the index actually
 * changes.
 */
package zxm.view.wheel;

/**
 * 滚轮当前项改变的监听，滚动过程中每经过一项回调一次。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
