package com.raltalor.purple.android.tracking

import com.google.gson.annotations.SerializedName

/**
 * Holds all relevant configuration for event tracking.
 *
 * @property enabled [Boolean] if this event has been enabled by configuration.
 * @property templates [Map] of [String] to [String] for all key-value pairs used as mappings for event aliases.
 * @property parameters [Map] of [String] to [String] for all key-value pairs used as mappings for optional parameters.
 */
data class EventConfig(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("templates")
    val templates: Map<String, String> = mutableMapOf(),

    @SerializedName("parameters")
    val parameters: Map<String, String> = mutableMapOf()
) {
    /**
     * The empty companion gives a target for extension functions. Every field has a default, so
     * absent JSON keys keep these values.
     */
    companion object
}
