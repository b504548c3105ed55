package util

/** Allows for exhaustive checks with when statements of options. */
inline fun <T : Any> T.exhaustive(): T = this
