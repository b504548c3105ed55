package app.catalog.model

/**
 * A catalog content (issue, post or bundle) that is kept locally.
 */
interface Item {
    val id: String
    val version: Int

    /** Path of the content below the storage root: `<publicationId>/<id>`. */
    val relativePath: String

    /** Key of the content's local state: its relative path. */
    val contentId: String
        get() = relativePath
}
