/*
 * Turns received push messages into system notifications. The constructor makes sure the
 * notification channel exists. onPushReceived picks the text to show, and showNotification builds
 * a notification that opens MainActivity, optionally carrying a deep link. Token changes are
 * ignored.
 */
package com.raltalor.purple.android.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.raltalor.purple.android.MainActivity

import app.navigation.DialogStrings
import resources.GooglePurchaseReceiptFactory

import theme.ThemeColors
import mu.KLogging

class PurplePushListener(private val application: Application) : PushManager.PushListener {

    companion object : KLogging()

    /**
     * Creates the channel only when getNotificationChannel finds none, so constructing the
     * listener again reuses the existing channel.
     */
    init {
        val channelId = application.getString(DialogStrings.notification_channel_id)
        val systemService = application.getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager = systemService as NotificationManager

        val channel = notificationManager.getNotificationChannel(channelId)
        if (channel == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    application.getString(DialogStrings.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    override fun onTokenChanged(token: String) {
        // nop
    }

    override fun onPushReceived(pushMessage: PushMessage) {
        val data = pushMessage.data
        val notification = pushMessage.notification
        val title = notification?.title
        // A notification payload always wins. Without one, the data is used only when type is "1":
        // {type:"1", msg:"Hi"} gives "Hi", while {type:"2"} gives null and the push is dropped.
        val msg: String? = when {
            notification != null -> notification.message
            data["type"] == "1" -> data["msg"]
            else -> null
        }
        if (msg == null) {
            Companion.logger.debug { "Invalid push message, no message provided" }
            return
        }
        // The deep link is read from the data even when the text came from the notification
        // payload.
        val deepLink = pushMessage.data["deep_link"]?.let(Uri::parse)
        showNotification(title, msg, deepLink)
    }

    private fun showNotification(title: String?, msg: String, deepLink: Uri?) {
        val channelId = application.getString(DialogStrings.notification_channel_id)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A null title falls back to the app name.
        val applicationName = title ?: application.getString(DialogStrings.app_name)

        val notification = NotificationCompat.Builder(application, channelId)
            .setContentTitle(applicationName)
            .setContentText(msg)
            .setSmallIcon(GooglePurchaseReceiptFactory.ic_notification)
            .setSound(soundUri)
            .setAutoCancel(true)
            .setColor(
                ContextCompat.getColor(application, ThemeColors.accent)
            )
            .setColorized(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            .setContentIntent(
                getPendingIntent(deepLink, msg)
            )
            .build()

        with(NotificationManagerCompat.from(application)) {
            // Using the text's hash as the id means a later push with the same text replaces the
            // earlier notification instead of adding a second one.
            notify(msg.hashCode(), notification)
        }
    }

    private fun getPendingIntent(deepLink: Uri?, msg: String): PendingIntent {
        val intent = Intent(application, MainActivity::class.java).apply {
            // The intent data is set only when a deep link exists, so MainActivity otherwise gets
            // a plain launch intent.
            deepLink?.let { data = it }
        }
        // The request code is the same text hash, and FLAG_UPDATE_CURRENT makes a repeated message
        // reuse the pending intent with the latest extras. FLAG_IMMUTABLE satisfies the mutability
        // flag that newer Android versions require.
        return PendingIntent.getActivity(
            application,
            msg.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
