package app.catalog.model

/**
 * Keys under which the contents are stored and cached.
 */
object ContentIds {

    fun buildRelativePath(publicationId: String, id: String): String = "$publicationId/$id"

    fun cacheKey(publicationId: String, id: String): String = "${publicationId}_$id"
}
