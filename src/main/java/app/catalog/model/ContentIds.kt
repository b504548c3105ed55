package app.catalog.model

/**
 * Keys under which the contents are stored and cached.
 */
object ContentIds {

    fun buildRelativePath(publicationId: String, id: String): String = "$publicationId/$id"

    fun cacheKey(publicationId: String, id: String): String = "${publicationId}_$id"

    /** The issue id of a content id (`<publicationId>/<id>`); an issue id is returned as it is. */
    fun issueIdFor(contentId: String): String = contentId.substringAfterLast('/')
}
