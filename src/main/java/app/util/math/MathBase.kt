/*
 * Declares an empty open class with no members, so others can extend it.
 */
package app.util.math

public open class MathBase
