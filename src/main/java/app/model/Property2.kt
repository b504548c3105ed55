/*
 * Holds a name/value pair with a string id, optionally linked by mutable ids to an issue,
 * publication, subscription or category. Equality, hashing and the debug text all cover the same
 * seven fields.
 */
package app.model

import java.util.UUID

class Property2 @JvmOverloads constructor(
    val id: String,
    val name: String,
    val value: String
) : ConnectionStateInfo() {

    var issueId: String? = null
    var publicationId: String? = null
    var subscriptionId: String? = null
    var categoryId: String? = null

    /**
     * Gets a random UUID id and no links, so two pairs built this way with equal name and value
     * still compare unequal.
     */
    constructor(name: String, value: String) : this(UUID.randomUUID().toString(), name, value)

    /**
     * All seven fields must match, and a null matches only null. The link ids are vars, so they
     * should not change while the instance is a hash set member or map key.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as Property2

        if (id != that.id) return false
        if (name != that.name) return false
        if (value != that.value) return false
        if (if (issueId != null) issueId != that.issueId else that.issueId != null) return false
        if (if (publicationId != null) publicationId != that.publicationId else that.publicationId != null) return false
        if (if (subscriptionId != null) subscriptionId != that.subscriptionId else that.subscriptionId != null) return false
        return if (categoryId != null) categoryId == that.categoryId else that.categoryId == null

    }

    /**
     * Folds the fields in equals order with factor 31, and a null link adds 0.
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (publicationId?.hashCode() ?: 0)
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Property{" +
                "mId='" + id + '\''.toString() +
                ", mName='" + name + '\''.toString() +
                ", mValue='" + value + '\''.toString() +
                ", mIssueId='" + issueId + '\''.toString() +
                ", mPublicationId='" + publicationId + '\''.toString() +
                ", mSubscriptionId='" + subscriptionId + '\''.toString() +
                ", mCategoryId='" + categoryId + '\''.toString() +
                '}'.toString()
    }

    companion object
}
