/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the injected PurplePushManager.
 * Each RemoteMessage is turned into a PushMessage, and new tokens are passed on as refreshes.
 */
package com.raltalor.purple.android.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.raltalor.purple.android.HasPurpleApplicationComponent
import javax.inject.Inject
import mu.KLogging

class FcmIntentService : FirebaseMessagingService() {

    companion object : KLogging()

    @Inject
    internal lateinit var pushManager: PurplePushManager

    /**
     * Injection must happen here, before any message callback uses pushManager. The cast fails if
     * the Application does not implement HasPurpleApplicationComponent.
     */
    override fun onCreate() {
        super.onCreate()
        (application as HasPurpleApplicationComponent).purpleApplicationComponent.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Companion.logger.warn { "onMessageReceived[message=$remoteMessage]" }
        // A null body becomes an empty message, while the title may stay null. The raw
        // RemoteMessage is also kept in the PushMessage.
        val notification = remoteMessage.notification
            ?.let { PushMessage.Notification(title = it.title, message = it.body.orEmpty()) }
        pushManager.onMessageReceived(
            PushMessage(remoteMessage.messageId, remoteMessage.data, notification, remoteMessage)
        )
    }

    override fun onNewToken(token: String) {
        Companion.logger.warn { "onTokenRefresh" }
        pushManager.onTokenRefreshed(token)
    }
}
