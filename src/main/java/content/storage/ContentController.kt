/*
 * Contract to start, load a path and stop, with readiness exposed as a StateFlow.
 */
package content.storage

import kotlinx.coroutines.flow.StateFlow

interface ContentController {

    suspend fun start()

    suspend fun load(path: String)

    suspend fun stop()

    val readyState: StateFlow<Boolean>

}
