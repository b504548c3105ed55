package com.raltalor.purple.android.rating

import mu.KLogging
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferenceStore
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import lifecycle.AppLifecycleService
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Helper object for app rating.
 * Tracks sessions and days the app has been used, and requests a rating ([launchReview]) if the user has used the app more than
 * [firstSessionsThreshold] times and the first start was more than [firstDaysThreshold] days ago, or has been prompted the last time more than
 * [repeatDaysThreshold] days ago and has used the app more than [repeatSessionsThreshold] times since then.
 *
 * Data is stored in the [PreferenceStore].
 *
 * The algorithm resets itself whenever the app version changes.
 *
 * Uses the [AppLifecycleService] to count sessions, which basically means that the session count is increased each time the app
 * comes to foreground.
 *
 * The values for day and session thresholds can be configured via the app config.
 */
class RatingManager(
    private val persistentDataService: PreferenceStore,
    appConfigurationManager: AppConfigManager,
    appLifecycleService: AppLifecycleService
) {

    private val enabled: Boolean

    private val firstDaysThreshold: Int
    private val repeatDaysThreshold: Int
    private val firstSessionsThreshold: Int
    private val repeatSessionsThreshold: Int

    private val appVersion: String

    init {
        this.enabled = appConfigurationManager.isPushEnabled
        this.firstDaysThreshold = appConfigurationManager.minWidth
        this.repeatDaysThreshold = appConfigurationManager.maxHeight
        this.firstSessionsThreshold = appConfigurationManager.tabletColumns
        this.repeatSessionsThreshold = appConfigurationManager.tabletRows
        this.appVersion = appConfigurationManager.appVersion
    }

    /** A [Flow] that emits a [Unit] value whenever the app comes to foreground and a new session has been counted. */
    val flow: Flow<Unit> = if (enabled) {
        logger.debug { "enabling rating manager" }
        // Property initializers run in declaration order, so `enabled` and `appVersion` are
        // already set here. The version check runs once at construction, and only when enabled.
        checkVersion()
        appLifecycleService
            .stateFlow
            .filter { it == LifecycleState.Started }
            .onEach {
                // Sessions are counted only while this flow is collected, one per Started
                // emission.
                newSession()
            }
            .map { }
    } else {
        // Emits nothing and completes at once, so a disabled manager never counts sessions.
        flow { }
    }

    /**
     * Checks whether the current or next session should be counted as first session of the given app version.
     * Resets the algorithm's progress if the app version changed.
     */
    private fun checkVersion() {
        logger.debug { "checkVersion" }
        // A missing stored version reads as null, so the very first run also goes through this
        // reset.
        if (persistentDataService.getString(RATING_PREF_VERSION, null) != appVersion) {
            persistentDataService.remove(RATING_PREF_SESSIONS)
            // With no last-shown time, the next check falls back to the first-time thresholds.
            persistentDataService.remove(RATING_PREF_LAST_SHOWN)

            persistentDataService.putString(RATING_PREF_VERSION, appVersion)
            // The day count for the first prompt starts from this moment, once per app version.
            persistentDataService.putLong(RATING_PREF_FIRST_START, System.currentTimeMillis())
        }
    }

    /**
     * Returns a boolean indicating if the days threshold is met.
     * If the dialog hasn't been shown yet, it checks if the first start was more than [firstDaysThreshold] days ago.
     * If the dialog has been shown, it checks if the last prompt was more than [repeatDaysThreshold] days ago.
     */
    private fun isDaysThresholdMet(): Boolean {
        val lastRatingTime = persistentDataService.getLong(RATING_PREF_LAST_SHOWN, 0)
        // 0 means "never prompted", since the version reset removes the key.
        return if (lastRatingTime == 0L) {
            // If the first start is missing, this defaults to now, giving 0 days, so the check
            // fails unless the threshold is negative.
            daysSince(persistentDataService.getLong(RATING_PREF_FIRST_START, System.currentTimeMillis())) > firstDaysThreshold
        } else {
            daysSince(lastRatingTime) > repeatDaysThreshold
        }
    }

    /** The number of days passed since [since]. */
    private fun daysSince(since: Long) = ceil((System.currentTimeMillis() - since).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

    private fun launchReview(activity: AppCompatActivity) {
        logger.debug { "launchReview" }
        activity.launchWhenResumed {
            val reviewManager = ReviewManagerFactory.create(activity)
            // This suspends until the review info is available, and `launchReview` needs that
            // result.
            val reviewInfo = reviewManager.requestReview()
            reviewManager.launchReview(activity, reviewInfo)
        }
    }

    private fun newSession() {
        logger.debug { "newSession" }
        val sessionCount = persistentDataService.getInt(RATING_PREF_SESSIONS, 0) + 1
        persistentDataService.putInt(RATING_PREF_SESSIONS, sessionCount)

        logger.debug { "newSession -> new count: $sessionCount" }
    }

    private fun isSessionThresholdMet(): Boolean {
        val lastRatingTime = persistentDataService.getLong(RATING_PREF_LAST_SHOWN, 0)
        val sessionThreshold = persistentDataService.getInt(RATING_PREF_SESSIONS, 0)
        return if (lastRatingTime == 0L) {
            sessionThreshold > firstSessionsThreshold
        } else {
            // The counter is reset to 0 when a prompt is shown, so this counts sessions since the
            // last prompt.
            sessionThreshold > repeatSessionsThreshold
        }
    }

    fun launchReviewIfNeeded(activity: AppCompatActivity) {
        logger.debug { "launchReviewIfNeeded" }
        if (shouldShowDialog()) {
            launchReview(activity)
        }
    }

    /**
     * Not a pure query: when it returns true, it records the prompt time and restarts the session
     * count. A second call right after returns false.
     */
    fun shouldShowDialog(): Boolean {
        logger.debug { "shouldShowDialog" }
        if (enabled) {
            logger.debug { "shouldShowDialog -> enabled" }
            val isSessionsThresholdMet = isSessionThresholdMet()
            val isDaysThresholdMet = isDaysThresholdMet()
            logger.debug { "shouldShowDialog -> sessions: $isSessionsThresholdMet, days: $isDaysThresholdMet" }
            if (isSessionsThresholdMet && isDaysThresholdMet) {
                logger.debug { "shouldShowDialog -> both criteria met" }
                persistentDataService.putLong(RATING_PREF_LAST_SHOWN, System.currentTimeMillis())
                persistentDataService.putInt(RATING_PREF_SESSIONS, 0)
                return true
            }
        }
        return false
    }

    companion object : KLogging() {
        private const val RATING_PREF_VERSION = "RATING_PREF_VERSION"
        private const val RATING_PREF_SESSIONS = "RATING_PREF_SESSIONS"
        private const val RATING_PREF_LAST_SHOWN = "RATING_PREF_LAST_SHOWN"
        private const val RATING_PREF_FIRST_START = "RATING_PREF_FIRST_START"
    }
}
