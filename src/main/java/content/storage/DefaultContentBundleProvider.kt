/*
 * ContentBundleLoader that hands a ContentDirectory straight to
 * ContentBundleUtils.loadContentBundle and adds no logic of its own.
 */
package content.storage

import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

class DefaultContentBundleProvider : ContentBundleLoader {
    override suspend fun loadBundle(contentProvider: ContentDirectory): ContentBundle =
        ContentBundleUtils.loadContentBundle(contentProvider)
}
