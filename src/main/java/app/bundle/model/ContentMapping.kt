/*
 * Converts content-bundle records into the serializable models, turning each Content into an
 * IssuePage and each NavigationNode into a TocEntry. Localized texts are picked through
 * ContentBundleUtils.getLocalizedText, and any URL present has its scheme stripped while absent
 * ones stay null.
 */
package app.bundle.model

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.bundle.NavigationNode
import com.raltalor.purple.android.ui.web.stripScheme

/**
 * Sharing becomes a flag: sharingEnabled is true exactly when sharing exists, and sharingText and
 * sharingURL are null otherwise.
 */
fun Content.toIssuePage() = IssuePage(
    id = id,
    pageIndex = pageIndex,
    pageNumber = pageNumber,
    pageLabel = pageLabel,
    title = ContentBundleUtils.getLocalizedText(titles),
    shortTitle = ContentBundleUtils.getLocalizedText(sections),
    alias = alias,
    showPurchaseSuggestion = isPreviewContent,
    placeholder = isPlaceholder,
    excludeFromPaging = isExcludeFromPaging,
    targetURL = targetUrl?.stripScheme(),
    thumbnailURL = thumbnailUrl?.stripScheme(),
    sharingEnabled = sharing != null,
    sharingText = sharing?.text,
    sharingURL = sharing?.externalUrl,
    customData = customData,
)

fun NavigationNode.toTocEntry() = TocEntry(
    pageId = pageId,
    pageAlias = pageAlias,
    title = ContentBundleUtils.getLocalizedText(titles),
    section = ContentBundleUtils.getLocalizedText(sections),
    shortTitle = shortTitle,
    teaser = ContentBundleUtils.getLocalizedText(descriptions),
    thumbnailURL = iconUrl?.stripScheme()
)
