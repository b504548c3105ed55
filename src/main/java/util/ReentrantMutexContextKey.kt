package util

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.sync.Mutex

/**
 * Class used as context key to allow for the use of the same mutex in a nested/re-entrant manner.
 *
 * @property mutex The mutex to be used.
 */
class ReentrantMutexContextKey(
    private val mutex: Mutex
) : CoroutineContext.Key<ReentrantMutexContextElement> {

    /**
     * Keys wrapping equal mutexes are equal, so a new key for one mutex finds an existing element.
     */
    override fun equals(other: Any?): Boolean {
        val m = other as? ReentrantMutexContextKey ?: return false
        return mutex == m.mutex
    }

    /**
     * Hashes the mutex to match equals.
     */
    override fun hashCode(): Int {
        return mutex.hashCode()
    }

    override fun toString(): String {
        return "ReentrantMutexContextKey(mutex=$mutex)"
    }

}
