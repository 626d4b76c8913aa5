package zxm.android.driver.view.ninegridview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A cell of an {@link EditorNineGridView}: the image, and in edit mode a delete icon at its top-right
 * corner.
 */
public class NineGirdImageContainer extends FrameLayout {
    private final ImageView mImageView;
    private final ImageView mDeleteView;
    private float mDeleteRatio;

    public NineGirdImageContainer(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDeleteView = new ImageView(context);
        mDeleteView.setContentDescription("删除");
        addView(mDeleteView, new LayoutParams(0, 0, Gravity.END | Gravity.TOP));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    ImageView getDeleteView() {
        return mDeleteView;
    }

    /** The delete icon, sized as the given share of the cell's width. */
    void setDeleteIcon(int resId, float ratio) {
        mDeleteView.setImageResource(resId);
        mDeleteRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) mDeleteView.getLayoutParams();
        lp.width = lp.height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mDeleteRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
