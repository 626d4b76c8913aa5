package zxm.android.driver.driver.nav

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import zxm.android.driver.util.PERMISSIONS

/**
 * Asks for the location and storage permissions that navigation needs each time the screen resumes
 * without them.
 */
open class CheckPermissionsActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        val missing = PERMISSIONS.needPermissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), 0)
        }
    }
}
