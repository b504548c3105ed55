package app.catalog.model2

/**
 * An element that identifies itself by using the [id] property.
 */
interface Identifiable {

    /**
     * Returns the id of this element.
     */
    val id: String
}
