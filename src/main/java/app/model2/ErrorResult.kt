/*
 * Wraps a thrown error as an Identifiable whose id is always null.
 */
package app.model2

class ErrorResult(val cause: Throwable) : Identifiable {
    override val id: String? = null
}
