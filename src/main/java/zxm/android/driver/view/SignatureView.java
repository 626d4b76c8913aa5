/*
 * Collects finger strokes in a single Path and paints them as 3dp black lines with round caps and
 * joins on a white background. save draws the view into a bitmap, can crop it to the strokes plus
 * a margin, and writes it out as a PNG. getTouched reports whether any line segment has been drawn
 * since the last clear.
 */
package zxm.android.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signing pad: draws the finger's strokes and saves them as a PNG.
 */
public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Only a MOVE sets this, so a tap without movement leaves it false even though it started a
     * subpath.
     */
    private boolean mTouched;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        // Scaling by density gives a 3dp line: on a density-2.0 screen the stroke is 6 px wide.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Whether anything has been drawn since the last clear. */
    public boolean getTouched() {
        return mTouched;
    }

    public void clear() {
        mPath.reset();
        mTouched = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each DOWN starts a new subpath, so separate strokes are not joined by a
                // connecting line.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                mTouched = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every action, including DOWN, makes the view receive the rest of the
        // gesture.
        return true;
    }

    /**
     * Writes the signature to path as a PNG; with clearBlank, the white border around the strokes is cut
     * off, keeping blank pixels of margin.
     */
    public File save(String path, boolean clearBlank, int blank) throws IOException {
        // Math.max(1, ...) keeps createBitmap valid before layout, when the width or height is
        // still 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // draw runs onDraw, so the bitmap receives the white background as well as the strokes.
        draw(new Canvas(bitmap));
        if (clearBlank) {
            bitmap = cropBlank(bitmap, blank);
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A missing parent folder is created first. If that fails, the save ends with an
        // IOException before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Scans every pixel for non-white to find the bounding box of the strokes, then widens it by
     * blank on each side, clamped to the bitmap. For example, strokes covering x 40..160 with
     * blank 10 on a 300 px bitmap crop to x 30..170, a width of 141.
     */
    private static Bitmap cropBlank(Bitmap bitmap, int blank) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when every pixel is white; in that case the uncropped bitmap is
        // returned.
        if (right < 0) {
            return bitmap;
        }
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        // The box bounds are inclusive, hence the +1 on width and height.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
