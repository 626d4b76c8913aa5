// Stand-in for the AVLoadingIndicatorView library: a spinner of fading dots while it is shown; every indicator
// name draws this one spinner.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is always white: the library's indicatorColor and indicatorName XML attributes
        // are not read from attrs here, only the plain View attributes taken by super.
        paint.setColor(0xFFFFFFFF);
    }

    /** The indicator's class name, e.g. "BallSpinFadeLoaderIndicator". */
    public void setIndicator(String indicatorName) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dot = Math.min(cx, cy) / 5;
        float radius = Math.min(cx, cy) - dot;
        int head = (int) (SystemClock.uptimeMillis() / 100 % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(255 - 200 * ((head - i + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot,
                    paint);
        }
        if (isShown()) {
            postInvalidateDelayed(100);
        }
    }
}
