package consentmodel

import com.google.gson.annotations.SerializedName

/** The parameters of `_consent.grantConsent`: the vendor and the purposes to grant. */
data class GrantConsentRequest(
    @SerializedName("vendorId")
    val vendorId: String? = null,
    @SerializedName("purposes")
    val purposes: List<String>? = null,
)
