/*
 * Gathers metadata from registered listeners, merging their maps afresh on every call.
 */
package metadata

import java.util.concurrent.CopyOnWriteArrayList

class PurpleMetadataManager : MetadataManager {

    private val listeners = CopyOnWriteArrayList<MetadataManager.MetadataListener>()

    override fun addListener(listener: MetadataManager.MetadataListener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * On a shared key the later-registered listener wins, since each map is added over the one
     * before; with no listeners the result is an empty map.
     */
    override fun getMetadata(): Map<String, String?> =
        listeners.fold(emptyMap()) { metadata, listener -> metadata + listener.getMetadata() }
}
