package util

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result as Result2

/**
 * Returns the encapsulated value if this instance represents [success][Result2.Success] or throws the encapsulated
 * [Throwable][Result2.Failure.error] exception if it is [failure][Result2.Failure].
 */
fun <V : Any, E : Throwable> Result2<V, E>.getOrThrow(): V =
    when (this) {
        is Ok -> value
        is Err -> throw error
    }.exhaustive()
