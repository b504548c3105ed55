package start

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test's app starts in a new process, as on a device: no WorkManager that an earlier test's app created in this
 * JVM (it would run the new app's work with the old app's database and workers) nor its foreground service, and no
 * uncaught-exception handler that an earlier app's Crashlytics set (each handler of that chain holds the failing thread
 * for seconds). Robolectric runs this plug-in (META-INF/services) before it creates each test's application.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Both the delegate and the default instance are cleared, so no earlier WorkManager is
        // handed out.
        WorkManagerImpl.setDelegate(null)
        // Private library fields are read by name; if one is renamed, getDeclaredField throws
        // NoSuchFieldException.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        SystemForegroundService::class.java.getDeclaredField("sForegroundService").apply { isAccessible = true }.set(null, null)
        // Drops the whole handler chain, not only its last link.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
