/*
 * Builds content-state and local-content values from catalog database records and issue state. The
 * three LocalContent builders differ only in which name field they pass and the ContentType tag
 * they set.
 */
package app.catalog.state

import com.raltalor.purple.android.catalog.graphql.ContentType
import app.catalog.db.DatabaseCatalogBundle
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.CatalogPost
import app.catalog.db.PreviewIssue
import app.catalog.model2.CatalogIssueState

/**
 * The issue state's issueId becomes contentId, and the other five fields are copied across in
 * constructor order.
 */
fun CatalogIssueState.toCatalogContentState() =
  CatalogContentState(
    issueId,
    installState,
    updateAvailable,
    downloading,
    progress,
    error
  )

fun DatabaseCatalogBundle.toBundleContent(state: CatalogContentState) =
  LocalContent(id, version, name, publicationId, ContentType.BUNDLE, state)

fun DatabaseCatalogIssue.toIssueContent(state: CatalogContentState) =
  LocalContent(id, version, title, publicationId, ContentType.ISSUE, state)

fun CatalogPost.toPostContent(state: CatalogContentState) =
  LocalContent(id, version, title, publicationId, ContentType.POST, state)

/**
 * Unlike the other builders, this one takes the raw issue state and converts it itself.
 */
fun PreviewIssue.toPreviewIssueContent(previewIssueState: CatalogIssueState) =
  LocalPreviewIssueContent(
    id,
    version,
    publicationId,
    issueId,
    previewIssueState.toCatalogContentState()
  )
