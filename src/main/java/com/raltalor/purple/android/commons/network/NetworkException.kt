package com.raltalor.purple.android.commons.network

import java.io.IOException

/** A request failed for a network reason. */
class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message ?: cause?.message, cause)
