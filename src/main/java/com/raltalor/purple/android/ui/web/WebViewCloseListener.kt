package com.raltalor.purple.android.ui.web

/** A view, activity or fragment that can close the web view it shows when the page asks `_purple.closeView()`. */
interface WebViewCloseListener {

    fun close()
}
