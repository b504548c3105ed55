package content.storage

import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.SharedFlow

interface StorageRepository {

    suspend fun getStorage(id: String): Storage?

    suspend fun getStorages(): List<Storage>

    suspend fun getAvailableStorages(): List<Storage>

    val events: SharedFlow<StorageEvent>

    suspend fun isAvailable(storage: Storage): Boolean

    suspend fun requireStorage(id: String): Storage

    suspend fun refresh()

    sealed class StorageEvent {
        data class Mount(val storage: Storage) : StorageEvent()
        data class Eject(val storage: Storage) : StorageEvent()
    }
}
