/*
 * Holds the id and name selected for a collection match as fragment data.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class CollectionMatchFields(
    val id: String,
    val name: String
) : Fragment.Data {
}
