/*
 * Carries one resource's contentLength, id, type and url, all of which must be present.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.ResourceType

data class IssueResourceFields(
    val contentLength: Long,
    val id: String,
    val type: ResourceType,
    val url: String,
) : Fragment.Data
