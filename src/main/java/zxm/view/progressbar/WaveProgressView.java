/*
 * Draws a fill level that follows a progress from 0 to 1 inside a circle or rectangle, with a
 * moving wave surface. It can add a ring, a background colour or a scaled background drawable, and
 * a formatted text. Each frame is composed into an offscreen bitmap made in onMeasure and then
 * copied to the view's canvas. onMeasure also turns the progress into a wave level through
 * setProgress. It starts an endless animator that moves the wave's horizontal offset by one wave
 * length every two seconds and invalidates on each step.
 */
package zxm.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zxm.myandroidutil.R;

import zxm.util.ScreenUtil;

/**
 * description: 自定义的波浪进度View
 */
public class WaveProgressView extends View {

    private Paint mBackgroundPaint, mBackgroundDrawablePaint, mCircleRingPaint, mWavePaint, mContentTextPaint;
    /**
     * SHAPE_CIRCLE (1) or SHAPE_RECT (0) from the shape attribute; any other value leaves out the
     * background and ring and does not clip the wave.
     */
    private int mShape;
    private final int SHAPE_CIRCLE = 1;
    private final int SHAPE_RECT = 0;
    private int mBackgroudColor;
    private float mCircleRingWidth;
    private int mCircleRingColor;
    private int mWaveColor;
    private float mWaveAmplitude;
    /**
     * Fraction from 0 to 1. setProgress clamps it, but the attribute value is used as read until
     * the first onMeasure passes it through setProgress.
     */
    private float mProgress;
    /**
     * Pattern for String.format, given mProgress * 100 as a float; "%.0f%%" at progress 0.3 gives
     * "30%".
     */
    private String mContentTextFormat;
    private float mContentTextSize;
    private int mContentTextColor;
    private float mContentTextPadding;
    private Rect mTextRect;
    private int mWaveNum;
    private int mWidth, mHeight;
    /**
     * Y of the wave level in pixels, mHeight * (1 - progress); height 200 at progress 0.3 gives
     * 140.
     */
    private int mCurrentWaveHeight;
    /**
     * One wave period, 300 dp; also the end value of the animator.
     */
    private int mWaveLength;
    /**
     * Horizontal phase from 0 to mWaveLength, written by the animator.
     */
    private int mOffset;
    private Path mPath;
    private Bitmap mBitmap;
    private Bitmap mDrawableBitmap;
    private Canvas mCanvas;
    /**
     * Set only when a background drawable was given.
     */
    private boolean isShow;

    //宽度未确定时宽高一致，最小宽度为文字外圈圆的直径
    private int mMinWidth;

    //默认值
    private final int DefaultBackgroundColor = 0x00000000;
    private final float DefaultCircleRingWidth = 0;
    private final int DefaultCircleRingColor = 0xff0000ff;
    private final int DefaultWaveColor = 0xff00ff00;
    private final float DefaultContentTextSize = 15;
    private final int DefaultContentTextColor = 0xffffffff;
    private final float DefaultContentTextPadding = 12;
    private final float DefaultWaveAmplitude = 0;
    private final float DefaultWaveProgress = 0;
    private final int DefaultWaveNum = 1;
    private final int DefaultShape = SHAPE_CIRCLE;

    //动画
    private ValueAnimator mValueAnimator; // 波浪起伏动画

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDatas(context, attrs);
    }

    private void initDatas(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);

        Drawable drawable = ta.getDrawable(R.styleable.WaveProgressView_backgroundDrawable);
        mBackgroudColor = ta.getColor(R.styleable.WaveProgressView_backgroundColor, DefaultBackgroundColor);
        mCircleRingWidth = ta.getDimension(R.styleable.WaveProgressView_circleRingWidth, DefaultCircleRingWidth);
        mCircleRingColor = ta.getColor(R.styleable.WaveProgressView_circleRingColor, DefaultCircleRingColor);
        mWaveColor = ta.getColor(R.styleable.WaveProgressView_waveColor, DefaultWaveColor);
        mProgress = ta.getFloat(R.styleable.WaveProgressView_waveProgress, DefaultWaveProgress);
        mWaveAmplitude = ta.getDimension(R.styleable.WaveProgressView_waveAmplitude, DefaultWaveAmplitude);
        mContentTextFormat = ta.getString(R.styleable.WaveProgressView_contentTextFormat);
        mContentTextSize = ta.getDimension(R.styleable.WaveProgressView_contentTextSize, DefaultContentTextSize);
        mContentTextColor = ta.getColor(R.styleable.WaveProgressView_contentTextColor, DefaultContentTextColor);
        mContentTextPadding = ta.getDimension(R.styleable.WaveProgressView_contentTextPaddinng,
                DefaultContentTextPadding);
        mShape = ta.getInt(R.styleable.WaveProgressView_shape, DefaultShape);
        mWaveNum = ta.getInt(R.styleable.WaveProgressView_waveNum, DefaultWaveNum);

        ta.recycle();

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(mBackgroudColor);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mBackgroundDrawablePaint = new Paint();
        mCircleRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleRingPaint.setColor(mCircleRingColor);
        mCircleRingPaint.setStrokeWidth(mCircleRingWidth);
        mCircleRingPaint.setStyle(Paint.Style.STROKE);
        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(mWaveColor);
        mContentTextPaint = new Paint();
        mContentTextPaint.setTextSize(mContentTextSize);
        mContentTextPaint.setColor(mContentTextColor);

        if (drawable != null) {
            // A BitmapDrawable is used directly; other drawable types are rendered into a bitmap.
            Drawable2Bitmap(drawable);
            isShow = true;
        }

        mTextRect = new Rect();
        // Must follow the creation of mContentTextPaint and mTextRect; it sets mMinWidth, which
        // onMeasure reads.
        getTextRec();

        mWaveLength = ScreenUtil.dp2px(context, 300);
    }

    private void getTextRec() {
        // A missing or empty format becomes "", so the formatting below has a pattern and the
        // bounds come out empty.
        if (TextUtils.isEmpty(mContentTextFormat)) mContentTextFormat = "";

        mContentTextPaint.getTextBounds(getContentText(), 0, getContentText().length(), mTextRect);

        // Example: bounds 60 × 20, padding 12 and ring width 4 give 60 + 24 + 8 = 92.
        mMinWidth = (int) (Math.max(mTextRect.width(), mTextRect.height()) + mContentTextPadding * 2 + mCircleRingWidth *
                2); // 文字宽高较大者 + 两侧padding + 两侧圆环宽度
    }

    private void Drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bd.setAntiAlias(true);
            mDrawableBitmap = bd.getBitmap();
        } else {
            // Drawables without an intrinsic size report -1, so each side is raised to at least 1
            // for createBitmap.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            mDrawableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mDrawableBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A zero height under UNSPECIFIED makes the view square.
        if (mHeight == 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            mHeight = mWidth;
        }

        // Unless the width is exact, both sides become mMinWidth, whatever the height spec says.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            mWidth = mMinWidth;
            mHeight = mMinWidth;
        }

        // Everything is drawn into this offscreen bitmap first, so each frame can be wiped with
        // CLEAR.
        // A zero side (e.g. a 0dp first measure pass) would make createBitmap throw.
        mBitmap = Bitmap.createBitmap(Math.max(mWidth, 1), Math.max(mHeight, 1), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        // Recomputes mCurrentWaveHeight now that mHeight is known.
        setProgress(mProgress);

        setMeasuredDimension(mWidth, mHeight);

        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // CLEAR wipes the reused bitmap so that the previous frame's wave does not show through.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (mShape == SHAPE_CIRCLE) {
            int r = mWidth / 2;
            // The background radius leaves room for the ring on each side; the centre is mWidth /
            // 2 on both axes, so it fits a square view.
            mCanvas.drawCircle(r, r, (mWidth - mCircleRingWidth * 2) / 2, mBackgroundPaint);
        } else if (mShape == SHAPE_RECT) {
            mCanvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        }

        if (isShow && mDrawableBitmap != null) {
            Matrix matrix = new Matrix();
            // Stretches the drawable to the full view size without keeping its aspect ratio.
            matrix.setScale(mWidth * 1.0f / mDrawableBitmap.getWidth(), mHeight * 1.0f / mDrawableBitmap.getHeight());
            mCanvas.drawBitmap(mDrawableBitmap, matrix, mBackgroundDrawablePaint);
        }

        // save/restore limits the circular clip to the wave, so the ring and text drawn afterwards
        // are not clipped.
        mCanvas.save();
        if (mShape == SHAPE_CIRCLE) {
            Path clipPath = new Path();
            clipPath.addCircle(mWidth / 2f, mWidth / 2f, mWidth / 2f, Path.Direction.CW);
            mCanvas.clipPath(clipPath);
        }
        drawPath();
        mCanvas.restore();

        if (mCircleRingWidth != 0) {
            if (mShape == SHAPE_CIRCLE) {
                int r = mWidth / 2;
                // Radius (mWidth - ring) / 2 puts the stroke's outer edge at the view edge, since
                // a stroke is centred on its circle.
                mCanvas.drawCircle(r, r, (mWidth - mCircleRingWidth) / 2, mCircleRingPaint);
            } else if (mShape == SHAPE_RECT) {
                mCanvas.drawRect(mCircleRingWidth, mCircleRingWidth, mWidth - mCircleRingWidth, mHeight -
                        mCircleRingWidth, mCircleRingPaint);
            }
        }

        // Centred by integer division with the bounds from getTextRec, which measured the text at
        // the progress of that time.
        mCanvas.drawText(getContentText(), (mWidth - mTextRect.width()) / 2, mHeight / 2 + mTextRect.height() / 2,
                mContentTextPaint);

        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    private void drawPath() {
        // Exactly 0 draws no fill, and exactly 1 fills the whole bitmap without a wave; the circle
        // clip still applies.
        if (mProgress == 0) return;

        if (mProgress == 1) {
            mCanvas.drawRect(0, 0, mWidth, mHeight, mWavePaint);
        } else {
            if (mPath == null) mPath = new Path();

            drawSinPath();

            // Any value above 1 adds just one more wave.
            if (mWaveNum > 1) {
                drawCosPath();
            }
        }
    }

    /**
     * 画第一条波浪
     */
    private void drawSinPath() {
        mPath.reset();
        // Starting one wave length left of 0 means that, as mOffset runs from 0 to mWaveLength,
        // the pattern moves right by exactly one period, so the loop restarts without a jump.
        mPath.moveTo(-mWaveLength + mOffset, mCurrentWaveHeight); //起始点在最左面的起波点
        // mWidth / mWaveLength is integer division; width 600 and wave length 900 give round(0 +
        // 1.5) = 2 periods, reaching x = 900 + offset.
        int count = (int) Math.round(mWidth / mWaveLength + 1.5);

        for (int i = 0; i < count; i++) {
            // Each period is two quadratic curves with end points at level + amplitude. A curve's
            // midpoint is (P0 + 2 P1 + P2) / 4, so the first half reaches the level and the second
            // sinks to level + 2 × amplitude, with y growing downward.
            mPath.quadTo(-3 * mWaveLength / 4 + mOffset + i * mWaveLength, mCurrentWaveHeight - mWaveAmplitude, -mWaveLength / 2 + mOffset + mWaveLength * i, mCurrentWaveHeight + mWaveAmplitude);
            mPath.quadTo(-mWaveLength / 4 + mOffset + i * mWaveLength, mCurrentWaveHeight + 3 * mWaveAmplitude, mOffset + mWaveLength * i, mCurrentWaveHeight + mWaveAmplitude);
        }

        // Closing down to the bottom corners fills everything below the wave surface.
        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.close();

        mCanvas.drawPath(mPath, mWavePaint);
    }

    /**
     * 画与第一条起伏相反的第二条波浪
     */
    private void drawCosPath() {
        mPath.reset();
        mPath.moveTo(-mWaveLength + mOffset, mCurrentWaveHeight); //起始点在最左面的起波点
        int count = (int) Math.round(mWidth / mWaveLength + 1.5);

        for (int i = 0; i < count; i++) {
            // The control points are swapped against drawSinPath, so this wave sinks where the
            // first rises; it is drawn over it with the same paint.
            mPath.quadTo(-3 * mWaveLength / 4 + mOffset + i * mWaveLength, mCurrentWaveHeight + 3 * mWaveAmplitude, -mWaveLength / 2 + mOffset + mWaveLength * i, mCurrentWaveHeight + mWaveAmplitude);
            mPath.quadTo(-mWaveLength / 4 + mOffset + i * mWaveLength, mCurrentWaveHeight - mWaveAmplitude, mOffset + mWaveLength * i, mCurrentWaveHeight + mWaveAmplitude);
        }

        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.close();

        mCanvas.drawPath(mPath, mWavePaint);
    }

    private void startAnimation() {
        if (mValueAnimator == null) {
            // Animates the offset across one wave length, matching the path's starting shift.
            mValueAnimator = ValueAnimator.ofInt(0, mWaveLength);
            mValueAnimator.setDuration(2000);
            mValueAnimator.setStartDelay(300);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // While the view is not visible, the offset is not updated and no redraw is
                    // requested, though the animator keeps running.
                    if (getVisibility() != View.VISIBLE) return;

                    mOffset = (Integer) animation.getAnimatedValue();

                    invalidate();
                }
            });
        }

        if (!mValueAnimator.isRunning()) mValueAnimator.start();
    }

    public void stopAnimation() {
        if (mValueAnimator != null) {
            // cancel keeps the animator object, so onAttachedToWindow can start it again.
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animator created by an earlier measure; the first start comes from
        // onMeasure.
        if (mValueAnimator != null) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /********************************* 对外提供控件的方法 ***************************************/
    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Clamps to 0..1; 1.2 becomes 1 and fills the view fully.
        if (progress < 0) progress = 0;
        if (progress > 1) progress = 1;

        mProgress = progress;

        // mHeight is 0 before the first measure, so the level stays 0 until onMeasure calls this
        // again.
        mCurrentWaveHeight = (int) (mHeight * (1 - mProgress));

        invalidate();
    }

    public int getWaveColor() {
        return mWaveColor;
    }

    public void setWaveColor(int waveColor) {
        mWaveColor = waveColor;
        mWavePaint.setColor(waveColor);

        invalidate();
    }

    public float getWaveAmplitude() {
        return mWaveAmplitude;
    }

    public void setWaveAmplitude(float waveAmplitude) {
        mWaveAmplitude = waveAmplitude;

        invalidate();
    }

    public String getContentText() {
        // Passes progress as a percentage number, so 0.456 gives 45.6 to the pattern.
        return String.format(mContentTextFormat, mProgress * 100);
    }

    public void setContentText(String contentText) {
        mContentTextFormat = contentText;

        // The minimum size depends on the text bounds, so the text is measured again and a layout
        // is requested; the next measure also makes a new bitmap.
        resizeDimension();

    }

    private void resizeDimension() {
        getTextRec();

        requestLayout();
    }

    public int getContentTextColor() {
        return mContentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        mContentTextPaint.setColor(contentTextColor);

        invalidate();
    }
}
