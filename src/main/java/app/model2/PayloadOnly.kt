/*
 * Identifiable carrying only a nullable payload map; its id is always null.
 */
package app.model2

class PayloadOnly(val payload: Map<String, Any?>?) : Identifiable {
    override val id: String? = null
}
