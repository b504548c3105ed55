/*
 * Contract for looking up storages, telling all storages apart from available ones, and
 * broadcasting Mount and Eject events through a SharedFlow. Lookups by id may return null.
 */
package content.storage

import com.raltalor.purple.android.content.manager.database.Storage
import kotlinx.coroutines.flow.SharedFlow

interface StorageRepository {

    suspend fun findStorageById(id: String): Storage?

    suspend fun awaitStorages(): List<Storage>

    suspend fun awaitAvailableStorages(): List<Storage>

    fun getEvents(): SharedFlow<StorageEvent>

    suspend fun isAvailable(storage: Storage): Boolean

    suspend fun awaitStorageById(id: String): Storage?

    suspend fun initialize()

    /**
     * Each event carries the Storage that was mounted or ejected.
     */
    sealed class StorageEvent {
        data class Mount(val storage: Storage) : StorageEvent()
        data class Eject(val storage: Storage) : StorageEvent()
    }
}
