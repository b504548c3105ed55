/*
 * Parses a feedback email configuration from a JSON string; a missing "recipients" object reaches
 * FeedbackEmailRecipients.fromJson as null, which turns it into empty lists.
 */
package com.raltalor.purple.android.feedback

import org.json.JSONObject

data class FeedbackEmailConfig constructor(
    val recipients: FeedbackEmailRecipients
) {

    companion object {

        private const val RECIPIENTS_KEY = "recipients"

        fun fromJson(json: String): FeedbackEmailConfig {
            val jsonObject = JSONObject(json)
            val recipientsJson = jsonObject.optJSONObject(RECIPIENTS_KEY)
            return FeedbackEmailConfig(
                recipients = FeedbackEmailRecipients.fromJson(recipientsJson)
            )
        }
    }
}
