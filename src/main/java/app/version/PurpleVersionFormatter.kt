package app.version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.tracking.TrackingService

/**
 * Formats the version block shown on the app info screen and put into feedback mails:
 * the app's version, the kiosk's properties, the content presenters' and the trackers' versions.
 */
object PurpleVersionFormatter {

    fun format(
        context: Context,
        kioskContext: KioskContext,
        presenters: List<ContentPresenter>,
        trackers: List<TrackingService>
    ): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val lines = mutableListOf("App: ${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)})")
        kioskContext.properties.forEach { (key, value) -> lines.add("$key: $value") }
        presenters.forEach { presenter ->
            lines.add("${presenter.name}: ${presenter.metadata.entries.joinToString { "${it.key} ${it.value}" }}")
        }
        trackers.forEach { lines.add("${it.name}: ${it.versionInfo}") }
        return lines.joinToString("\n")
    }
}
