/*
 * Holds the postResources fragment: two lists, resources and previewResources, whose elements each
 * pair a type name with an IssueResourceFields value. Resource and PreviewResource have the same
 * shape but are separate classes, and each equals checks its own class, so an element of one list
 * never equals an element of the other. Equality and hashing compare every list element in order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

/**
 * A type representing the fragment postResources.
 */
class PostResources(
    val resources: /* non-null */ List<Resource>,
    val previewResources: /* non-null */ List<PreviewResource>
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostResources) return false
        if (resources != other.resources) return false
        if (previewResources != other.previewResources) return false
        return true
    }

    /**
     * Swapping the two lists changes the hash. Two empty lists give 31 * 1 + 1 = 32.
     */
    override fun hashCode(): Int {
        var result = resources.hashCode()
        result = 31 * result + previewResources.hashCode()
        return result
    }

    override fun toString(): String = "PostResources(resources=$resources, previewResources=$previewResources)"

    class Resource(
        val typename: String,
        val issueResourceFields: IssueResourceFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resource) return false
            if (typename != other.typename) return false
            if (issueResourceFields != other.issueResourceFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + issueResourceFields.hashCode()
            return result
        }

        /**
         * Prints the label __typename for the typename property.
         */
        override fun toString(): String = "Resource(__typename=$typename, issueResourceFields=$issueResourceFields)"
    }

    class PreviewResource(
        val typename: String,
        val issueResourceFields: IssueResourceFields
    ) {
        /**
         * Matches Resource.equals field for field, but an instance is never equal to a Resource
         * that holds the same values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreviewResource) return false
            if (typename != other.typename) return false
            if (issueResourceFields != other.issueResourceFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + issueResourceFields.hashCode()
            return result
        }

        override fun toString(): String = "PreviewResource(__typename=$typename, issueResourceFields=$issueResourceFields)"
    }
}
