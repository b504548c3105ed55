package tasks

import android.app.Application
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.os.StrictMode
import app.startup.InitializationTask

/**
 * Enable the [StrictMode] VM policy (leaked closables, activities and registrations are logged), if the
 * application is debuggable.
 */
class EnableVmStrictMode(private val application: Application) : InitializationTask("EnableVmStrictMode") {
    override suspend fun performInitialization() {
        if ((application.applicationInfo.flags and FLAG_DEBUGGABLE) != 0) {
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
        }
    }
}
