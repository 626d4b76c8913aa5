package zxm.android.driver.driver.nav

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import zxm.android.driver.util.PERMISSIONS

/**
 * Asks once for the location and storage permissions that navigation needs when the screen resumes
 * without them.
 */
open class CheckPermissionsActivity : AppCompatActivity() {

    private var needCheck = true

    override fun onResume() {
        super.onResume()
        val missing = PERMISSIONS.needPermissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (needCheck && missing.isNotEmpty()) {
            needCheck = false
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), 0)
        }
    }
}
