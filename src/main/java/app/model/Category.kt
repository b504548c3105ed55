package app.model

/**
 * A category of the legacy kiosk database (table categories).
 */
data class Category(
    val id: String,
    val name: String,
    val thumbnailUrl: String,
    val parentId: String?
)
