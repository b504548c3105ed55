/*
 * Holds an issue's content length, optional preview length and page count.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class IssueMetadataFields(
    val contentLength: Long,
    val previewContentLength: Long?,
    val numberOfPages: Int,
) : Fragment.Data
