package com.raltalor.purple.android.tracking

import com.google.gson.reflect.TypeToken

/**
 * Config data holder for configuration data regarding tracking.
 *
 * @property trackingServiceConfigs [Map] that holds service configurations for all configured tracking services.
 */
data class TrackingConfig(
    var trackingServiceConfigs: MutableMap<String, TrackingServiceConfig> = mutableMapOf()
) {
    /**
     * The nested TypeToken subclass keeps the generic HashMap type that erasure would otherwise
     * hide from Gson.
     */
    companion object {
        /**
         * This stores the given map instance itself, not a copy, so later changes to configs show
         * up here.
         */
        fun create(configs: MutableMap<String, TrackingServiceConfig>): TrackingConfig {
            return TrackingConfig().apply {
                trackingServiceConfigs = configs
            }
        }
    }

    /**
     * Custom type token implementation to provide correct types for the generic HashMap.
     */
    class ServiceConfigsTypeToken : TypeToken<HashMap<String?, TrackingServiceConfig?>?>()
}
