/*
 * Field-less singleton Route; every reference is the same instance.
 */
package app.model2

object EmptyRoute : Route
