/*
 * Holds the app configuration delivered at run time, which Gson reads section by section under the
 * JSON keys given in the annotations.
 */
package com.raltalor.purple.android.config

import com.google.gson.annotations.SerializedName

data class AppConfig constructor(
    @SerializedName("resourcesConfig")
    val resourcesConfig: ResourcesConfig,
    @SerializedName("entitlementConfig")
    val entitlementConfig: AuthConfig,
    @SerializedName("sharingConfig")
    val sharingConfig: SharingConfig
)
