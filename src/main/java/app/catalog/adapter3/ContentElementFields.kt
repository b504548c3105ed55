/*
 * Holds an optional content and sortIndex; Content pairs the JSON __typename with the fields read
 * for it.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class ContentElementFields(
    val content: Content?,
    val sortIndex: Int?,
) : Fragment.Data {
    data class Content(
        val __typename: String,
        val contentFields: ContentFields,
    )
}
