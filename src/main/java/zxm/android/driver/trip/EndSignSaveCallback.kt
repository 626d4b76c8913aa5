/*
 * Once storage permission is granted, this callback loads the trip's end-signature image through
 * the Glide-based loader and saves it to the album. On denial it shows a toast instead, and both
 * outcomes first call releaseContext on XPermission.
 */
package zxm.android.driver.trip

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPermission
import com.lxj.xpopup.util.XPopupUtils
import zxm.android.driver.bean.QueryTripDetailBean

/**
 * 将收车签名的图片保存到相册目录
 */
class EndSignSaveCallback(
    private val activity: TripReportDetailsActivity,
    private val detailBean: QueryTripDetailBean
) : XPermission.SimpleCallback {

    override fun onGranted() {
        XPermission.getInstance().releaseContext()
        XPopupUtils.saveBmpToAlbum(
            activity,
            SmartGlideImageLoader(),
            "https://media.example/" + detailBean.driverTripVO?.endSign
        )
    }

    override fun onDenied() {
        XPermission.getInstance().releaseContext()
        ToastUtils.show("没有保存权限，保存功能无法使用！")
    }
}
