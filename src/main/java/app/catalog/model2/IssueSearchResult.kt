package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.ContentType
import e3.c_2

data class IssueSearchResult(
    @c_2("contentType")
    val contentType: ContentType = ContentType.ISSUE,
    @c_2("issue")
    val issue: CatalogIssue,
    @c_2("pageHits")
    val pageHits: List<PageHit>
) : SearchResult
