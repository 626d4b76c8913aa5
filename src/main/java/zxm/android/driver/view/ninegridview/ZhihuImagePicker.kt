/*
 * Declares RxImagePicker entry points that return an Observable of Result. One opens the camera.
 * Two open the gallery in ZhihuImagePickerActivity as a full activity rather than a fragment.
 */
package zxm.android.driver.view.ninegridview

import android.content.Context

import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.entity.sources.Camera
import com.qingmei2.rximagepicker.entity.sources.Gallery
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.qingmei2.rximagepicker_extension_zhihu.ui.ZhihuImagePickerActivity

import io.reactivex.Observable

interface ZhihuImagePicker {

    @Camera
    fun openCamera(context: Context): Observable<Result>

    /**
     * Both gallery methods have the same annotation. Any difference between them comes only from
     * the passed configuration.
     */
    @Gallery(openAsFragment = false, componentClazz = ZhihuImagePickerActivity::class)
    fun openGalleryAsNormal(context: Context, config: ICustomPickerConfiguration): Observable<Result>

    @Gallery(openAsFragment = false, componentClazz = ZhihuImagePickerActivity::class)
    fun openGalleryAsDracula(context: Context, config: ICustomPickerConfiguration): Observable<Result>
}
