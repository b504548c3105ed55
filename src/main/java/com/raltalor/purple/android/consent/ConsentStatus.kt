/*
 * Result of getConsentStatus for one vendor: granted, not granted or unknown.
 */
package com.raltalor.purple.android.consent

enum class ConsentStatus {
    GRANTED,
    NOT_GRANTED,
    UNKNOWN
}
