package consentmodel

import com.google.gson.annotations.SerializedName

/** The answer of `_consent.getConsent`: whether the vendor has consent, and for which purposes. */
data class ConsentResult(
    @SerializedName("vendorId")
    val vendorId: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("purposes")
    val purposes: List<String>,
)
