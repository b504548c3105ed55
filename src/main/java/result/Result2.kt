package result

/**
 * The outcome of an operation that can fail: a [Result2.Success] holding the value, or a [Result2.Failure] holding
 * the error. [Result], [Success] and [Failure] name the same classes.
 */
sealed class Result2<out V, out E : Throwable> {

    data class Success<out V>(val value: V) : Result2<V, Nothing>()

    data class Failure<out E : Throwable>(val error: E) : Result2<Nothing, E>()
}

typealias Result<V, E> = Result2<V, E>

typealias Success<V> = Result2.Success<V>

typealias Failure<E> = Result2.Failure<E>

/** Runs [block], catching its exception as a [Failure]. */
inline fun <V> resultOf(block: () -> V): Result2<V, Exception> =
    try {
        Result2.Success(block())
    } catch (exception: Exception) {
        Result2.Failure(exception)
    }

/** The value, or null on failure. */
fun <V, E : Throwable> Result2<V, E>.getOrNull(): V? =
    when (this) {
        is Result2.Success -> value
        is Result2.Failure -> null
    }

/** The value, or [empty] on failure. */
fun <V, E : Throwable> Result2<V, E>.resultOrEmpty(empty: V): V =
    when (this) {
        is Result2.Success -> value
        is Result2.Failure -> empty
    }

/** The successful value transformed by [transform]; a failure stays as it is. */
inline fun <V, E : Throwable, U> Result2<V, E>.map(transform: (V) -> U): Result2<U, E> =
    when (this) {
        is Result2.Success -> Result2.Success(transform(value))
        is Result2.Failure -> this
    }

/** The result of [transform] applied to the successful value; a failure stays as it is. */
inline fun <V, E : Throwable, U> Result2<V, E>.flatMap(transform: (V) -> Result2<U, E>): Result2<U, E> =
    when (this) {
        is Result2.Success -> transform(value)
        is Result2.Failure -> this
    }

/** Runs [action] with the successful value and returns this result. */
inline fun <V, E : Throwable> Result2<V, E>.onSuccess(action: (V) -> Unit): Result2<V, E> {
    if (this is Result2.Success) {
        action(value)
    }
    return this
}

/** The receipts of a successful result joined with the given [receipts], each once; only [receipts] on failure. */
fun <T> Result2<List<T>, Throwable>.withReceipts(receipts: List<T>): List<T> =
    (getOrNull().orEmpty() + receipts).distinct()
