/*
 * Immutable value for one redirect match: id, identifier, redirect type, target and status code,
 * with equality, hash and text form built from all five fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.RedirectType

class RedirectMatchFields(
    val id: String,
    val identifier: String,
    val redirectType: RedirectType,
    val target: String,
    val statusCode: Int
) : Fragment.Data {
    /**
     * Compares the five fields in declaration order. identifier and target compare as exact text,
     * so a difference in letter case makes two matches unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectMatchFields) return false
        if (id != other.id) return false
        if (identifier != other.identifier) return false
        if (redirectType != other.redirectType) return false
        if (target != other.target) return false
        if (statusCode != other.statusCode) return false

        return true
    }

    /**
     * Folds the same five fields as equals using the 31 multiplier. An Int hashes to its own
     * value, so a statusCode of 301 adds 301 at the last step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + redirectType.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + statusCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "RedirectMatchFields(" +
            "id=$id, " +
            "identifier=$identifier, " +
            "redirectType=$redirectType, " +
            "target=$target, " +
            "statusCode=$statusCode" +
            ")"
    }
}
