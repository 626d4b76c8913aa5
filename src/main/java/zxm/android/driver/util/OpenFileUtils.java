/*
 * Shows a local file in another app. It guesses the MIME type from the file extension, shares the
 * file through this app's FileProvider with read permission, and shows a toast when no app accepts
 * the intent.
 */
package zxm.android.driver.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in an app that shows its type.
 */
public class OpenFileUtils {
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // With no point in the name, lastIndexOf gives -1, so the whole lower-cased name is used
        // as the extension.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) { // no app for the type
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
