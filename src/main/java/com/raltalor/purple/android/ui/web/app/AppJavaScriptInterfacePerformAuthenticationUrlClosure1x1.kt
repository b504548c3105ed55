package com.raltalor.purple.android.ui.web.app

/**
 * Supplies the message used when no valid url is provided.
 */
internal object AppJavaScriptInterfacePerformAuthenticationUrlClosure1x1 : () -> String {
    /**
     * Takes no input and always returns the same fixed message.
     */
    override fun invoke(): String {
        return "No valid url provided"
    }
}
