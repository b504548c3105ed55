package app.util.math

/**
 * Returns the closest `Int` value for this [Float] value, as computed by [Math.round].
 *
 * @throws IllegalArgumentException when this value is `NaN`.
 */
public inline fun Float.roundToInt(): Int {
    // Math.round would return 0 for NaN, so NaN is rejected here.
    if (isNaN())
        throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}
