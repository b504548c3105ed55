package com.raltalor.purple.android.kiosk.purple.billing.google

/**
 * Message on parsing failure.
 *
 * @param input Input which could not be parsed.
 */
internal class GoogleBillingServiceRestorePurchaseReceiptsClosure3x1(private val input: String, private val exception: Exception) :
    () -> Any? {
    /**
     * A null exception message is rendered as "null"; input "abc" gives "Could not parse 'abc':
     * null".
     */
    override fun invoke(): Any? {
        return "Could not parse '$input': ${exception.message}"
    }
}
