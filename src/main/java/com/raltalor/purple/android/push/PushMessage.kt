package com.raltalor.purple.android.push

import com.google.firebase.messaging.RemoteMessage

/**
 * A received push message: its data, and the notification that it asks to show, if any.
 */
data class PushMessage(
    val messageId: String?,
    val data: Map<String, String>,
    val notification: Notification?,
    val remoteMessage: RemoteMessage
) {
    data class Notification(val title: String?, val message: String)
}
