/*
 * Adds an optional productId to DisplayData and extends its equality and hashing with it, so
 * objects of different concrete subclasses never compare equal.
 */
package app.model

abstract class Product
constructor(
    displayDescription: String,
    displayName: String,
    thumbnailUrl: String,
    val productId: String? = null
) : DisplayData(displayDescription = displayDescription, displayName = displayName, thumbnailUrl = thumbnailUrl) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes, not using an is check, keeps equality symmetric between
        // subclasses.
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        val that = other as Product

        return if (productId != null) productId == that.productId else that.productId == null

    }

    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        return result
    }
}
