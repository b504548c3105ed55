/*
 * Holds the to, cc and bcc address lists of a feedback email. fromJson reads each list from a JSON
 * array of the same name, and a null object, missing key or non-array value gives an empty list.
 */
package com.raltalor.purple.android.feedback

import org.json.JSONObject

data class FeedbackEmailRecipients(
    val to: List<String> = emptyList(),
    val cc: List<String> = emptyList(),
    val bcc: List<String> = emptyList()
) {

    companion object {

        fun fromJson(json: JSONObject?): FeedbackEmailRecipients {
            return FeedbackEmailRecipients(
                to = json?.optJSONArray("to")?.toStringSequence()?.toList() ?: emptyList(),
                cc = json?.optJSONArray("cc")?.toStringSequence()?.toList() ?: emptyList(),
                bcc = json?.optJSONArray("bcc")?.toStringSequence()?.toList() ?: emptyList()
            )
        }
    }
}
