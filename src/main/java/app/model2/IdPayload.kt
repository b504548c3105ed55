/*
 * Pairs an optional id with an optional map of nullable values.
 */
package app.model2

class IdPayload(
    override val id: String?,
    val payload: Map<String, Any?>?
): Identifiable
