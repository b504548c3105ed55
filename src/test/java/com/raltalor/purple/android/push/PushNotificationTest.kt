/*
 * Launches the app against the AppStart server, builds a RemoteMessage whose data holds a type, a
 * message and a deep link, and hands it straight to FcmIntentService.onMessageReceived. The posted
 * notification is then read through Robolectric's NotificationManager shadow, and its content
 * intent is replayed into a new MainActivity.
 */
package com.raltalor.purple.android.push

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.raltalor.purple.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * A push message that Firebase hands to the app's messaging service is shown as a notification; its tap opens
 * MainActivity with the message's deep link, which goes to its screen.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    companion object {
        /**
         * The server is started once and shared by every test in the class.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun pushShowsANotificationWhoseTapOpensItsDeepLink() {
        AppStart.settle(AppStart.launch(null))
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setMessageId("m1")
            .setData(mapOf("type" to "1", "msg" to "New issue", "deep_link" to "purple://app/settings/open"))
            .build()

        // create() runs the service's onCreate; the message is then delivered directly, without
        // Firebase's servers.
        Robolectric.buildService(FcmIntentService::class.java).create().get().onMessageReceived(message)

        val application = RuntimeEnvironment.getApplication()
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one notification to have been posted.
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("New issue", shadowOf(notification).contentText)
        // savedIntent is the Intent wrapped by the notification's PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // setup() takes the activity through create, start and resume with the tapped intent, so
        // the deep link is handled as on a real tap.
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        AppStart.settle(activity)
        assertEquals("settings", AppStart.destination(activity))
    }
}
