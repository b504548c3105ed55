/*
 * Holds a GraphQL content filter as an immutable value: each field is an optional criterion on one
 * content property, and AND and OR hold nested lists of further filters, so one filter can form a
 * tree of conditions. The equals, hashCode and toString methods each walk every field in the same
 * declaration order, and through the nested lists they recurse into child filters, so their cost
 * grows with the size of the tree. Equal filters always hash alike because both methods read the
 * same twenty-two fields.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

class ContentFilter(
  val AND: Optional<List<ContentFilter>?> = Optional.Absent,
  val OR: Optional<List<ContentFilter>?> = Optional.Absent,
  val access: Optional<AccessFilter?> = Optional.Absent,
  val alias: Optional<StringFilter?> = Optional.Absent,
  val authors: Optional<AuthorsFilter?> = Optional.Absent,
  val bundleType: Optional<BundleTypeFilter?> = Optional.Absent,
  val categories: Optional<StringListFilter?> = Optional.Absent,
  val contentType: Optional<ContentTypeFilter?> = Optional.Absent,
  val description: Optional<StringFilter?> = Optional.Absent,
  val externalId: Optional<StringFilter?> = Optional.Absent,
  val id: Optional<StringFilter?> = Optional.Absent,
  val bundleId: Optional<StringFilter?> = Optional.Absent,
  val lastModified: Optional<DateFilter?> = Optional.Absent,
  val name: Optional<StringFilter?> = Optional.Absent,
  val postType: Optional<StringFilter?> = Optional.Absent,
  val productId: Optional<StringFilter?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent,
  val publication: Optional<PublicationFilter?> = Optional.Absent,
  val publicationDate: Optional<DateFilter?> = Optional.Absent,
  val purchased: Optional<BooleanFilter?> = Optional.Absent,
  val tags: Optional<StringListFilter?> = Optional.Absent,
  val taxonomies: Optional<TaxonomyListFilter?> = Optional.Absent,
) {
  /**
   * Returns at the first differing field; Absent and Present(null) count as different, and AND or
   * OR lists compare element by element in order, so the same children in another order make the
   * filters unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentFilter) return false
    // AND and OR are checked first, so a mismatch in nested children is found before any leaf
    // criterion is compared.
    if (this.AND != other.AND) return false
    if (this.OR != other.OR) return false
    if (this.access != other.access) return false
    if (this.alias != other.alias) return false
    if (this.authors != other.authors) return false
    if (this.bundleType != other.bundleType) return false
    if (this.categories != other.categories) return false
    if (this.contentType != other.contentType) return false
    if (this.description != other.description) return false
    if (this.externalId != other.externalId) return false
    if (this.id != other.id) return false
    if (this.bundleId != other.bundleId) return false
    if (this.lastModified != other.lastModified) return false
    if (this.name != other.name) return false
    if (this.postType != other.postType) return false
    if (this.productId != other.productId) return false
    if (this.properties != other.properties) return false
    if (this.publication != other.publication) return false
    if (this.publicationDate != other.publicationDate) return false
    if (this.purchased != other.purchased) return false
    if (this.tags != other.tags) return false
    if (this.taxonomies != other.taxonomies) return false
    return true
  }

  /**
   * Folds the field hashes left to right as result = 31 * result + next, with Int overflow
   * wrapping silently; for two fields hashing 1 and 2 this gives 31 * 1 + 2 = 33.
   */
  override fun hashCode(): Int {
    var __result = AND.hashCode()
    __result = 31 * __result + OR.hashCode()
    __result = 31 * __result + access.hashCode()
    __result = 31 * __result + alias.hashCode()
    __result = 31 * __result + authors.hashCode()
    __result = 31 * __result + bundleType.hashCode()
    __result = 31 * __result + categories.hashCode()
    __result = 31 * __result + contentType.hashCode()
    __result = 31 * __result + description.hashCode()
    __result = 31 * __result + externalId.hashCode()
    __result = 31 * __result + id.hashCode()
    __result = 31 * __result + bundleId.hashCode()
    __result = 31 * __result + lastModified.hashCode()
    __result = 31 * __result + name.hashCode()
    __result = 31 * __result + postType.hashCode()
    __result = 31 * __result + productId.hashCode()
    __result = 31 * __result + properties.hashCode()
    __result = 31 * __result + publication.hashCode()
    __result = 31 * __result + publicationDate.hashCode()
    __result = 31 * __result + purchased.hashCode()
    __result = 31 * __result + tags.hashCode()
    __result = 31 * __result + taxonomies.hashCode()
    return __result
  }

  /**
   * Prints every field, including the Absent ones, and expands nested AND and OR filters in full,
   * so the text of a deep tree can be long.
   */
  override fun toString(): String = "ContentFilter(AND=$AND, OR=$OR, access=$access, alias=$alias, authors=$authors, " +
      "bundleType=$bundleType, categories=$categories, contentType=$contentType, description=$description, " +
      "externalId=$externalId, id=$id, bundleId=$bundleId, lastModified=$lastModified, name=$name, " +
      "postType=$postType, productId=$productId, properties=$properties, publication=$publication, " +
      "publicationDate=$publicationDate, purchased=$purchased, tags=$tags, taxonomies=$taxonomies)"
}
