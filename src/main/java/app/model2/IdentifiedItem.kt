/*
 * Identifiable holding only the optional id given at construction.
 */
package app.model2

class IdentifiedItem(override val id: String?): Identifiable
