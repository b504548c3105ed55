/*
 * RatingManager gets a preference store on the "rating" preferences, a real config, and a
 * lifecycle service whose state is a MutableStateFlow that the test drives. countSessions collects
 * the manager's flow while switching that state between Started and Stopped. The tests also write
 * the preference keys directly, to move the first start back in time and to fake an older app
 * version.
 */
package com.raltalor.purple.android.rating

import android.app.Application
import android.content.Context
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.lifecycle.LifecycleState
import device.DataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import lifecycle.AppLifecycleService
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each time the app comes to the foreground a session is counted; the review prompt is due once there were more
 * sessions and more days since the first start than the configured thresholds, and then counting starts again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class RatingPromptTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val preferences =
        SharedPreferenceStore(application.resources, application.getSharedPreferences("rating", Context.MODE_PRIVATE))
    /**
     * Starting as Stopped makes the first switch to Started a real change in state.
     */
    private val appState = MutableStateFlow<LifecycleState>(LifecycleState.Stopped)

    private fun ratingManager() = RatingManager(
        preferences,
        AppConfigFactory.newInstance(application, DataSource(application), PurpleMetadataManager()),
        object : AppLifecycleService {
            override val stateFlow = appState
        }
    )

    /**
     * runBlocking has a single thread, so the collector runs only at each yield. A StateFlow keeps
     * only its latest value, so without a yield between them Started and Stopped would merge into
     * Stopped and no session would be counted.
     */
    private fun RatingManager.countSessions(sessions: Int) = runBlocking {
        val counting = launch { flow.collect() }
        yield()
        repeat(sessions) {
            appState.value = LifecycleState.Started
            yield()
            appState.value = LifecycleState.Stopped
            yield()
        }
        // Collecting the flow has no end of its own, so it is cancelled to let runBlocking return.
        counting.cancel()
    }

    @Test
    fun promptsWhenTheSessionAndDayThresholdsAreMet() {
        val ratingManager = ratingManager()
        // Six sessions are counted, but almost no time has passed since the first start, so the
        // day threshold is not met yet.
        ratingManager.countSessions(6)
        assertFalse(ratingManager.shouldShowDialog())

        // Moving the first start back eight days meets the day threshold as well.
        preferences.putLong("RATING_PREF_FIRST_START", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        assertTrue(ratingManager.shouldShowDialog())
        // Once the prompt has been due, counting starts over, so an immediate second check is
        // false.
        assertFalse(ratingManager.shouldShowDialog())
    }

    @Test
    fun anotherAppVersionStartsCountingAgain() {
        ratingManager().countSessions(3)
        // A stored version different from the running app's version makes the next manager reset
        // its counts.
        preferences.putString("RATING_PREF_VERSION", "0.9")

        // Construction alone resets the count; no sessions are counted after it.
        ratingManager()

        assertEquals(0, preferences.getInt("RATING_PREF_SESSIONS", 0))
    }
}
