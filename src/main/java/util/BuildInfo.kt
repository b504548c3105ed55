package util

import android.os.Build

/** Facts about the build of Android that the app runs on. */
object BuildInfo {

    /** Whether the app runs on a production build of Android (build type "user"), not on a development build. */
    fun isProductionBuild(): Boolean = Build.TYPE == "user"
}
