package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.ForbiddenException
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.PaymentRequiredException
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.xar.HttpException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.UnknownHostException

/*
 * Utility functions for mapping download-related exceptions to [IOException] or [DownloadFailureCause].
 */

/**
 * Extension function for [HttpException] to convert it into an [IOException] based on its response status code.
 */
fun HttpException.toIOException(): IOException = fromResponseCode(response.code, response.message, this)

/**
 * Extension on [Throwable] that returns the root cause of the exception chain.
 */
val Throwable.rootCause: Throwable
    get() = generateSequence(this) { it.cause }.last()

/**
 * Utility function to create an appropriate [IOException] derived class based on an HTTP response code.
 */
fun fromResponseCode(responseCode: Int, message: String, cause: Throwable? = null): IOException {
    // Only 400, 402, 403 and 404 get dedicated types. Every other code, including 2xx and 5xx,
    // becomes a plain IOException that keeps the code and message in its text.
    return when (responseCode) {
        400, 404 -> InvalidRequestException("File not available for download: $responseCode $message", cause)
        // 402 and 403 both map to PAYMENT_REQUIRED in toFailureCause.
        402 -> PaymentRequiredException(cause)
        403 -> ForbiddenException(cause)
        else -> IOException("Unknown response code: $responseCode $message", cause)
    }
}

/**
 * Extension function on [Throwable] that provides a [DownloadFailureCause] mapping based on the exception type.
 */
fun Throwable.toFailureCause(): DownloadFailureCause = when (this) {
    is PaymentRequiredException, is ForbiddenException -> DownloadFailureCause.PAYMENT_REQUIRED
    is FileNotFoundException -> DownloadFailureCause.NOT_FOUND
    is NotEnoughFreeSpaceException -> DownloadFailureCause.INSUFFICIENT_SPACE
    is NetworkException, is UnknownHostException, is IOException -> DownloadFailureCause.NETWORK
    else -> DownloadFailureCause.UNKNOWN
}

/**
 * Extension function on [Throwable] that unwraps a [DownloadException].
 */
fun Throwable.unwrapDownloadException(): Throwable = if (this is DownloadException) {
    // Peels nested wrappers, e.g. DownloadException(DownloadException(IOException)) gives the
    // IOException. A wrapper with no cause is returned itself.
    cause?.unwrapDownloadException() ?: this
} else {
    this
}
