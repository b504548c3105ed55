/*
 * Deletes downloaded issues automatically each time the app lifecycle reports Stopped, choosing
 * them by a configured mode of AMOUNT, TIME or OFF. Per-issue access timestamps live in shared
 * preferences: forgetIssue and the INDEXING install state set them to now, and the NOT_INSTALLED
 * state removes them. The openIssues set protects ids from deletion; forgetIssue adds to it, while
 * cleanupIssue and NOT_INSTALLED remove from it. On Stopped, startIssueCleanup gathers installed,
 * non-preview, idle and unbookmarked issues, orders them newest access first, applies the mode
 * filter, skips protected ids and deletes the rest through kioskManager.
 */
package com.raltalor.purple.android.kiosk

import mu.KLogging
import util.DispatcherProvider
import app.preferences.SharedPreferenceStore
import app.di.IssueState
import app.di.IssueStateListener
import app.catalog.model.Issue
import app.catalog.model.ContentIds
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.lifecycle.LifecycleState
import app.stage.factory.KioskConfigurationManager
import content.storage.DownloadableIssueService
import lifecycle.AppLifecycleService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration.Companion.days
import settings.SettingsKey

public class PurpleIssueCleanupManager(
    private val persistentDataService: SharedPreferenceStore,
    private val issueContentManager: IssueContentManager,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val settingsManager: SettingsStore,
    private val bookmarkManager: BookmarkRepository,
    private val kioskManager: KioskManager,
    private val downloadableIssueService: DownloadableIssueService,
    dispatcherProvider: DispatcherProvider,
    appLifecycleService: AppLifecycleService,
) : IssueCleanupManager, IssueStateListener {
    /**
     * Ids skipped by cleanup, kept for the whole object lifetime; the state getter hands out this
     * same mutable set, not a copy.
     */
    private val openIssues = mutableSetOf<String>()

    /** The ids of the issues open now. */
    internal val state: Set<String>
        get() = openIssues

    private val dispatcher: CoroutineDispatcher =
        dispatcherProvider.newSingleThreadDispatcher("CleanupManagerThread")

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the others launched in this
     * scope.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcher)

    init {
        issueContentManager.addIssueStateListener(this)

        // Only the Stopped state starts a cleanup; every other lifecycle state is filtered out.
        appLifecycleService
            .stateFlow
            .filter { it == LifecycleState.Stopped }
            .onEach {
                // Enablement and mode are read again on every Stopped event, so changed settings
                // apply at the next stop.
                if (isEnabled && mode != IssueCleanupManager.Mode.OFF) {
                    startIssueCleanup()
                }
            }
            .catch {
                logger.error(it) { "Error during issue cleanup: $it" }
            }
            .launchIn(scope)
    }

    private suspend fun issueCleanupIssues(): List<Issue> {
        // Makes one getDownload call per package and keeps those QUEUED or DOWNLOADING, so issues
        // still being fetched are never deleted.
        val runningDownloads = issueContentManager.getContentPackages()
            .map { issueContentManager.getDownload(it.id) }
            .filter { it.state == DownloadState.QUEUED || it.state == DownloadState.DOWNLOADING }
        // Packages on storages that are not available now are never candidates.
        val storages = issueContentManager.getStorages()
            .filter { issueContentManager.isStorageAvailable(it) }
        val packages = storages
            .flatMap { issueContentManager.getContentPackagesInStorage(it) }

        // Packages with no matching issue are dropped by mapNotNull. Sorting by descending access
        // time puts recent issues first, which the AMOUNT mode relies on.
        return packages
            .mapNotNull { downloadableIssueService.getIssue(ContentIds.issueIdFor(it.id)) }
            .filterNot { it.isPreview }
            .filter { issue ->
                runningDownloads.none { issue.contentId == it.packageId }
            }
            .filter { bookmarkManager.listBookmarksForIssue(it.id).isEmpty() }
            .sortedByDescending { getIssueAccessTimestamp(it) }
            .toList()
    }

    /**
     * Example: AMOUNT with limit 3 and 5 candidates drops the 3 most recent and deletes the 2
     * oldest. TIME with limit 30 deletes issues last accessed more than 2,592,000,000 ms ago. A
     * negative limit makes drop throw, and startIssueCleanup logs that.
     */
    private fun Iterable<Issue>.filterIssuesToCleanup() =
        when (mode) {
            IssueCleanupManager.Mode.OFF -> emptyList()
            IssueCleanupManager.Mode.AMOUNT -> drop(amountLimit)
            IssueCleanupManager.Mode.TIME -> filter {
                System.currentTimeMillis() - getIssueAccessTimestamp(it) > timeLimit.days.inWholeMilliseconds
            }
        }

    /**
     * Get, update and remove all build their key here, so they address the same preference entry
     * for the same id.
     */
    private fun accessTimestampKey(issueId: String) = ContentIds.issueIdFor(issueId) + "_access"

    private fun removeIssueAccessTimestamp(issueId: String) {
        logger.trace { "removeIssueAccessTimestamp: $issueId" }

        persistentDataService.remove(accessTimestampKey(issueId))
    }

    private suspend fun startIssueCleanup() {
        logger.debug { "startIssueCleanup, openIssues: $openIssues" }

        try {
            // Open ids are removed after the mode filter, so in AMOUNT mode a protected old issue
            // is just kept, and more than amountLimit issues can remain.
            val issuesToCleanup = issueCleanupIssues()
                .filterIssuesToCleanup()
                .filterNot { openIssues.contains(it.id) }

            issuesToCleanup.forEach { issue ->
                logger.debug { "Deleting issue: $issue" }
                kioskManager.deleteIssue(issue, silent = true)
            }
        } catch (exception: Exception) {
            logger.error(exception) {
                "startIssueCleanup failed: $exception"
            }
        }
    }

    override val amountLimit: Int
        get() {
            return settingsManager.getIntRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_AMOUNT_LIMIT, kioskConfigurationManager.defaultAmountLimit())
        }

    override fun getIssueAccessTimestamp(issue: Issue): Long {
        // With no stored timestamp, the publication date is used, so an issue never opened is aged
        // from the day it was published.
        val timestamp = persistentDataService.getLong(accessTimestampKey(issue.id), issue.publicationDate)
        logger.trace { "getIssueAccessTimestamp: ${issue.id} -> $timestamp" }
        return timestamp
    }

    override fun cleanupIssue(issueId: String) {
        logger.debug { "onIssueClose: $issueId" }
        // Only the protection is removed; the access timestamp stays for later age checks.
        openIssues.remove(issueId)
        logger.info { "Issue $issueId closed, openIssues: $openIssues" }
    }

    override fun onStateChanged(
        contentId: String,
        oldState: IssueState,
        newState: IssueState,
    ) {
        // NOT_INSTALLED clears both the protection and the stored timestamp. INDEXING stamps the
        // issue as accessed now, so a freshly installed issue counts as recent.
        when (newState.installState) {
            IssueInstallState.NOT_INSTALLED -> {
                ContentIds.issueIdFor(contentId).let {
                    openIssues.remove(it)
                    removeIssueAccessTimestamp(it)
                }
            }

            IssueInstallState.INDEXING -> updateIssueAccessTimestamp(ContentIds.issueIdFor(contentId))
            else -> {}
        }
    }

    override fun forgetIssue(issueId: String) {
        logger.debug { "onIssueOpen: $issueId" }

        // Because this is a set, adding the same id twice leaves one entry, and a single
        // cleanupIssue call removes it.
        openIssues.add(issueId)

        updateIssueAccessTimestamp(issueId)
    }

    override fun isIssueProtected(issueId: String): Boolean {
        return openIssues.contains(issueId)
    }

    /**
     * The time limit in days.
     */
    override val timeLimit: Int
        get() {
            // The value is stored as a string: "14" gives 14, while an empty or non-numeric value
            // falls back to the configuration default.
            return (settingsManager.getStringRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_TIME_LIMIT, "")).toIntOrNull() ?: kioskConfigurationManager.defaultTimeLimit()
        }

    override val isEnabled: Boolean get() {
        // Only the configuration default decides this; no user setting is consulted.
        return kioskConfigurationManager.isCleanupEnabledByDefault()
    }

    override val mode: IssueCleanupManager.Mode
        get() {
            // An empty stored string counts as unset and falls through to the legacy setting.
            val persistedMode =
                settingsManager.getStringRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_MODE, "").ifEmpty { null }
            persistedMode?.let { return IssueCleanupManager.Mode.parse(it) }

            // fall back to the legacy on/off setting
            val oldSetting = settingsManager.getBooleanOrNull("PREF_KIOSK_ISSUE_CLEANUP_ENABLED")
            // The legacy boolean maps true to AMOUNT and false to OFF; if it is absent, the
            // configured default mode is parsed.
            if (oldSetting == true) return IssueCleanupManager.Mode.AMOUNT
            if (oldSetting == false) return IssueCleanupManager.Mode.OFF

            return IssueCleanupManager.Mode.parse(kioskConfigurationManager.defaultMode())
        }

    /**
     * Updates the access timestamp for the specific issueId.
     *
     * @param issueId issueId
     */
    fun updateIssueAccessTimestamp(issueId: String) {
        logger.trace { "updateIssueAccessTimestamp: $issueId" }

        // Stores wall-clock milliseconds, the same clock that TIME mode subtracts from.
        persistentDataService.putLong(accessTimestampKey(issueId), System.currentTimeMillis())
    }

    companion object : KLogging()
}
