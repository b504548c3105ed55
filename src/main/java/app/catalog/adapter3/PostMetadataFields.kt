/*
 * Holds the data of a post metadata fragment: scalar fields plus lists of small wrapper classes
 * that each pair a typename with the fields of a nested fragment. Every class here implements
 * equals, hashCode and toString by hand over all its fields, so whole objects compare by value.
 * List fields compare through List.equals, which checks the wrappers element by element.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

/**
 * postType is the only required string. bundles, authors and taxonomies are required lists, while
 * bundleId, both HTML strings and the four block and resource lists may be null.
 */
class PostMetadataFields(
    val bundleId: String?,
    val postType: String,
    val bundles: List<Bundle2>,
    val authors: List<Author>,
    val taxonomies: List<Taxonomy>,
    val blocks: List<Block>?,
    val previewBlocks: List<PreviewBlock>?,
    val contentHtml: String?,
    val previewContentHtml: String?,
    val resources: List<Resource>?,
    val previewResources: List<PreviewResource>?
) : Fragment.Data {
    /**
     * Wraps one bundle entry. Two are equal only when both typename and bundleSummaryFields match,
     * which lets the bundles list compare by value.
     */
    class Bundle2(
        val typename: String,
        val bundleSummaryFields: BundleSummaryFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bundle2) return false
            if (typename != other.typename) return false
            if (bundleSummaryFields != other.bundleSummaryFields) return false
            return true
        }

        override fun hashCode(): Int {
            // With a typename hash h and a fields hash f the result is 31 * h + f; for h = 2 and f
            // = 5 that gives 67.
            var result = typename.hashCode()
            result = 31 * result + bundleSummaryFields.hashCode()
            return result
        }

        override fun toString(): String =
            "Bundle(" +
                "__typename=$typename, " +
                "bundleSummaryFields=$bundleSummaryFields" +
                ")"

    }

    /**
     * Author entry pairing typename with authorsFields; two are equal only when both parts match.
     */
    class Author(
        val typename: String,
        val authorsFields: AuthorsFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Author) return false
            if (typename != other.typename) return false
            if (authorsFields != other.authorsFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + authorsFields.hashCode()
            return result
        }

        override fun toString(): String =
            "Author(" +
                "__typename=$typename, " +
                "authorsFields=$authorsFields" +
                ")"

    }

    /**
     * Taxonomy entry whose hash folds typename and taxonomySummaryFields with the factor 31.
     */
    class Taxonomy(
        val typename: String,
        val taxonomySummaryFields: TaxonomySummaryFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Taxonomy) return false
            if (typename != other.typename) return false
            if (taxonomySummaryFields != other.taxonomySummaryFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + taxonomySummaryFields.hashCode()
            return result
        }

        override fun toString(): String =
            "Taxonomy(" +
                "__typename=$typename, " +
                "taxonomySummaryFields=$taxonomySummaryFields" +
                ")"

    }

    /**
     * Block and PreviewBlock carry the same field types, but each equals first checks its own
     * class. So a Block never equals a PreviewBlock, even with identical contents.
     */
    class Block(
        val typename: String,
        val postBlocksFields: PostBlocksFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Block) return false
            if (typename != other.typename) return false
            if (postBlocksFields != other.postBlocksFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + postBlocksFields.hashCode()
            return result
        }

        override fun toString(): String =
            "Block(" +
                "__typename=$typename, " +
                "postBlocksFields=$postBlocksFields" +
                ")"

    }

    /**
     * Used only for previewBlocks. Equality needs both typename and postBlocksFields to match.
     */
    class PreviewBlock(
        val typename: String,
        val postBlocksFields: PostBlocksFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreviewBlock) return false
            if (typename != other.typename) return false
            if (postBlocksFields != other.postBlocksFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + postBlocksFields.hashCode()
            return result
        }

        override fun toString(): String =
            "PreviewBlock(" +
                "__typename=$typename, " +
                "postBlocksFields=$postBlocksFields" +
                ")"

    }

    /**
     * Resource and PreviewResource both hold ResourceFields, yet their class checks keep them from
     * ever comparing equal to each other.
     */
    class Resource(
        val typename: String,
        val resourceFields: ResourceFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resource) return false
            if (typename != other.typename) return false
            if (resourceFields != other.resourceFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + resourceFields.hashCode()
            return result
        }

        override fun toString(): String =
            "Resource(" +
                "__typename=$typename, " +
                "resourceFields=$resourceFields" +
                ")"

    }

    class PreviewResource(
        val typename: String,
        val resourceFields: ResourceFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreviewResource) return false
            if (typename != other.typename) return false
            if (resourceFields != other.resourceFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + resourceFields.hashCode()
            return result
        }

        override fun toString(): String =
            "PreviewResource(" +
                "__typename=$typename, " +
                "resourceFields=$resourceFields" +
                ")"

    }

    /**
     * Compares all eleven fields. A null list and an empty list are not equal, so blocks = null
     * and blocks = emptyList() give unequal objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostMetadataFields) return false
        if (bundleId != other.bundleId) return false
        if (postType != other.postType) return false
        if (bundles != other.bundles) return false
        if (authors != other.authors) return false
        if (taxonomies != other.taxonomies) return false
        // List equality goes element by element and order matters, so the same blocks in a
        // different order make the objects unequal.
        if (blocks != other.blocks) return false
        if (previewBlocks != other.previewBlocks) return false
        if (contentHtml != other.contentHtml) return false
        if (previewContentHtml != other.previewContentHtml) return false
        if (resources != other.resources) return false
        if (previewResources != other.previewResources) return false
        return true
    }

    /**
     * Folds each field into result as 31 * result + fieldHash, in constructor order, so objects
     * that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        // A null bundleId starts the hash at 0.
        var result = bundleId?.hashCode() ?: 0
        result = 31 * result + postType.hashCode()
        result = 31 * result + bundles.hashCode()
        result = 31 * result + authors.hashCode()
        result = 31 * result + taxonomies.hashCode()
        // A null list adds 0 while an empty list adds its hash of 1, so null and empty blocks also
        // hash differently.
        result = 31 * result + (blocks?.hashCode() ?: 0)
        result = 31 * result + (previewBlocks?.hashCode() ?: 0)
        result = 31 * result + (contentHtml?.hashCode() ?: 0)
        result = 31 * result + (previewContentHtml?.hashCode() ?: 0)
        result = 31 * result + (resources?.hashCode() ?: 0)
        result = 31 * result + (previewResources?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists are printed through each wrapper's toString, so nested fragment data appears in full.
     */
    override fun toString(): String =
        "PostMetadataFields(" +
            "bundleId=$bundleId, " +
            "postType=$postType, " +
            "bundles=$bundles, " +
            "authors=$authors, " +
            "taxonomies=$taxonomies, " +
            "blocks=$blocks, " +
            "previewBlocks=$previewBlocks, " +
            "contentHtml=$contentHtml, " +
            "previewContentHtml=$previewContentHtml, " +
            "resources=$resources, " +
            "previewResources=$previewResources" +
            ")"

}
