/*
 * Shows a drawable through a draw matrix made of two parts. The base matrix fits the drawable,
 * centered, inside the view. The supplementary matrix holds the user's pinch, drag and double-tap
 * changes. Each gesture changes the supplementary matrix and then calls applyMatrix. applyMatrix
 * first shifts the supplementary matrix so the image stays within the view's bounds, then sets
 * base followed by supplementary as the image matrix. A new drawable or a new view size rebuilds
 * the base and discards all user changes.
 */
package zxm.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：图片先居中适配控件，双指缩放(1~4倍)，放大后可拖动，双击在1倍和2倍间切换。
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * Upper limit for getScale(), relative to the fitted size. The lower limit of 1 is applied in
     * onScale.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();   //适配控件的初始矩阵
    private final Matrix mSuppMatrix = new Matrix();   //用户缩放、拖动
    /**
     * Reused for every computed result, so gestures do not allocate matrices.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView draws through setImageMatrix only when the scale type is MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Limits the factor so the scale after the step stays between 1 and 4. At scale 3,
                // a factor of 2 becomes 4/3, giving 4. A factor of 0.2 becomes 1/3, giving 1.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the image with the finger. applyMatrix then stops it at the
                // edges.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
                // Above 1x, the double tap resets to the fitted view. Otherwise it zooms to 2x
                // around the tapped point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /** 当前相对初始大小的缩放倍数 */
    public float getScale() {
        // Only the X scale entry is read. It equals the zoom factor because this matrix only
        // receives uniform scales and translations.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix != null) resetMatrix();   //父类构造时字段尚未初始化
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the base is computed again and the user's zoom is
        // discarded.
        resetMatrix();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // 放大后由本控件处理拖动，不让ViewPager翻页
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Every event goes to both detectors, so a single sequence can produce both scaling and
        // scrolling.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Without a drawable, before layout (size 0), or for drawables with no intrinsic size
        // (reported as -1), the base stays the identity matrix.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio. For example, a 2000x1000 drawable in a 1000x1000 view
            // is scaled by 0.5 to 1000x500 and moved down 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 限制图片不移出控件：比控件小的方向居中，比控件大的方向不留空白 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable's bounds through base then supplementary, giving the image's
            // current on-screen rectangle.
            mDrawMatrix.mapRect(rect);
            // The correction goes into the supplementary matrix, so it carries over to later
            // gestures.
            mSuppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
        }
        // Built again after the correction, so the displayed matrix includes the shift. With no
        // drawable, this shows base and supplementary unchanged.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private static float fix(float start, float end, int size) {
        // Returns the shift for one axis. An image narrower than the view is centered: width 600
        // in 1000 starting at 100 shifts by 400/2-100 = 100. A wider image starting at 50 shifts
        // by -50. One ending at 900 in a 1000 view shifts by +100.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
