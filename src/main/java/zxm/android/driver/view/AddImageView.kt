package zxm.android.driver.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * A photo slot: shows its placeholder until a photo is uploaded, then the photo, and keeps the
 * uploaded file's id in [mFileId].
 */
class AddImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var mFileId: String? = null

    /** Back to the placeholder; forgets the uploaded file. */
    fun clearImage(@DrawableRes placeholder: Int) {
        mFileId = null
        Glide.with(context).clear(this)
        setImageResource(placeholder)
    }

    /** Shows the uploaded photo from url and keeps its file id. */
    fun setImagRes(fileId: String, url: String) {
        mFileId = fileId
        Glide.with(context).load(url).into(this)
    }
}
