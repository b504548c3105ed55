package com.raltalor.purple.android.plugin.firebase.inappmessaging

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.raltalor.purple.android.plugin.FirebasePlugins
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsKey

/**
 * With Firebase set up, the In-App Messaging plugin that the manifest declares collects data while the user
 * consents (tracking on in the settings) and stops when the consent is withdrawn.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class InAppMessagingConsentTest {

    private val firebase = FirebasePlugins(RuntimeEnvironment.getApplication())

    /**
     * FirebaseInAppMessaging is reached through getInstance, so Firebase is deleted after each
     * test to keep its state out of the next one.
     */
    @After
    fun deleteFirebase() = firebase.delete()

    @Test
    fun dataCollectionFollowsTheConsent() {
        firebase.load()
        val inAppMessaging = FirebaseInAppMessaging.getInstance()
        assertTrue(inAppMessaging.isAutomaticDataCollectionEnabled())

        firebase.settings.setBoolean(RuntimeEnvironment.getApplication().getString(SettingsKey.TRACKING_ENABLED), false)
        // The consent change reaches Firebase asynchronously. Poll every 50 ms for up to 10
        // seconds; on timeout the assertion below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (inAppMessaging.isAutomaticDataCollectionEnabled() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertFalse(inAppMessaging.isAutomaticDataCollectionEnabled())
    }
}
