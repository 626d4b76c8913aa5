/*
 * Keeps a CarDispatchVo's horizontal scroll state in step with a RecyclerView. Only when scrolling
 * stops does it store a position based on the first visible item and a pixel offset. That offset
 * comes from the total horizontal scroll offset, the item width and the right margin. Width and
 * margin are read once from a laid-out child and cached for later idle events.
 */
package zxm.android.driver.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import zxm.android.driver.company.cardispatch.bean.CarDispatchVo

class MyOnScrollListener(shopItem: CarDispatchVo, mLayoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    private val mLayoutManager: LinearLayoutManager
    private val mEntity: CarDispatchVo
    /**
     * Zero until measured. While it stays zero, the offset is not computed.
     */
    private var mItemWidth = 0

    /**
     * 条目之间的距离
     */
    private var mItemMargin = 0
    init {
        this.mLayoutManager = mLayoutManager
        mEntity=shopItem
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * 停止滚动需要判断当前的偏移量
     *
     * @param recyclerView
     * @param newState
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Ignores dragging and settling states. A negative first visible position keeps the
        // previous stored value.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取当前的偏移量
            val totalScrollX = recyclerView.computeHorizontalScrollOffset()
            //    获取当前显示的第一个
            mEntity.scrollPosition =
                if (mLayoutManager.findFirstVisibleItemPosition() < 0) mEntity.scrollPosition else mLayoutManager.findFirstVisibleItemPosition() + 1
            // 获取Item宽度
            if (mItemWidth <= 0) {
                // The stored position is one past the first visible item. The view can be null if
                // that item isn't laid out, so measuring is retried on the next idle event.
                val view = mLayoutManager.findViewByPosition(mEntity.scrollPosition)
                if (view != null) {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    mItemWidth = view.width
                    mItemMargin = params.rightMargin
                }
            }
            //3. 计算偏移量
            if (totalScrollX > 0 && mItemWidth > 0) {
                // Example: width 300, margin 20, scroll 750, position 3 gives 300 - 150 + 60 =
                // 210.
                mEntity.scrollOffset =
                    mItemWidth - totalScrollX % mItemWidth + mEntity.scrollPosition * mItemMargin
            }
        }
    }
}
