/*
 * Supplies, on each call, a message naming the deep link URI.
 */
package com.raltalor.purple.android

import android.net.Uri

internal class MainActivityHandleDeepLinksClosure2x1(private val uri: Uri) : () -> String {

    override fun invoke() = "Executing deep link: $uri"
}
