/*
 * Opens PictureSelector's image gallery for a single pick, with the camera offered. It reports the
 * chosen file paths to the caller through a PictureModel.
 */
package zxm.android.driver.util

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Opens PictureSelector's gallery (one image, camera allowed) and hands back the picked file paths.
 */
object PictureSelectorUtils {
    fun openGallery(activity: Activity, callback: (PictureModel) -> Unit) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine())
            .selectionMode(PictureConfig.SINGLE)
            .maxSelectNum(1)
            .isCamera(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Each entry uses realPath, and falls back to path when realPath is null. With
                    // single selection, the list normally holds one path.
                    callback(PictureModel(result.map { it.realPath ?: it.path }))
                }

                // The callback is not called on cancel, so callers get no notice that the pick was
                // abandoned.
                override fun onCancel() {}
            })
    }
}
