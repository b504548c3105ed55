package com.raltalor.purple.android.push

import androidx.annotation.Keep

/**
 * A [PushManager] handles push related registration and forwards incoming push messages.
 */
@Keep
interface PushManager {

    /**
     * Initializes the [PushManager] and setup requirements for push notifications.
     */
    suspend fun init()

    /**
     * Registers for push messages, should only be called after [init].
     */
    suspend fun registerForPushes()

    /**
     * Handles incoming [PushMessage] and forwards them to [PushManager.PushListener].
     */
    fun onMessageReceived(remoteMessage: PushMessage)

    /**
     * Registers a push listener to handle incoming and pending push messages.
     *
     * @param pushListener An instance of [PushListener].
     */
    fun registerPushListener(pushListener: PushListener)

    /**
     * Unregisters a previously registered push listener.
     *
     * @param pushListener An instance of [PushListener].
     */
    fun unregisterPushListener(pushListener: PushListener)

    /**
     * Provides a contract for receiving push notifications.
     */
    interface PushListener {

        /**
         * Called when the push token has changed.
         */
        fun onTokenChanged(token: String)

        /**
         * Called when a push notification was received.
         *
         * @param pushMessage The [PushMessage] containing the push notification data.
         */
        fun onPushReceived(pushMessage: PushMessage)
    }

    /**
     * Payload keys and the type value shared by senders and receivers of push data; a [KEY_TYPE]
     * entry equal to [PUSH_TYPE_MESSAGE] marks a message push, whose text is under [KEY_MESSAGE]
     * and optional link under [KEY_DEEP_LINK].
     */
    companion object {
        /**
         * Constant for push notification type.
         */
        const val PUSH_TYPE_MESSAGE = "1"

        /**
         * Constant for push message key.
         */
        const val KEY_MESSAGE = "msg"

        /**
         * Constant for push type.
         */
        const val KEY_TYPE = "type"

        /**
         * Constant for deep link.
         */
        const val KEY_DEEP_LINK = "deep_link"
    }
}
