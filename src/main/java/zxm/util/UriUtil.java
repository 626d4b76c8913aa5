/*
 * Wraps Uri.fromFile to build a file-scheme Uri from a File.
 */
package zxm.util;

import android.net.Uri;

import java.io.File;

public class UriUtil {
    /** 文件的file://Uri */
    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }
}
