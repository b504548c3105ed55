package consentmodel

import com.google.gson.annotations.SerializedName

/** The parameters of `_consent.getConsent`: the vendor asked about. */
data class VendorRequest(
    @SerializedName("vendorId")
    val vendorId: String? = null,
)
