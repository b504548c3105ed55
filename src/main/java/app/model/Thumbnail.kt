/*
 * Holds an image reference of a given kind and url, optionally tied to an issue or publication by
 * id and by private object fields. Equality and hashing compare all seven values, including those
 * private objects.
 */
package app.model

import java.util.UUID

class Thumbnail @JvmOverloads constructor(
    val id: String,
    val kind: String,
    val url: String,
    val issueId: String? = null,
    val publicationId: String? = null
) : ConnectionStateInfo() {

    private var issue: Issue? = null
    private var publication: Publication? = null

    /**
     * Generates a random UUID id and leaves both link ids null.
     */
    constructor(kind: String, url: String) : this(UUID.randomUUID().toString(), kind, url)

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val thumbnail = o as Thumbnail

        if (id != thumbnail.id) return false
        if (kind != thumbnail.kind) return false
        if (url != thumbnail.url) return false
        if (if (issueId != null) issueId != thumbnail.issueId else thumbnail.issueId != null) return false
        if (if (publicationId != null) publicationId != thumbnail.publicationId else thumbnail.publicationId != null) return false
        // The linked Issue and Publication are compared with their own equals, so their fields
        // take part in thumbnail equality.
        if (if (issue != null) issue != thumbnail.issue else thumbnail.issue != null) return false
        return if (publication != null) publication == thumbnail.publication else thumbnail.publication == null

    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (publicationId?.hashCode() ?: 0)
        // A null link adds 0, matching the null handling in equals.
        result = 31 * result + (issue?.hashCode() ?: 0)
        result = 31 * result + (publication?.hashCode() ?: 0)
        return result
    }

    companion object
}
