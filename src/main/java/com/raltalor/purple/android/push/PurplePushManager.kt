/*
 * Connects Firebase messaging to the app's push listeners. init checks whether Firebase is
 * initialized, then, depending on the config flag and the notification permission, either starts
 * token handling or turns off auto-init and removes any stored token. Tokens enter
 * registrationTokenFlow from getToken or onTokenRefreshed, and a collector launched in enablePush
 * persists each new value and passes it to every listener. Incoming messages pass the same check
 * and go to listeners, or wait in a queue until one registers.
 */
package com.raltalor.purple.android.push

import android.Manifest
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.AppConfigManager
import util.DispatcherProvider
import firebase.FirebaseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging
import metadata.MetadataManager
import permissions.PermissionManager
import app.preferences.PreferenceStore
import java.util.concurrent.CopyOnWriteArraySet

/**
 * [PushManager] implementation backed by Firebase.
 *
 * @param firebaseService The [FirebaseService] to interact with Firebase SDK.
 * @param appConfigurationManager An instance of [AppConfigManager] to retrieve app configuration values.
 * @param persistentDataService An instance of [PreferenceStore] for persistent key-value storage.
 * @param metadataManager An instance of [MetadataManager].
 * @param permissionManager An instance of [PermissionManager].
 * @param dispatcherProvider An instance of [DispatcherProvider].
 */
class PurplePushManager(
    private val firebaseService: FirebaseService,
    private val appConfigurationManager: AppConfigManager,
    private val persistentDataService: PreferenceStore,
    private val metadataManager: MetadataManager,
    private val permissionManager: PermissionManager,
    dispatcherProvider: DispatcherProvider
) : PushManager, MetadataManager.MetadataListener {

    /**
     * Set only in init from Firebase's initialization state; while false, registerForPushes does
     * nothing, so it must follow init.
     */
    private var pushEnabled: Boolean = false

    private val supervisorJob = SupervisorJob()

    private val coroutineScope: CoroutineScope =
        supervisorJob.scopeWithDispatcher(dispatcherProvider.io)

    private val pushListeners = CopyOnWriteArraySet<PushManager.PushListener>()

    /**
     * Holds messages that arrived while no listener was registered; drained and cleared by
     * registerPushListener.
     */
    private val pendingPushMessages = mutableListOf<PushMessage>()

    /**
     * Seeded with the persisted token, so the collector's first emission re-stores it and
     * announces it to listeners; a value equal to the current one is not emitted again.
     */
    private val registrationTokenFlow: MutableStateFlow<String?> =
        MutableStateFlow(restoreRegistrationId())

    override suspend fun init() {
        pushEnabled = firebaseService.isInitialized()
        if (pushEnabled) {
            if (isPushAllowed()) {
                enablePush()
            } else {
                // Nothing is registered here; only auto-init is turned off and a previously stored
                // token removed.
                disablePush()
            }
        }
    }

    fun onTokenRefreshed(refreshedToken: String) {
        // Refreshed tokens are dropped while push is not allowed; otherwise the collector from
        // enablePush persists and broadcasts them.
        if (isPushAllowed()) {
            logger.info { "onTokenRefreshed[refreshedToken=$refreshedToken]" }

            registrationTokenFlow.value = refreshedToken
        }
    }

    private suspend fun disablePush() {
        firebaseService.disableAutoInit()

        val registrationId = restoreRegistrationId()

        if (!registrationId.isNullOrBlank()) {
            try {
                logger.info { "Push is disabled but registration token is stored, delete token" }
                // The local copy goes before Firebase's deleteToken, so if that call throws, the
                // stored id is already removed and the error is only logged.
                deleteRegistrationId()
                firebaseService.deleteToken()
            } catch (e: Exception) {
                logger.error { "Error deleting Firebase token: ${e.message}" }
            }
        }
    }

    private suspend fun enablePush() {
        startListeningForTokenChanges()

        metadataManager.addListener(this)

        firebaseService.enableAutoInit()

        // Assigned after the collector starts so the fetched token reaches storage and listeners;
        // if it equals the restored token, no new emission happens.
        registrationTokenFlow.value = firebaseService.getToken()
    }

    /**
     * Evaluated on every call, so a config or permission change applies to later tokens and
     * messages without re-running init.
     */
    private fun isPushAllowed() = appConfigurationManager.isPushEnabled &&
            permissionManager.isGranted(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Dispatches the received [PushMessage] to the listeners if push is allowed.
     *
     * @param remoteMessage The received [PushMessage].
     */
    override fun onMessageReceived(remoteMessage: PushMessage) {
        if (isPushAllowed()) {
            dispatchPushMessage(remoteMessage)
        }
    }

    override suspend fun registerForPushes() {
        if (pushEnabled && isPushAllowed()) {
            enablePush()
        }
    }

    @Synchronized
    override fun registerPushListener(pushListener: PushManager.PushListener) {
        pushListeners.add(pushListener)

        // Replay runs after the add, so dispatchPushMessage sees a non-empty set and delivers
        // instead of re-queuing; two queued messages both reach the new listener, then the queue
        // empties.
        if (pendingPushMessages.isNotEmpty()) {
            pendingPushMessages.forEach { pushMessage ->
                dispatchPushMessage(pushMessage)
            }
            pendingPushMessages.clear()
        }
    }

    @Synchronized
    override fun unregisterPushListener(pushListener: PushManager.PushListener) {
        pushListeners.remove(pushListener)
    }

    override fun getMetadata(): Map<String, String?> {
        return mapOf(
            "push_registration_token" to restoreRegistrationId()
        )
    }

    private fun dispatchPushMessage(pushMessage: PushMessage) {
        // With no listeners the message is only queued, since the loop below has nothing to
        // iterate.
        if (pushListeners.isEmpty()) {
            pendingPushMessages.add(pushMessage)
        }

        pushListeners.toHashSet().forEach {
            // Each listener is guarded separately so one throwing listener does not stop delivery
            // to the rest.
            try {
                it.onPushReceived(pushMessage)
            } catch (e: Exception) {
                logger.error { "Error in onPushReceived of $it: ${e.message}" }
            }
        }
    }

    private fun notifyTokenListeners(pushToken: String) {
        // No per-listener guard here; an exception reaches the catch in
        // startListeningForTokenChanges, which logs it and ends that collection.
        pushListeners.toHashSet().forEach { listener ->
            listener.onTokenChanged(pushToken)
        }
    }

    private fun storeRegistrationId(registrationId: String) {
        logger.debug { "storeRegistrationId[registrationId=$registrationId]" }
        persistentDataService.putString("registration_id", registrationId)
    }

    private fun restoreRegistrationId(): String? {
        logger.debug { "restoreRegistrationId" }
        // Null when nothing was stored or after deleteRegistrationId.
        return persistentDataService.getString("registration_id", null)
    }

    private fun deleteRegistrationId() {
        logger.debug { "deleteRegistrationId" }
        persistentDataService.remove("registration_id")
    }

    private fun startListeningForTokenChanges() {
        // filterNotNull skips the null seed when no token was stored.
        registrationTokenFlow
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { token ->
                logger.debug { "registerToken[token=$token]" }
                storeRegistrationId(token)
                notifyTokenListeners(token)
            }
            .catch { t ->
                logger.error(t) { "Error could not register token: ${t.message}" }
            }
            .launchIn(coroutineScope)
    }

    companion object : KLogging()
}
