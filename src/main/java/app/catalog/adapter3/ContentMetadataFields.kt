/*
 * Holds one content item's metadata as an immutable value with field-by-field equality, a matching
 * hash and a readable text form. The nested classes carry its publication reference and the
 * elements of its properties, thumbnails and SEO lists. Each nested list element pairs a
 * __typename string with a fragment data object, and compares and hashes on exactly those two
 * fields. Every property is a val set in the constructor, so an instance's hash stays fixed while
 * its parts stay unchanged, and instances can serve as map keys or set members.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.Access
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Implementing Fragment.Data lets Apollo treat this class as a fragment's result. Only alias,
 * externalId, unpublishDate, productId and seoMetadata may be null; every other property must be
 * non-null when the object is constructed.
 */
class ContentMetadataFields(
    val id: String,
    val version: Int,
    val name: String,
    val description: String,
    val index: Int,
    val alias: String?,
    val externalId: String?,
    val publicationDate: String,
    val unpublishDate: String?,
    val lastModified: String,
    val access: Access,
    val publication: Publication,
    val productId: String?,
    val properties: List<Property2>,
    val thumbnails: List<Thumbnail>,
    val seoMetadata: List<SeoMetadatum>?
) : Fragment.Data {
    /**
     * Compares all sixteen properties in declaration order and returns false at the first
     * difference. Lists compare element by element in order. The date fields compare as raw text,
     * so two spellings of the same moment count as different. A null seoMetadata never equals an
     * empty list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentMetadataFields) return false
        if (id != other.id) return false
        if (version != other.version) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (index != other.index) return false
        if (alias != other.alias) return false
        if (externalId != other.externalId) return false
        if (publicationDate != other.publicationDate) return false
        if (unpublishDate != other.unpublishDate) return false
        if (lastModified != other.lastModified) return false
        if (access != other.access) return false
        if (publication != other.publication) return false
        if (productId != other.productId) return false
        if (properties != other.properties) return false
        if (thumbnails != other.thumbnails) return false
        if (seoMetadata != other.seoMetadata) return false

        return true
    }

    /**
     * Folds the same sixteen properties as equals, so equal instances hash equal as long as the
     * nested types keep equals and hashCode consistent. Each step multiplies the running value by
     * 31 and adds the next hash, with null counted as 0, and Int overflow wraps silently. For
     * example, a null seoMetadata adds 0 at the last step, while an empty list adds 1, which is
     * the List hash of no elements.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        result = 31 * result + publicationDate.hashCode()
        result = 31 * result + (unpublishDate?.hashCode() ?: 0)
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + access.hashCode()
        result = 31 * result + publication.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        result = 31 * result + thumbnails.hashCode()
        result = 31 * result + (seoMetadata?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds one line that names every property. Nulls print as the text null, and nested values
     * use their own toString, so the result grows with the number of properties and thumbnails.
     */
    override fun toString(): String {
        return "ContentMetadataFields(" +
                "id=$id, " +
                "version=$version, " +
                "name=$name, " +
                "description=$description, " +
                "index=$index, " +
                "alias=$alias, " +
                "externalId=$externalId, " +
                "publicationDate=$publicationDate, " +
                "unpublishDate=$unpublishDate, " +
                "lastModified=$lastModified, " +
                "access=$access, " +
                "publication=$publication, " +
                "productId=$productId, " +
                "properties=$properties, " +
                "thumbnails=$thumbnails, " +
                "seoMetadata=$seoMetadata" +
                ")"
    }

    /**
     * One element of properties: the GraphQL __typename paired with the property fragment's data.
     * Equality and hash use both, so the same fragment data under a different typename is a
     * different element.
     */
    class Property2(
        val __typename: String,
        val propertyFields: PropertyFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Property2) return false
            if (__typename != other.__typename) return false
            if (propertyFields != other.propertyFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + propertyFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "Property(" +
                    "__typename=$__typename, " +
                    "propertyFields=$propertyFields" +
                    ")"
        }
    }

    /**
     * The publication the item belongs to, identified by its id and its PublicationType.
     */
    class Publication(
        val id: String,
        val type: PublicationType
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Publication) return false
            if (id != other.id) return false
            if (type != other.type) return false

            return true
        }

        /**
         * Uses the same 31-based fold as the outer class, over two fields. If id.hashCode() is 1
         * and type.hashCode() is 2, the result is 31 * 1 + 2 = 33.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Publication(" +
                    "id=$id, " +
                    "type=$type" +
                    ")"
        }
    }

    /**
     * One SEO element: __typename plus the SEO fragment's data, compared and hashed on both.
     */
    class SeoMetadatum(
        val __typename: String,
        val seoFields: SeoFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeoMetadatum) return false
            if (__typename != other.__typename) return false
            if (seoFields != other.seoFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + seoFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "SeoMetadatum(" +
                    "__typename=$__typename, " +
                    "seoFields=$seoFields" +
                    ")"
        }
    }

    /**
     * One thumbnail: __typename plus the thumbnail fragment's data, compared and hashed on both.
     */
    class Thumbnail(
        val __typename: String,
        val thumbnailFields: ThumbnailFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Thumbnail) return false
            if (__typename != other.__typename) return false
            if (thumbnailFields != other.thumbnailFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + thumbnailFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "Thumbnail(" +
                    "__typename=$__typename, " +
                    "thumbnailFields=$thumbnailFields" +
                    ")"
        }
    }
}
