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

    override fun onCreate() {
        super.onCreate()
        (application as HasPurpleApplicationComponent).purpleApplicationComponent.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Companion.a().e { "onMessageReceived[message=$remoteMessage]" }
        val notification = remoteMessage.notification
            ?.let { PushMessage.Notification(title = it.c(), message = it.a().orEmpty()) }
        pushManager.onMessageReceived(
            PushMessage(remoteMessage.d(), remoteMessage.data, notification, remoteMessage)
        )
    }

    override fun onNewToken(token: String) {
        Companion.a().e { "onTokenRefresh" }
        pushManager.onTokenRefreshed(token)
    }
}
