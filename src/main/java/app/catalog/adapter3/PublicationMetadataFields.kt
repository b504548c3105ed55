/*
 * Holds a publication's metadata fragment together with nested Property, TocSettings and Thumbnail
 * values. Each class has value equality, a matching hashCode and a field-by-field toString. Outer
 * equality depends on the nested classes' equals, because the thumbnail and property lists and
 * tocSettings are compared with ==.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.PublicationType
import com.raltalor.purple.android.catalog.type.TocStyle

/**
 * Only externalId, language and currentContentId may be null. Every other field must be set at
 * construction.
 */
class PublicationMetadataFields(
  val id: String,
  val externalId: String?,
  val name: String,
  val description: String,
  val type: PublicationType,
  val index: Int,
  val language: String?,
  val currentContentId: String?,
  val thumbnails: List<Thumbnail>,
  val properties: List<Property>,
  val tocSettings: TocSettings
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PublicationMetadataFields) return false
    // Lists compare element by element in order, so the same properties in a different order make
    // two instances unequal.
    return id == other.id &&
        externalId == other.externalId &&
        name == other.name &&
        description == other.description &&
        type == other.type &&
        index == other.index &&
        language == other.language &&
        currentContentId == other.currentContentId &&
        thumbnails == other.thumbnails &&
        properties == other.properties &&
        tocSettings == other.tocSettings
  }

  /**
   * Folds each field into the result as result*31 + hash. Nullable fields use Kotlin's null-safe
   * hashCode, which gives 0 for null. index adds its own Int value, so index 3 adds 3 to 31 times
   * the running result.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + externalId.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + index
    result = 31 * result + language.hashCode()
    result = 31 * result + currentContentId.hashCode()
    result = 31 * result + thumbnails.hashCode()
    result = 31 * result + properties.hashCode()
    result = 31 * result + tocSettings.hashCode()
    return result
  }

  override fun toString(): String = "PublicationMetadataFields(" +
      "id=$id, " +
      "externalId=$externalId, " +
      "name=$name, " +
      "description=$description, " +
      "type=$type, " +
      "index=$index, " +
      "language=$language, " +
      "currentContentId=$currentContentId, " +
      "thumbnails=$thumbnails, " +
      "properties=$properties, " +
      "tocSettings=$tocSettings" +
      ")"

  /**
   * Pairs a GraphQL __typename with one PropertyFields fragment. Its toString labels typename as
   * __typename.
   */
  class Property(
    val typename: String,
    val propertyFields: PropertyFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Property) return false
      return typename == other.typename &&
          propertyFields == other.propertyFields
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = 31 * result + propertyFields.hashCode()
      return result
    }

    override fun toString(): String = "Property(" +
        "__typename=$typename, " +
        "propertyFields=$propertyFields" +
        ")"
  }

  /**
   * Holds the pageLabelsEnabled flag and a TocStyle, and both take part in equals and hashCode.
   */
  class TocSettings(
    val pageLabelsEnabled: Boolean,
    val style: TocStyle
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TocSettings) return false
      return pageLabelsEnabled == other.pageLabelsEnabled &&
          style == other.style
    }

    /**
     * With pageLabelsEnabled false, the start value is 1237 on the JVM, so the hash is 31*1237
     * plus the style's hash.
     */
    override fun hashCode(): Int {
      var result = pageLabelsEnabled.hashCode()
      result = 31 * result + style.hashCode()
      return result
    }

    override fun toString(): String = "TocSettings(" +
        "pageLabelsEnabled=$pageLabelsEnabled, " +
        "style=$style" +
        ")"
  }

  /**
   * Same shape as Property, but holds one ThumbnailFields fragment.
   */
  class Thumbnail(
    val typename: String,
    val thumbnailFields: ThumbnailFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Thumbnail) return false
      return typename == other.typename &&
          thumbnailFields == other.thumbnailFields
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = 31 * result + thumbnailFields.hashCode()
      return result
    }

    override fun toString(): String = "Thumbnail(" +
        "__typename=$typename, " +
        "thumbnailFields=$thumbnailFields" +
        ")"
  }
}
