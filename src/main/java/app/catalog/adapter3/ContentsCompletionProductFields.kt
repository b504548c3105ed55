/*
 * Holds two flags as a GraphQL fragment result, with equality and hashing over both fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment

class ContentsCompletionProductFields(
    val includesLatestContent: Boolean,
    val purchased: Boolean
) : Fragment.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentsCompletionProductFields) return false
        return includesLatestContent == other.includesLatestContent &&
                purchased == other.purchased
    }

    /**
     * Mixes the Boolean hashes with multiplier 31. On the JVM true hashes to 1231 and false to
     * 1237, so (true, false) gives 31*1231+1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = includesLatestContent.hashCode()
        result = 31 * result + purchased.hashCode()
        return result
    }

    override fun toString(): String = "ContentsCompletionProductFields(" +
            "includesLatestContent=$includesLatestContent, " +
            "purchased=$purchased" +
            ")"
}
