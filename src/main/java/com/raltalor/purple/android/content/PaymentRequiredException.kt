package com.raltalor.purple.android.content

import java.io.IOException

/** The content has to be bought first (HTTP 402). */
class PaymentRequiredException(cause: Throwable? = null) : IOException("Payment required", cause)
