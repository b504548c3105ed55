/*
 * Supplies a message with the exception's text, which reads null if the exception has none.
 */
package com.raltalor.purple.android

internal class MainActivityHandleDeepLinksClosure3(private val exception: Exception) : () -> String {

    override fun invoke() = "Error parsing deep link: ${exception.message}"
}
