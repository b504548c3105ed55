package util

import android.os.Build

/** Facts about the build of Android that the app runs on. */
object BuildInfo {

    /** Whether the app runs on a production build of Android, not on an engineering build (build type "eng"). */
    fun isProductionBuild(): Boolean = Build.TYPE != "eng"
}
