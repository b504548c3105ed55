/*
 * Fragment data pairing a next-page flag with an optional end cursor.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PageInfoFields (
    val hasNextPage: Boolean,
    val endCursor: String?
) : Fragment.Data
