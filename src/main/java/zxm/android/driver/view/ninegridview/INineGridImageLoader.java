package zxm.android.driver.view.ninegridview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the images of an {@link EditorNineGridView}.
 */
public interface INineGridImageLoader {
    void displayNineGridImage(Context context, String url, ImageView imageView);
}
