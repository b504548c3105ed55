/*
 * Wraps the Firebase SDK behind FirebaseService so the rest of the app can start Firebase, manage
 * the messaging token and switch auto-init on or off. The class is also a metadata listener that
 * reports the installation id and messaging token as metadata. registerMetadataProvider adds it as
 * a listener only when a Firebase app already exists, so initialize is expected to run first.
 */
package com.raltalor.purple.android.push

import android.app.Application
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.messaging
import firebase.FirebaseService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import metadata.MetadataManager
import mu.KLogging

/** The default implementation of [FirebaseService], it wraps the actual Firebase SDK */
class DefaultFirebaseService(private val application: Application) : FirebaseService,
    MetadataManager.MetadataListener {

    companion object : KLogging()

    /**
     * Resolved on first use by getId, so building this object does not reach into Firebase before
     * initialize has run.
     */
    private val firebaseInstallations = lazy { FirebaseInstallations.getInstance() }

    private val firebaseInstallationsOrThrow: FirebaseInstallations
        get() = firebaseInstallations.value

    override fun getMetadata(): Map<String, String> {
        return try {
            // runBlocking blocks the calling thread until each task finishes. If either call
            // fails, the result is an empty map rather than a map with one entry.
            mapOf(
                "firebase_instance_id" to runBlocking { getId() },
                "firebase_instance_token" to runBlocking { getToken() }
            )
        } catch (exception: Exception) {
            emptyMap()
        }
    }

    override suspend fun deleteToken() {
        val firebaseInstanceId = Firebase.messaging
        // Auto-init is turned off before deleting, so the SDK does not immediately generate a
        // replacement token.
        firebaseInstanceId.isAutoInitEnabled = false
        val task = firebaseInstanceId.deleteToken()
        task.await()
    }

    override suspend fun getToken(): String {
        val instanceId = Firebase.messaging
        val task = instanceId.getToken()
        // A null task result becomes an empty string.
        return task.await() ?: ""
    }

    override fun disableAutoInit() {
        val instanceId = Firebase.messaging
        instanceId.isAutoInitEnabled = false
    }

    override fun enableAutoInit() {
        val instanceId = Firebase.messaging
        instanceId.isAutoInitEnabled = true
    }

    override fun isInitialized(): Boolean {
        return FirebaseApp.getApps(application).isNotEmpty()
    }

    override fun initialize(): Boolean {
        val alreadyInitialized = FirebaseApp.getApps(application).isNotEmpty()

        if (!alreadyInitialized) {
            FirebaseApp.initializeApp(application)
        }

        // Re-checks the app list instead of returning true, so the caller learns whether
        // initializeApp actually produced an app.
        return isInitialized()
    }

    override fun registerMetadataProvider(metadataManager: MetadataManager) {
        if (FirebaseApp.getApps(application).isNotEmpty()) {
            metadataManager.addListener(this)
        }
    }

    suspend fun getId(): String {
        val idTask = firebaseInstallationsOrThrow.getId()
        // A null installation id becomes an empty string.
        return idTask.await() ?: ""
    }
}
