package app.model.content

/**
 * A legacy kiosk row which carries properties (name -> value).
 */
interface PropertyProvider {
    val id: String
    val name: String

    fun getPropertyMap(): Map<String, String>
}
