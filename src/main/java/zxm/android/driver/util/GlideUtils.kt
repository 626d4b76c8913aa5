/*
 * Wraps Glide image loading and one OkGo bitmap download behind object-level helpers. Every Glide
 * call is bound to the application context from Utils.getApp, so requests follow the application's
 * lifetime rather than the screen showing the image. Some helpers prefix a relative path with
 * imgHost, while others load the given path, URL or resource as is. Placeholders, error images,
 * fixed sizes, memory-cache skipping and circle or rounded-corner transforms vary from helper to
 * helper.
 */
package zxm.android.driver.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.Glide.with
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import zxm.android.driver.R
import zxm.android.driver.view.GlideRoundTransformTop

object GlideUtils {
    /**
     * Base prepended to relative paths by downBitmap, both load overloads, loadImageview and both
     * loadImageViewCircle overloads.
     */
    private const val imgHost ="https://media.app.example/"
    fun downBitmap(thumbUrl : String , downBitmapCall: DownBitmapCall ){
        // Tagged with this object so OkGo can cancel the request by tag. This callback overrides
        // only onSuccess, so a failed or empty download never reaches downBitmapCall.
        OkGo.get<Bitmap>("${imgHost}$thumbUrl").tag(this).execute(object : BitmapCallback() {
            override fun onSuccess(response: Response<Bitmap>?) {
                val bitmap = response?.body()
                if (bitmap != null) {
                    downBitmapCall.downBitmap(bitmap)
                }
            }
        })
    }
    interface DownBitmapCall{
        fun downBitmap(byteArray : Bitmap)
    }
    /**
     * Loads imgHost plus url with no placeholder or error image.
     */
    fun load(mContext: Context?, url: String, imageView: ImageView) {
        with(Utils.getApp())
            .load(imgHost + url)
            .into(imageView)
    }

    /**
     * Loads a resource id as is, with no host added.
     */
    fun loadRes(mContext: Context?, res: Int, imageView: ImageView) {
        with(Utils.getApp())
            .load(res)
            .into(imageView)
    }

    fun load(url: Any?, imageView: ImageView) {
        val options = RequestOptions()
        // The same image stands in while loading and on failure.
        options.placeholder(R.mipmap.icon_err_2)
        options.error(R.mipmap.icon_err_2)
        // applyDefaultRequestOptions changes the defaults of the application context's
        // RequestManager. Later requests through Glide.with(Utils.getApp()) therefore share them,
        // not just this one.
        with(Utils.getApp())
            .applyDefaultRequestOptions(options)
            .load(imgHost + url)
            .into(imageView)
    }


    /**
     * 加载图片
     * @param imageview
     * @param path
     */
    fun loadImageview(imageview: ImageView, path: String) {
        with(Utils.getApp())
            .load(imgHost+path)
            .into(imageview)
    }

    /**
     * 加载图片
     * @param imageView
     * @param path
     * @param errorPath
     * @param loadingPath
     */
    fun loadImageViewLoading(
        imageView: ImageView,
        path: Any,
        errorPath: Int,
        loadingPath: Int
    ) {
        val options = RequestOptions()
        // path goes to Glide unchanged, so it must already be a full URL, file, Uri or resource
        // id.
        with(Utils.getApp())
            .load(path)
            .apply(options
                .placeholder(loadingPath)
                .error(errorPath))
            .into(imageView)
    }

    /**
     * 加载图片
     * @param imageView
     * @param path
     */
    fun loadImageViewLoading(imageView: ImageView, path: Any) {
        val options = RequestOptions()
        with(Utils.getApp())
            .load(path)
            .into(imageView)
    }

    /**
     * 加载图片，指定大小
     * @param imageView
     * @param path
     * @param loadingPath
     * @param errorPath
     * @param width
     * @param height
     */
    fun loadImageViewSize(
        imageView: ImageView,
        path: String,
        loadingPath: Int,
        errorPath: Int,
        width: Int,
        height: Int
    ) {
        val options = RequestOptions()
        with(Utils.getApp())
            .load(path)
            .apply(options
                .override(width, height)
                .placeholder(loadingPath)
                .error(errorPath))
            .into(imageView)
    }

    /**
     * 加载图片，指定大小且不使用内存缓存
     */
    fun loadImageViewOOM(
        imageView: ImageView,
        loadingPath: Int,
        errorPath: Int,
        path : String,
        height :Int ,
        width : Int
    ) {
        // Takes height before width as parameters but passes them to override as width, height.
        val options = RequestOptions()
        with(Utils.getApp())
            .load(path)
            .apply(options
                .override(
                    width, height
                )
                .skipMemoryCache(true)
                .placeholder(loadingPath)
                .error(errorPath))
            .into(imageView)
    }

    /**
     * 以位图方式加载图片
     * @param imageView
     * @param path
     * @param loadingPath
     * @param errorPath
     */
    fun loadImageViewCircle(
        imageView: ImageView,
        path: String,
        loadingPath: Int,
        errorPath: Int
    ) {
        with(Utils.getApp())
            .asBitmap()
            .load(imgHost+path)
            .apply(RequestOptions()
                .placeholder(loadingPath)
                .error(errorPath)
                .circleCrop())
            .into(imageView)
    }

    /**
     * @param imgUrl
     * @param target
     */
    fun displayImageRound(imgUrl: String?, target: ImageView, mRound: Int) {
        val options = RequestOptions()
        // A radius of 0 or less leaves the image with square corners. The radius is in pixels of
        // the decoded image.
        if (mRound > 0) {
            options.transform(RoundedCorners(mRound))
        }
        Glide.with(Utils.getApp())
            .load(imgUrl)
            .apply(options)
            .into(target)
    }

    /**
     * @param imgUrl
     * @param target
     */
    fun displayImageRoundTop(imgUrl: String?, target: ImageView, mRound: Int) {
        // The URL is used without imgHost, with the same placeholder and error image as load(url,
        // imageView).
        val options = RequestOptions()
        options.placeholder(R.mipmap.icon_err_2)
        options.error(R.mipmap.icon_err_2)
        options.fitCenter()
        options.transform(GlideRoundTransformTop(mRound))
        Glide.with(Utils.getApp())
            .load(imgUrl)
            .apply(options)
            .into(target)
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param path
     */
    fun loadImageViewCircle(imageView: ImageView, path: String) {
        val options = RequestOptions()
        options.placeholder(R.mipmap.icon_err_2)
        options.error(R.mipmap.icon_err_2)
        with(Utils.getApp())
            .asBitmap()
            .load(imgHost+path)
            .apply(options
                .skipMemoryCache(true)
                .optionalCircleCrop()
            )
            .into(imageView)

    }
}
