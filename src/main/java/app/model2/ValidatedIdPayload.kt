/*
 * Like IdPayload, but the payload map itself cannot be null.
 */
package app.model2

class ValidatedIdPayload(
    override val id: String?,
    val payload: Map<String, Any?>
): Identifiable
