package app.model2

/**
 * Interface for nodes that carry an optional identifier.
 * */
interface Identifiable {
    /**
     * Null means no identifier; several implementations fix it at null.
     */
    val id: String?
}
