/*
 * Builds the subject, body and config for a feedback email. Each of the three is loaded on first
 * request and cached in a nullable field, so later calls skip loading. Each load prefers a file
 * from the resource store and falls back to a bundled raw resource when the store returns none.
 * The subject and body are Mustache templates, filled in from a map of app, device, connection and
 * version details. File reads are dispatched to the io dispatcher and rendering to the default
 * dispatcher. Each public method loads whatever it needs, so callers need no set call order.
 */
package com.raltalor.purple.android.feedback

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import device.DeviceIdManager
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import errors.ErrorReporter
import mu.KLogging
import presenters.PresenterManager
import app.navigation.DialogStrings
import app.navigation.MenuResources
import androidx.webkit.WebViewCompat
import app.version.PurpleVersionFormatter
import com.samskivert.mustache.Mustache
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.tracking.TrackingManager
import java.util.Locale
import kotlinx.coroutines.withContext

class FeedbackEmailHelper @JvmOverloads constructor(
    private val application: Application,
    private val appResourcesManager: ResourceStore,
    private val deviceIdManager: DeviceIdManager,
    private val kioskContext: KioskContext,
    private val presenterManager: PresenterManager,
    private val trackingManager: TrackingManager,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) {

    companion object : KLogging() {
        private const val CONFIG_FILE_NAME = "email_feedback_config.json"
        private const val SUBJECT_FILE_NAME = "email_feedback_subject.mustache"
        private const val BODY_FILE_NAME = "email_feedback_body.mustache"
    }

    /**
     * Null means not yet loaded. Nothing in this class resets these fields, so a store file that
     * changes after the first load is not seen by this instance.
     */
    private var emailConfig: FeedbackEmailConfig? = null
    private var subjectTemplate: String? = null
    private var bodyTemplate: String? = null

    /**
     * Joins the network type name and subtype name, then trims so an empty subtype gives "WIFI"
     * rather than "WIFI ". Returns "UNKNOWN" when there is no active network.
     */
    private fun getConnectionType(): String {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return if (activeNetworkInfo != null) {
            "${activeNetworkInfo.typeName} ${activeNetworkInfo.subtypeName}".trim()
        } else {
            "UNKNOWN"
        }
    }

    private fun buildTemplateParams(): Map<String, CharSequence> {
        val resources = application.resources
        // Capitalises only the first character, giving "Android".
        val platform = "android".replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        // Uses "Unknown" when no WebView package is found.
        val webViewVersion = WebViewCompat.getCurrentWebViewPackage(application)?.versionName ?: "Unknown"
        // The keys are the variable names the templates can use. Label values come from string
        // resources. The other values are read from the device each time this runs.
        return mapOf(
            "appName" to resources.getString(DialogStrings.appName),
            "appVersionLabel" to resources.getString(DialogStrings.appVersionLabel),
            "appVersion" to resources.getString(DialogStrings.appVersion),
            "connectionLabel" to resources.getString(DialogStrings.connectionLabel),
            "connection" to getConnectionType(),
            "deviceIdLabel" to resources.getString(DialogStrings.deviceIdLabel),
            "deviceId" to deviceIdManager.getDeviceId(),
            "deviceModelLabel" to resources.getString(DialogStrings.deviceModelLabel),
            "deviceModel" to Build.MODEL,
            "deviceSectionLabel" to resources.getString(DialogStrings.deviceSectionLabel),
            "manufacturerLabel" to resources.getString(DialogStrings.manufacturerLabel),
            "manufacturer" to Build.MANUFACTURER,
            "osVersionLabel" to resources.getString(DialogStrings.osVersionLabel),
            "osVersion" to "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})",
            "purpleVersionBlock" to PurpleVersionFormatter.format(
                application,
                kioskContext,
                presenterManager.getPresenters(),
                trackingManager.trackers
            ),
            "platform" to platform,
            "versionSectionLabel" to resources.getString(DialogStrings.versionSectionLabel),
            "webViewVersion" to webViewVersion,
            "webViewVersionLabel" to resources.getString(DialogStrings.webViewVersionLabel),
        )
    }

    private suspend fun loadUserEmailSubjectTemplate(): String? {
        return withContext(dispatcherProvider.io) {
            appResourcesManager.getFile(SUBJECT_FILE_NAME)?.readText()
        }
    }

    /**
     * `use` closes the raw resource stream even if reading throws.
     */
    private suspend fun loadDefaultEmailBodyTemplate(): String = withContext(dispatcherProvider.io) {
        application.resources.openRawResource(MenuResources.feedbackBodyTemplate).use { inputStream ->
            inputStream.bufferedReader().readText()
        }
    }

    /**
     * Unlike the store config, a read or parse error here is not caught and propagates to the
     * caller of getEmailConfig.
     */
    private fun loadDefaultEmailConfig(): FeedbackEmailConfig {
        return application.resources.openRawResource(MenuResources.feedbackConfig).use { inputStream ->
            val json = inputStream.bufferedReader().readText()
            FeedbackEmailConfig.fromJson(json)
        }
    }

    private suspend fun loadDefaultEmailSubjectTemplate(): String = withContext(dispatcherProvider.io) {
        application.resources.openRawResource(MenuResources.feedbackSubjectTemplate).use { inputStream ->
            inputStream.bufferedReader().readText()
        }
    }

    /**
     * Inside the withContext block, the local `bodyTemplate` shadows the field. The qualified
     * `this@FeedbackEmailHelper` is what assigns the field rather than the local.
     */
    private suspend fun loadEmailBodyTemplate(): String = withContext(dispatcherProvider.io) {
        val bodyTemplate = this@FeedbackEmailHelper.loadUserEmailBodyTemplate()
            ?: this@FeedbackEmailHelper.loadDefaultEmailBodyTemplate()
        this@FeedbackEmailHelper.bodyTemplate = bodyTemplate
        bodyTemplate
    }

    private suspend fun loadEmailConfig(): FeedbackEmailConfig {
        val emailConfig = loadUserEmailConfig() ?: loadDefaultEmailConfig()
        this.emailConfig = emailConfig
        return emailConfig
    }

    private suspend fun loadEmailSubjectTemplate(): String {
        val subjectTemplate = this.loadUserEmailSubjectTemplate() ?: this.loadDefaultEmailSubjectTemplate()
        this.subjectTemplate = subjectTemplate
        return subjectTemplate
    }

    private suspend fun loadUserEmailBodyTemplate(): String? {
        return withContext(dispatcherProvider.io) {
            appResourcesManager.getFile(BODY_FILE_NAME)?.readText()
        }
    }

    /**
     * A missing file gives null without any report. Any exception from reading or parsing is
     * reported under the file name and turned into null, so loadEmailConfig falls back to the
     * bundled config.
     */
    private suspend fun loadUserEmailConfig(): FeedbackEmailConfig? {
        return withContext(dispatcherProvider.io) {
            try {
                val config = appResourcesManager.getFile(CONFIG_FILE_NAME)
                    ?.readText()
                    ?.let { FeedbackEmailConfig.fromJson(it) }
                config
            } catch (e: Exception) {
                errorReporter.reportError(ErrorReporter.ErrorEvent(CONFIG_FILE_NAME, e))
                null
            }
        }
    }

    /**
     * Only the first call, or any call made while the field is still null, reads and parses a
     * file.
     */
    suspend fun getEmailConfig(): FeedbackEmailConfig {
        return this.emailConfig ?: this.loadEmailConfig()
    }

    /**
     * The body template is read once and cached. After that, each call compiles it again and
     * renders it with freshly built params.
     */
    suspend fun formattedEmailBody(): String = withContext(dispatcherProvider.default) {
        val template = bodyTemplate ?: loadEmailBodyTemplate()
        // With defaultValue("") and nullValue(""), a template variable that is missing from the
        // map or null renders as empty text instead of raising an error.
        val compiler = Mustache.compiler()
            .defaultValue("")
            .nullValue("")
        val compiledTemplate = compiler.compile(template)
        // The params are rebuilt on every call, so values such as the connection type reflect the
        // state when rendering happens.
        compiledTemplate.execute(buildTemplateParams())
    }

    /**
     * Works the same way as formattedEmailBody, using the subject template and the same parameter
     * map.
     */
    suspend fun formattedEmailSubject(): String = withContext(dispatcherProvider.default) {
        val template = subjectTemplate ?: loadEmailSubjectTemplate()
        val compiler = Mustache.compiler()
            .defaultValue("")
            .nullValue("")
        val compiledTemplate = compiler.compile(template)
        compiledTemplate.execute(buildTemplateParams())
    }
}
