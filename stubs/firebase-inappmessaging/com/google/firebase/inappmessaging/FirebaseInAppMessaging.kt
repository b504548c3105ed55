// Stands in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, which Maven Central does not
// serve): the one instance of the app and its automatic data collection setting, which
// FirebaseInAppMessagingPlugin sets from the user's consent. No messages are fetched or shown.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {

    @Volatile
    private var automaticDataCollectionEnabled = false

    fun isAutomaticDataCollectionEnabled(): Boolean = automaticDataCollectionEnabled

    fun setAutomaticDataCollectionEnabled(enabled: Boolean) {
        automaticDataCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
