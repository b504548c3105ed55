/*
 * Checks a runtime permission against the application context; any result other than
 * PERMISSION_GRANTED, such as denied, yields false.
 */
package permissions

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PurplePermissionManager(private val application: Application) : PermissionManager {

    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED
}
