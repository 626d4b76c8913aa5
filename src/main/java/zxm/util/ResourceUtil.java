/*
 * Small resource helpers: inflate a layout against a parent, and read a raw resource as text
 * through StreamUtil.
 */
package zxm.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class ResourceUtil {
    /** 以parent的布局参数加载布局，不添加到parent中 */
    public static View inflate(int layoutId, ViewGroup parent) {
        // With attachToRoot false, the inflated view itself is returned, with LayoutParams made by
        // parent, and it is not added to parent.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** 读取res/raw下的文本文件(UTF-8) */
    public static String getFileTextFromRaw(Context context, int rawId) throws IOException {
        // StreamUtil closes the raw resource stream after reading it, even when the read fails.
        return StreamUtil.inStreamToString(context.getResources().openRawResource(rawId));
    }
}
