package firebase

import metadata.MetadataManager

/** The app's access to the Firebase SDK: initialization, the messaging token and its auto-init. */
interface FirebaseService {

    fun initialize(): Boolean

    fun isInitialized(): Boolean

    suspend fun getToken(): String

    suspend fun deleteToken()

    fun enableAutoInit()

    fun disableAutoInit()

    fun registerMetadataProvider(metadataManager: MetadataManager)
}
