/*
 * Holds one taxonomy match; only parentIdentifier may be null, and every other field is required.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class TaxonomyMatchFields(
    val id: String,
    val taxonomyType: String,
    val name: String,
    val identifier: String,
    val parentIdentifier: String?
) : Fragment.Data
