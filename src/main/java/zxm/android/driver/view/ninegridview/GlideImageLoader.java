/*
 * Implements the grid's image loader with Glide, which fetches each url asynchronously into the
 * target ImageView under the given context's lifecycle.
 */
package zxm.android.driver.view.ninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the grid's images with Glide.
 */
public class GlideImageLoader implements INineGridImageLoader {
    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
