package di

import android.os.Bundle
import app.catalog.model.Issue

/**
 * The metadata of a content that its pages hand to their web widgets (`_metadata`), next to the page's own entries.
 */
object ContentMetadataFactory {

    /**
     * Java callers reach this as a static method, without INSTANCE.
     */
    @JvmStatic
    fun create(issue: Issue): Bundle = Bundle().apply {
        // Renaming a key changes what the web widgets find under these names.
        putString("content_id", issue.id)
        putString("content_name", issue.title)
        putString("content_alias", issue.alias)
        putString("content_external_id", issue.externalId)
        putString("publication_id", issue.publication.id)
        putString("publication_name", issue.publication.name)
    }
}
