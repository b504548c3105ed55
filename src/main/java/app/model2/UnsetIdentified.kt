/*
 * Identifiable with no fields whose id is fixed at null.
 */
package app.model2

class UnsetIdentified : Identifiable {
    override val id: String? = null
}
