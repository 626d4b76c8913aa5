package zxm.android.driver.update

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import updatelibrary.utils.AppUtils
import zxm.android.driver.model.VersionModel
import zxm.android.driver.util.AcManager

/**
 * Offers the newer version, when the installed one is older: its notes, and "立即更新" opening its
 * download. A forced update cannot be put off.
 */
class UpdateHandle {
    fun update(model: ListModel, version: VersionModel) {
        val activity = AcManager.getAcitivityManager().currentActivity()
        if (version.versionCode <= AppUtils.getVersionCode(activity)) return
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 " + (version.versionName ?: ""))
            .setMessage(version.updateContent ?: "")
            .setCancelable(!model.isForceUpdate)
            .setPositiveButton("立即更新", null)
        if (!model.isForceUpdate) builder.setNegativeButton("以后再说", null)
        val dialog = builder.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
            if (!model.isForceUpdate) dialog.dismiss()
        }
    }
}
