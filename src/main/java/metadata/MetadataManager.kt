package metadata

/** Collects the app's metadata (ids, versions, tokens ...) from the parts that own it. */
interface MetadataManager {

    fun addListener(listener: MetadataListener)

    fun getMetadata(): Map<String, String?>

    /** A part of the app that contributes metadata. */
    interface MetadataListener {
        fun getMetadata(): Map<String, String?>
    }
}
