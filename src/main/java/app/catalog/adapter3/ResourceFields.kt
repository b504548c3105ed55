/*
 * Holds the resourceFields fragment: a resource's length, id, ResourceType, url and a list of
 * Property2 entries, each pairing a type name with PropertyFields. Both classes compare and hash
 * by value, and the properties list is compared element by element in order. Property2 is what
 * PropertyWrapperAdapter2 builds when it parses.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * A type representing the fragment resourceFields.
 */
class ResourceFields(
    val contentLength: Long,
    val id: String,
    val type: ResourceType,
    val url: String,
    val properties: /* non-null */ List<Property2>
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFields) return false
        if (contentLength != other.contentLength) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (properties != other.properties) return false
        return true
    }

    override fun hashCode(): Int {
        // Long hashes as its high 32 bits XOR its low 32 bits, so a contentLength of 0 starts the
        // result at 0, making the hash 31 * 0 + id.hashCode() after the next step.
        var result = contentLength.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String = "ResourceFields(contentLength=$contentLength, id=$id, type=$type, url=$url, properties=$properties)"

    class Property2(
        val typename: String,
        val propertyFields: PropertyFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Property2) return false
            if (typename != other.typename) return false
            if (propertyFields != other.propertyFields) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + propertyFields.hashCode()
            return result
        }

        /**
         * Prints the label Property, not Property2, and shows the typename property as __typename.
         */
        override fun toString(): String = "Property(__typename=$typename, propertyFields=$propertyFields)"
    }
}
