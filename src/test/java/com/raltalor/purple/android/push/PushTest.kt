/*
 * Builds a PurplePushManager from the real config factory, preference store, metadata manager and
 * permission manager. Its main dispatchers are Unconfined, so coroutine work runs inside the
 * calling runBlocking. Every manager starts with "stored-token" saved under registration_id. The
 * first test uses a recording fake of FirebaseService and checks the exact sequence of calls. The
 * second uses DefaultFirebaseService, which has no Firebase configuration in the test resources.
 */
package com.raltalor.purple.android.push

import android.app.Application
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.preferences.SharedPreferenceStore
import com.google.firebase.messaging.RemoteMessage
import com.raltalor.purple.android.config.AppConfigFactory
import device.DataSource
import firebase.FirebaseService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import metadata.MetadataManager
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permissions.PurplePermissionManager
import util.DefaultDispatcherProvider

/**
 * Without the notification permission push stays off: auto-init is switched off, a token stored earlier is
 * deleted, registering does not turn it on, and messages are not handed on; without a Firebase configuration in the
 * resources Firebase does not start and push is left alone.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class PushTest {

    /** Firebase as the app sees it, without its servers: records the calls. */
    private class RecordingFirebase : FirebaseService {
        /**
         * A copy-on-write list, so appends from coroutines and the test's final read need no
         * locking.
         */
        val calls = CopyOnWriteArrayList<String>()
        /**
         * Firebase reports itself as started, so anything the manager holds back in the first test
         * comes from the missing permission.
         */
        override fun initialize() = true
        override fun isInitialized() = true
        /**
         * Any token fetch would show up in calls, and the first test expects none.
         */
        override suspend fun getToken(): String = "token-1".also { calls += "getToken" }
        override suspend fun deleteToken() { calls += "deleteToken" }
        override fun enableAutoInit() { calls += "enableAutoInit" }
        override fun disableAutoInit() { calls += "disableAutoInit" }
        override fun registerMetadataProvider(metadataManager: MetadataManager) {}
    }

    private val application: Application = RuntimeEnvironment.getApplication()

    private val preferenceStore =
        SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))

    private fun pushManager(firebaseService: FirebaseService): PurplePushManager {
        // Seeded on every build: the first test expects this token deleted, the second expects it
        // kept.
        preferenceStore.putString("registration_id", "stored-token")
        val metadataManager = PurpleMetadataManager()
        // Unconfined main dispatchers let init and registerForPushes finish their work before
        // runBlocking returns.
        return PurplePushManager(
            firebaseService,
            AppConfigFactory.newInstance(application, DataSource(application), metadataManager),
            preferenceStore,
            metadataManager,
            PurplePermissionManager(application),
            DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)
        )
    }

    @Test
    fun withoutTheNotificationPermissionPushStaysOff() {
        val firebase = RecordingFirebase()
        val pushManager = pushManager(firebase)
        val received = CopyOnWriteArrayList<PushMessage>()
        pushManager.registerPushListener(object : PushManager.PushListener {
            override fun onTokenChanged(token: String) {}
            override fun onPushReceived(pushMessage: PushMessage) { received += pushMessage }
        })

        runBlocking {
            pushManager.init()
            pushManager.registerForPushes()
        }
        // The token refresh and the message arrive after registration, so they are checked against
        // a manager that is already set up.
        pushManager.onTokenRefreshed("token-2")
        pushManager.onMessageReceived(PushMessage("m1", mapOf("type" to "1", "msg" to "Hello"), null, RemoteMessage(Bundle())))

        // The comparison is exact: auto-init is switched off first, then the token is deleted, and
        // neither getToken nor enableAutoInit is called.
        assertEquals(listOf("disableAutoInit", "deleteToken"), firebase.calls)
        // The token key stays in the metadata with a null value after the deletion.
        assertEquals(mapOf("push_registration_token" to null), pushManager.getMetadata())
        assertTrue(received.isEmpty())
    }

    @Test
    fun withoutAFirebaseConfigurationFirebaseStaysOffAndTheStoredTokenIsKept() {
        val firebaseService = DefaultFirebaseService(application)
        val pushManager = pushManager(firebaseService)

        // The test resources hold no Firebase values, so initialize returns false.
        val initialized = firebaseService.initialize()
        runBlocking { pushManager.init() }

        assertFalse(initialized)
        assertFalse(firebaseService.isInitialized())
        // The stored token is still reported after init when Firebase never started.
        assertEquals(mapOf("push_registration_token" to "stored-token"), pushManager.getMetadata())
    }
}
