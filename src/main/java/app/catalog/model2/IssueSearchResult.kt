/*
 * Pairs one DefaultCatalogIssue with a list of PageHit entries as a SearchResult whose contentType
 * defaults to ContentType.ISSUE when built in Kotlin.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ContentType
import com.google.gson.annotations.SerializedName

data class IssueSearchResult(
    @SerializedName("contentType")
    override val contentType: ContentType = ContentType.ISSUE,
    @SerializedName("issue")
    val issue: DefaultCatalogIssue,
    @SerializedName("pageHits")
    val pageHits: List<PageHit>
) : SearchResult
