/*
 * Shows a list of images as an editable grid of equal cells and rebuilds every cell whenever the
 * data or an edit-related setting changes. rebuild turns each entry into a cell drawn by the
 * pluggable loader, adds a trailing add cell in edit mode while below the maximum, and wires taps
 * back to the listener. onMeasure gives every child the same size from the width and column count,
 * and onLayout places children row by row in order, so the add cell lands after the last image.
 * Column count, sizes, ratio and gap do not rebuild and take effect at the next measure.
 */
package zxm.android.driver.view.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of images; in edit mode each has a delete icon and an "add" cell follows them until the
 * maximum number is reached.
 */
public class EditorNineGridView extends ViewGroup {
    /**
     * Callbacks for the three kinds of tap; each fires only while a listener is set.
     */
    public interface onItemClickListener {
        /** The add cell was tapped; count is how many more images fit. */
        void onNineGirdAddMoreClick(int count);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        /** The image at position was removed from the grid. */
        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    /**
     * The grid's own copy of the images; cell order follows it, and click handlers look positions
     * up in it at tap time.
     */
    private final List<NineGridBean> mDataList = new ArrayList<>();
    private INineGridImageLoader mImageLoader;
    private onItemClickListener mListener;
    private int mColumnCount = 3;
    private boolean mIsEditMode;
    private int mSingleImageSize;
    private float mSingleImageRatio = 1f;
    private int mMaxNum = 9;
    private int mSpaceSize;
    private float mRatioOfDeleteIcon = 0.2f;
    private int mIcAddMoreResId;
    private int mIcDeleteResId;

    public EditorNineGridView(Context context) {
        this(context, null);
    }

    public EditorNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(INineGridImageLoader loader) {
        mImageLoader = loader;
    }

    public void setColumnCount(int columnCount) {
        // Values below 1 become 1, so cellSize and the row count never divide by zero.
        mColumnCount = Math.max(1, columnCount);
    }

    public void setIsEditMode(boolean editMode) {
        mIsEditMode = editMode;
        rebuild();
    }

    /** The size (dp) of a lone image outside edit mode. */
    public void setSingleImageSize(int sizeDp) {
        mSingleImageSize = dp(sizeDp);
    }

    /** Height over width of a lone image outside edit mode. */
    public void setSingleImageRatio(float ratio) {
        mSingleImageRatio = ratio;
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        // A list already at or above the new maximum keeps all its images; only the add cell goes
        // away.
        rebuild();
    }

    /** The gap (dp) between cells. */
    public void setSpcaeSize(int spaceDp) {
        mSpaceSize = dp(spaceDp);
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDeleteIcon = ratio;
        rebuild();
    }

    public void setIcAddMoreResId(int resId) {
        mIcAddMoreResId = resId;
        rebuild();
    }

    public void setIcDeleteResId(int resId) {
        mIcDeleteResId = resId;
        rebuild();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /** Shows a copy of the given images. */
    public void setDataList(List<NineGridBean> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        rebuild();
    }

    /**
     * Returns the live list, not a copy, and changing it does not rebuild the cells until
     * setDataList or another rebuild runs.
     */
    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    private boolean showsAddCell() {
        return mIsEditMode && mDataList.size() < mMaxNum;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            NineGridBean bean = mDataList.get(i);
            NineGirdImageContainer container = new NineGirdImageContainer(getContext());
            if (mImageLoader != null) {
                mImageLoader.displayNineGridImage(getContext(), bean.getOriginUrl(), container.getImageView());
            }
            container.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is looked up at tap time rather than taken from i; indexOf
                    // returns the first equal entry, so a bean added twice reports its first
                    // position.
                    int position = mDataList.indexOf(bean);
                    mListener.onNineGirdItemClick(position, bean, container);
                }
            });
            container.getDeleteView().setOnClickListener(v -> {
                int position = mDataList.indexOf(bean);
                // The list is changed and the grid rebuilt before the listener runs, so the
                // callback sees the new data, the position the bean had, and a container already
                // removed from the grid.
                mDataList.remove(position);
                rebuild();
                if (mListener != null) {
                    mListener.onNineGirdItemDeleted(position, bean, container);
                }
            });
            container.setDeleteIcon(mIcDeleteResId, mRatioOfDeleteIcon);
            container.getDeleteView().setVisibility(mIsEditMode ? VISIBLE : GONE);
            addView(container);
        }
        if (showsAddCell()) {
            ImageView add = new ImageView(getContext());
            add.setImageResource(mIcAddMoreResId);
            add.setScaleType(ImageView.ScaleType.FIT_XY);
            add.setContentDescription("添加");
            add.setOnClickListener(v -> {
                if (mListener != null) {
                    // Reports the remaining room, e.g. maximum 9 with 4 images gives 5.
                    mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
                }
            });
            addView(add);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Splits the inner width into equal columns after the gaps, e.g. width 1080, no padding, 3
        // columns, gap 30: (1080 − 60) / 3 = 340; integer division drops any remainder.
        return (width - getPaddingLeft() - getPaddingRight() - (mColumnCount - 1) * mSpaceSize) / mColumnCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cellW = cellSize(width), cellH = cellW;
        // A lone image outside edit mode uses the fixed size and ratio instead, e.g. 200 dp at
        // density 3 with ratio 0.75 gives 600 × 450 px; with no size set it stays a square grid
        // cell.
        if (count == 1 && !mIsEditMode && mSingleImageSize > 0) {
            cellW = Math.min(mSingleImageSize, width);
            cellH = (int) (cellW * mSingleImageRatio);
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        // Rounds up, e.g. 7 children in 3 columns make 3 rows, so the height is 3 cells + 2 gaps +
        // vertical padding; an empty grid is 0 tall, padding included.
        int rows = (count + mColumnCount - 1) / mColumnCount;
        int height = rows == 0 ? 0 : rows * cellH + (rows - 1) * mSpaceSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount, col = i % mColumnCount;
            // Every child has the same measured size, so stepping by size plus gap keeps the grid
            // aligned; child n goes to row n / columns, column n % columns.
            int left = getPaddingLeft() + col * (child.getMeasuredWidth() + mSpaceSize);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + mSpaceSize);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
