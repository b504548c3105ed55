package tasks

import android.app.Application
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.os.StrictMode
import app.startup.InitializationTask

/**
 * Enable the [StrictMode] thread policy (disk and network access on the main thread are logged), if the
 * application is debuggable.
 */
class EnableStrictMode(private val application: Application) : InitializationTask("EnableStrictMode") {
    override suspend fun performInitialization() {
        if ((application.applicationInfo.flags and FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
        }
    }
}
