/*
 * Supplies the app's kiosk context: version properties and open-source notices, both built from
 * app resources on first read, plus startup wiring and content opening. initialize registers the
 * worker factory, seeds the secure store with the device id, then calls onCreate on the kiosk
 * manager and the issue content manager, in that order. openContent hands a request to the tracked
 * current activity if it can open content, first telling the cleanup manager to forget the
 * matching issue.
 */
package com.raltalor.purple.android.kiosk

import android.app.Application
import android.os.Bundle
import app.di.AppInitializer
import app.di.ContentOpeningActivity
import app.navigation.DialogStrings
import app.navigation.MenuResources
import app.preferences.InitializablePreferenceStore
import app.stage.factory.KioskConfigurationManager
import app.catalog.model.ContentIds
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.catalog.DaggerWorkerFactory
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.entitlement.EntitlementManager
import de.psdev.licensesdialog.model.Notice
import mu.KLogging
import util.DispatcherProvider
import device.DeviceIdManager
import kotlinx.coroutines.SupervisorJob
import licenses.LicenseResources

class PurpleKioskContext(
    application: Application,
    private val deviceIdManager: DeviceIdManager,
    private val dispatcherProvider: DispatcherProvider,
    private val daggerWorkerFactory: DaggerWorkerFactory,
    private val securePersistentDataService: InitializablePreferenceStore,
    private val kioskManager: KioskManager,
    private val entitlementManager: EntitlementManager,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val issueContentManager: IssueContentManager,
    private val purpleActivityTracker: AppInitializer,
    private val issueCleanupManager: IssueCleanupManager
) : KioskContext(application) {

    companion object : KLogging()

    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.io)

    private val logTag = "PurpleKiosk"

    /**
     * Built once on first access into a single "Kiosk" entry; for example, version 2.1 and code 45
     * give "2.1 (45)".
     */
    private val versions = lazy {
        val version = application.getString(DialogStrings.about_version)
        val versionCode = application.getString(DialogStrings.about_version_code)
        mapOf("Kiosk" to "$version ($versionCode)")
    }

    private val openSourceNotices = lazy {
        val resources = application.resources
        val keep = loadNoticesFromResource(resources, LicenseResources.notices)
        val mit = loadNoticesFromResource(resources, MenuResources.notices)
        // License-resource notices come first, then the menu-resource notices, joined into one
        // list without removing duplicates.
        keep + mit
    }

    override val notices: List<Notice>
        get() = openSourceNotices.value

    override val properties: Map<String, String>
        get() = versions.value

    override suspend fun initialize() {
        // setup worker factory
        (application as PurpleApplication).workExecutor.addFactory(daggerWorkerFactory)

        // initialize the secure data store with the device id
        securePersistentDataService.initialize(deviceIdManager.getDeviceId())

        // A failure in either onCreate is logged and rethrown so the caller still sees it; if the
        // kiosk manager throws, the issue content manager's onCreate never runs.
        try {
            kioskManager.onCreate()
            issueContentManager.onCreate()
        } catch (e: Exception) {
            logger.error(e) { "Error during onCreate: ${e.message}" }
            throw e
        }
    }

    /**
     * Returns true only when the current activity can open content; otherwise nothing is opened
     * and false is returned.
     */
    override suspend fun openContent(
        params: OpenContentParams,
        optionalExtras: Bundle
    ): Boolean {
        // only the current activity can open content, if it supports it
        return when (val activity = purpleActivityTracker.currentActivity) {
            is ContentOpeningActivity -> {
                // The issue id is derived from the content id, so the cleanup manager forgets the
                // issue before it is opened.
                issueCleanupManager.forgetIssue(ContentIds.issueIdFor(params.contentId))
                activity.openContent(params, optionalExtras)
                true
            }

            else -> false
        }
    }
}
