/*
 * Field-less singleton Route, a separate instance from EmptyRoute despite equal shape.
 */
package app.model2

object NoneRoute : Route
