/*
 * Declares a MathBase subclass whose private constructor blocks creating instances from outside.
 */
package app.util.math

public class MathUtils private constructor() : MathBase()
