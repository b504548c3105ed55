package com.raltalor.purple.android.installreferrer

import com.google.gson.annotations.SerializedName

/**
 * Container class to parse the install referrer information from json.
 */
data class PurpleReferrerInformation(
    @SerializedName("deeplink")
    override val deepLink: String? = null
) : InstallReferrerService.ReferrerInformation
