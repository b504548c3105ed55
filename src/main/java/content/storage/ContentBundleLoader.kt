/*
 * Declares one suspending call that loads a ContentBundle from a ContentDirectory.
 */
package content.storage

import com.raltalor.purple.android.commons.bundle.ContentBundle

interface ContentBundleLoader {
    suspend fun loadBundle(contentProvider: ContentDirectory): ContentBundle
}
