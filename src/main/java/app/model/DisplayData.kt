package app.model

/**
 * Base class of the legacy kiosk rows which are shown in the kiosk: description, name and thumbnail.
 */
abstract class DisplayData(
    val displayDescription: String,
    val displayName: String,
    val thumbnailUrl: String
) : ConnectionStateInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as DisplayData

        if (displayDescription != that.displayDescription) return false
        if (displayName != that.displayName) return false
        return thumbnailUrl == that.thumbnailUrl
    }

    override fun hashCode(): Int {
        var result: Int = displayDescription.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        return result
    }
}
