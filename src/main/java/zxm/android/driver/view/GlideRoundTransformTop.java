/*
 * A Glide bitmap transformation that paints the source through a shader into a pooled bitmap,
 * filling only a path whose two top corners are rounded and whose bottom corners stay square.
 * equals, hashCode and the disk-cache key all depend on the radius, so outputs made with different
 * radii are cached apart and never mixed up.
 */
package zxm.android.driver.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: rounds the two top corners of the image by the given radius (px).
 */
public class GlideRoundTransformTop extends BitmapTransformation {
    private static final String ID = "zxm.android.driver.view.GlideRoundTransformTop";
    private final float radius;

    public GlideRoundTransformTop(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The result takes the source's own size, not outWidth and outHeight.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filling the path with this shader copies the source's pixels one-to-one wherever the
        // path covers them; outside the path nothing is drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float w = source.getWidth(), h = source.getHeight();
        Path path = new Path();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. With radius 12, the two top corners get 12 px arcs and the bottom two keep
        // sharp corners.
        path.addRoundRect(new RectF(0, 0, w, h), new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances count as equal only when their radii match, which lets Glide reuse a
        // result made with the same radius.
        return o instanceof GlideRoundTransformTop && ((GlideRoundTransformTop) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + (int) radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashing the ID followed by the radius as float text (for example 12.0) keys the disk
        // cache per radius.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
