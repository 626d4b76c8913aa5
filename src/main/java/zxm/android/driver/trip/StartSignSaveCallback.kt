/*
 * This is the start-signature counterpart of EndSignSaveCallback. On grant it saves the image at
 * the media prefix plus driverTripVO.startSign to the album through the Glide loader. On denial it
 * shows a toast, and it calls releaseContext on XPermission first in either case.
 */
package zxm.android.driver.trip

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPermission
import com.lxj.xpopup.util.XPopupUtils
import zxm.android.driver.bean.QueryTripDetailBean

/**
 * 将出车签名的图片保存到相册目录
 */
class StartSignSaveCallback(
    private val activity: TripReportDetailsActivity,
    private val detailBean: QueryTripDetailBean
) : XPermission.SimpleCallback {

    override fun onGranted() {
        XPermission.getInstance().releaseContext()
        XPopupUtils.saveBmpToAlbum(
            activity,
            SmartGlideImageLoader(),
            "https://media.example/" + detailBean.driverTripVO?.startSign
        )
    }

    override fun onDenied() {
        XPermission.getInstance().releaseContext()
        ToastUtils.show("没有保存权限，保存功能无法使用！")
    }
}
