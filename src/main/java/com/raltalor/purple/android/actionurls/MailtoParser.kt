/*
 * Splits a mailto Uri into its address part and the cc, subject, body and bcc header values.
 * Headers are parsed once, lazily, from the still-encoded query, and each value is decoded only
 * when it is read.
 */
package com.raltalor.purple.android.actionurls

import android.net.Uri

class MailtoParser(private val mailtoUri: Uri) {
    val schemeSpecificBase: String
        get() = mailtoUri.schemeSpecificPart.substringBefore("?")

    private val headers: Map<String, String> by lazy {
        // Parsing the encoded query keeps an escaped & or = inside a value from splitting it. For
        // example, "subject=Hi&body=a%20b" yields body "a b" once decoded.
        mailtoUri.encodedQuery.parseParams("&")
    }

    val cc: String?
        get() = headers["cc"].decode()

    val subject: String?
        get() = headers["subject"].decode()

    val body: String?
        get() = headers["body"].decode()

    val bcc: String?
        get() = headers["bcc"].decode()

    private fun String?.parseParams(
        separator: String,
        valueSeparator: String = "="
    ): Map<String, String> {
        return if (isNullOrEmpty()) {
            emptyMap()
        } else {
            this.split(separator)
                .associate {
                    val parts = it.split(valueSeparator)
                    // A key without "=" maps to "", and for a repeated key the last occurrence
                    // wins.
                    parts[0] to parts.getOrElse(1) { "" }
                }
        }
    }

    private fun String?.decode() = Uri.decode(this)
}
