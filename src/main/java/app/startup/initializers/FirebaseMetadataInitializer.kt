package app.startup.initializers

import app.startup.InitializationTask
import firebase.FirebaseService
import metadata.MetadataManager
import javax.inject.Provider

/**
 * Initializer for initializing metadata with [FirebaseService].
 *
 * @param firebaseService used for initialization of metadata
 * @param metadataManagerProvider providing [MetadataManager]
 */
class FirebaseMetadataInitializer(
    private val firebaseService: FirebaseService,
    private val metadataManagerProvider: Provider<MetadataManager>
) : InitializationTask("InitializeFirebaseMetadataProvider") {

    override suspend fun performInitialization() {
        // The manager is looked up and registered only when this task runs, not when the
        // initializer is constructed.
        firebaseService.registerMetadataProvider(metadataManagerProvider.get())
    }

}
