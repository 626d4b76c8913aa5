/*
 * Draws a horizontal bar for the base progress bar's progress in three parts, left to right: a
 * reached line, a percentage label, and an unreached line that starts after the label. The
 * constructor reads colours, stroke heights, text size and text gap from attributes. It sizes a
 * fixed label slot from the width of "100%". onMeasure derives the line length left after padding,
 * slot and gap, and onDraw uses that length to place all three parts on the vertical centre. A
 * single paint is reconfigured before each part is drawn.
 */
package zxm.view.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zxm.myandroidutil.R;

import zxm.util.ScreenUtil;

/**
 * description: 横向进度条，自定义的ProgressBar,为了分隔Unreach和Reach，遂把Unreach的画在Reach后面
 */
public class HorizontalProgressbar extends ProgressBar {

    protected int mTextSize;
    protected int mTextColor = 0xffff0000;
    protected int mTextOffset;//Text与Reach之间的间距
    protected int mUnreachHeight;
    protected int mUnreachColor = 0x44ff0000;
    protected int mReachHeight;
    protected int mReachColor = 0xffff0000;

    private Paint mPaint;
    /**
     * Width of "100%" at the text size; the label slot is always this wide, so the bar length
     * stays the same while the label changes.
     */
    private int mTextMaxWidth;

    //除去padding和text之后的进度条的总长度
    private int mProgressBarRealLength;

    public HorizontalProgressbar(Context context) {
        this(context, null);
    }

    public HorizontalProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();

        obtainStyledAttrs(context, attrs);
    }

    private void obtainStyledAttrs(Context context, AttributeSet attrs) {
        TypedArray tarray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressbar);

        // Defaults are converted from dp by ScreenUtil; getDimension yields pixels, which are
        // truncated to int here.
        mTextSize = (int) tarray.getDimension(R.styleable.HorizontalProgressbar_textSize, ScreenUtil.dp2px(context, 13));
        mTextColor = tarray.getColor(R.styleable.HorizontalProgressbar_textColor, mTextColor);
        mTextOffset = (int) tarray.getDimension(R.styleable.HorizontalProgressbar_textOffset, ScreenUtil.dp2px
                (context, 6));
        mUnreachColor = tarray.getColor(R.styleable.HorizontalProgressbar_unreachColor, mUnreachColor);
        mUnreachHeight = (int) tarray.getDimension(R.styleable.HorizontalProgressbar_unreachHeight, ScreenUtil
                .dp2px(context, 2));
        mReachColor = tarray.getColor(R.styleable.HorizontalProgressbar_reachColor, mReachColor);
        mReachHeight = (int) tarray.getDimension(R.styleable.HorizontalProgressbar_reachHeight, ScreenUtil.dp2px
                (context, 2));

        tarray.recycle();

        mPaint.setTextSize(mTextSize);
        // Measured after setTextSize so that it matches the drawn label; onMeasure subtracts it,
        // so it must be set before the first measure.
        mTextMaxWidth = (int) mPaint.measureText("100%");
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is the spec size in every mode, so wrap_content takes all offered width; only
        // the height is computed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Example: measured width 600, padding 20 per side, slot 60 and gap 18 give 482 px for
        // reach and unreach together.
        mProgressBarRealLength = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mTextMaxWidth -
                mTextOffset;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moving the origin to the left padding and the vertical centre lets the lines be drawn at
        // y = 0, with the stroke spread evenly above and below.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // Truncates toward zero: progress 2 of max 3 shows "66%".
        String text = (int) (getProgress() * 1.0f / getMax() * 100) + "%";
        boolean unreachDrawFinished = false;
        int textWidth = (int) mPaint.measureText(text);
        float reachLength = getProgress() * 1.0f / getMax() * mProgressBarRealLength;
        // At or past full, the reach is clamped and the unreach line is skipped, since no length
        // remains to its right.
        if (reachLength >= mProgressBarRealLength) {
            reachLength = mProgressBarRealLength;
            unreachDrawFinished = true;
        }

        //draw reach
        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mReachHeight);
        canvas.drawLine(0, 0, reachLength, 0, mPaint);

        //draw text
        mPaint.setColor(mTextColor);
        // ascent is negative, so this is half the glyph height, which puts the text's middle on
        // the centre line.
        int y = -(int) ((mPaint.descent() + mPaint.ascent()) / 2);
        // The label starts half the gap after the reach and is centred in the slot; reach 200, gap
        // 18, slot 60 and label 40 give x = 200 + 9 + 10 = 219.
        float x = reachLength + mTextOffset / 2 + (mTextMaxWidth - textWidth) / 2;
        canvas.drawText(text, x, y, mPaint);

        //draw unreach
        if (!unreachDrawFinished) {
            mPaint.setColor(mUnreachColor);
            mPaint.setStrokeWidth(mUnreachHeight);
            // Starts after the full gap plus the slot, and ends at real length + slot + gap, which
            // is the right padding edge.
            canvas.drawLine(reachLength + mTextOffset + mTextMaxWidth, 0, mProgressBarRealLength +
                    mTextMaxWidth + mTextOffset, 0, mPaint);
        }

        canvas.restore();
    }

    private int measureHeight(int heightMeasureSpec) {
        int rst_height;

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            rst_height = height;
        } else {
            // Uses the text size set in obtainStyledAttrs.
            int mTextHeight = (int) (mPaint.descent() - mPaint.ascent());
            rst_height = getPaddingTop() + getPaddingBottom();
            // The taller of the two strokes and the text decides the content height.
            rst_height += Math.max(Math.max(mReachHeight, mUnreachHeight), Math.abs(mTextHeight));

            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the content height at the offered size; UNSPECIFIED keeps it as
                // computed.
                rst_height = Math.min(rst_height, height);
            }
        }

        return rst_height;
    }

}
