/*
 * Draws progress as a ring: a full unreached circle, a reached arc that sweeps clockwise from the
 * 3 o'clock position, and the percentage centred inside. It reuses the colours, stroke heights and
 * text size read by the parent class, adds a radius attribute, and keeps its own paint. onMeasure
 * fixes a square size and a corrected radius, and onDraw relies on both.
 */
package zxm.view.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zxm.myandroidutil.R;

import zxm.util.ScreenUtil;

public class RoundProgressBar extends HorizontalProgressbar {

    private Paint mPaint;
    private int mRadius;
    /**
     * Radius from the attribute, kept so that every measure starts from it; mRadius holds the
     * value fitted to the measured size.
     */
    private int mConfiguredRadius;
    private int mMaxPaintHeight;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRadius = (int) ta.getDimension(R.styleable.RoundProgressBar_radius, ScreenUtil.dp2px(context, 30));
        mConfiguredRadius = mRadius;

        ta.recycle();

        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxPaintHeight = Math.max(mReachHeight, mUnreachHeight);
        // Example: radius 90, thicker stroke 6 and no padding give 186; if both specs are AT_MOST
        // 150, the side becomes 150 and the radius (150 - 6) / 2 = 72.
        int expect = mConfiguredRadius * 2 + mMaxPaintHeight + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);
        int realWidth = Math.min(width, height);

        //矫正半径，减去左右两边的padding
        mRadius = Math.max(0, (realWidth - getPaddingLeft() - getPaddingRight() - mMaxPaintHeight) / 2);

        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Shifting by half the stroke keeps the outer edge of the ring inside the view.
        canvas.translate(getPaddingLeft() + mMaxPaintHeight / 2, getPaddingTop() + mMaxPaintHeight / 2);

        String text = (int) (getProgress() * 1.0f / getMax() * 100) + "%";
        float textWidth = mPaint.measureText(text);
        // This is minus half the text height, so subtracting it from the centre puts the text's
        // middle on the centre.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        //draw unreach
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnreachColor);
        mPaint.setStrokeWidth(mUnreachHeight);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        //draw reach
        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mReachHeight);
        float swipt = getProgress() * 1.0f / getMax() * 360;
        // Start angle 0 is the 3 o'clock position; the sweep is progress / max × 360 degrees, so
        // 25 of 100 gives 90.
        canvas.drawArc(new RectF(0, 0, mRadius * 2, mRadius * 2), 0, swipt, false, mPaint);

        //draw text
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, mRadius - textWidth / 2, mRadius - textHeight, mPaint);

        canvas.restore();
    }
}
