/*
 * Centered popup view that inflates the popu_pdf layout and carries a nullable File and a nullable
 * Uri as mutable public properties.
 */
package zxm.android.driver.company.car.outsideRental

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.lxj.xpopup.core.CenterPopupView
import java.io.File
import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class PDFCenterPopup(context: Context, var file: File?,var mUri: Uri?) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
    }

    override fun getImplLayoutId() = R.layout.popu_pdf
}
