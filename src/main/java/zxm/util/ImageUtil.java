/*
 * Starts the system image picker or the camera from an Activity or a Fragment. Each launch carries
 * a fixed request code, so the caller's onActivityResult can tell the two results apart. All four
 * launchers use the same two private intent builders, so the Activity and Fragment versions send
 * identical intents.
 */
package zxm.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtil {
    /** 相册选图的请求码，结果在onActivityResult中返回 */
    public static final int REQUEST_CODE_ALBUM = 10001;
    /** 拍照的请求码，照片写入传入的Uri */
    public static final int REQUEST_CODE_CAMERA = 10002;

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(albumIntent(), REQUEST_CODE_ALBUM);
    }

    public static void openAlbum(Fragment fragment) {
        fragment.startActivityForResult(albumIntent(), REQUEST_CODE_ALBUM);
    }

    public static void openCamera(Activity activity, Uri output) {
        activity.startActivityForResult(cameraIntent(output), REQUEST_CODE_CAMERA);
    }

    public static void openCamera(Fragment fragment, Uri output) {
        fragment.startActivityForResult(cameraIntent(output), REQUEST_CODE_CAMERA);
    }

    private static Intent albumIntent() {
        // ACTION_PICK on the external images collection, with an image MIME type. The chosen
        // image's Uri comes back as the data of the result Intent.
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    private static Intent cameraIntent(Uri output) {
        // With EXTRA_OUTPUT set, the camera writes the full-size photo to output, and the result
        // Intent may have no data. The caller should therefore keep output and read the photo from
        // it.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
    }
}
