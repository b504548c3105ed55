package result

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getOr

/** The receipts of a successful result joined with the given [receipts], each once; only [receipts] on failure. */
fun <T> Result<List<T>, Throwable>.withReceipts(receipts: List<T>): List<T> =
    (getOr(emptyList()) + receipts).distinct()
