/*
 * Holds the data of a path-segment fragment: an identifier and its list of matches. Each Match
 * records its __typename and carries one nullable wrapper per possible concrete type, each
 * wrapping that type's fragment fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

data class PathSegmentFields(
  val identifier: String,
  val matches: List<Match>,
) : Fragment.Data {
  data class Match(
    val __typename: String,
    val onTaxonomyMatch: OnTaxonomyMatch?,
    val onCollectionMatch: OnCollectionMatch?,
    val onContentMatch: OnContentMatch?,
    val onRedirectMatch: OnRedirectMatch?,
  )

  data class OnTaxonomyMatch(
    val __typename: String,
    val taxonomyMatchFields: TaxonomyMatchFields,
  )

  data class OnCollectionMatch(
    val __typename: String,
    val collectionMatchFields: CollectionMatchFields,
  )

  data class OnContentMatch(
    val __typename: String,
    val contentMatchFields: ContentMatchFields,
  )

  data class OnRedirectMatch(
    val __typename: String,
    val redirectMatchFields: RedirectMatchFields,
  )
}
