package com.raltalor.purple.android.tracking

import com.google.gson.annotations.SerializedName

/**
 * Holds a number of default settings for all tracking services.
 *
 * @property eventsEnabledByDefault  If `false`, all events are disabled by default.
 * @property viewsEnabledByDefault  If `false`, all views are disabled by default.
 * @property purchasesEnabledByDefault  If `false`, all purchases are disabled by default.
 * @property attributesEnabledByDefault  If `false`, all attributes are disabled by default.
 * @property eventConfigs  Config overrides for specific events.
 * The keys are event names and the values are @[EventConfig] instances.
 * @property viewConfigs  Config overrides for specific views.
 * The keys are view names and the values are @[EventConfig] instances.
 * @property purchaseConfigs  Config overrides for specific purchases.
 * The keys are purchase names and the values are @[EventConfig] instances.
 * @property attributeConfigs  Config overrides for specific attributes.
 * The keys are attribute names and the values are @[AttributeConfig] instances.
 *
 * Note: [TrackingServiceConfig] instances can be merged via [TrackingServiceConfig.merge].
 */
data class TrackingServiceConfig(
    @SerializedName("eventsEnabledByDefault") var eventsEnabledByDefault: Boolean? = null,
    @SerializedName("viewsEnabledByDefault") var viewsEnabledByDefault: Boolean? = null,
    @SerializedName("purchasesEnabledByDefault") var purchasesEnabledByDefault: Boolean? = null,
    @SerializedName("attributesEnabledByDefault") var attributesEnabledByDefault: Boolean? = null,
    @SerializedName("events") var eventConfigs: Map<String, EventConfig> = mutableMapOf(),
    @SerializedName("views") var viewConfigs: Map<String, EventConfig> = mutableMapOf(),
    @SerializedName("purchases") var purchaseConfigs: Map<String, EventConfig> = mutableMapOf(),
    @SerializedName("attributes") var attributeConfigs: Map<String, AttributeConfig> = mutableMapOf(),
) {
    companion object {
        /**
         * Merges a set of tracking service configuation instances into a single instance.
         * - If a property is not available in any of the given configs, the default value of the property is applied.
         * - If [eventsEnabledByDefault], [viewsEnabledByDefault], [purchasesEnabledByDefault], or
         *   [attributesEnabledByDefault] of more than one [TrackingServiceConfig] have a non-null value, the last is
         *   used.
         * - If more than one [TrackingServiceConfig] define [eventConfigs], [viewConfigs], [purchaseConfigs], or
         *   [attributeConfigs], the values of the latest entry are used.
         */
        fun merge(vararg configs: TrackingServiceConfig?): TrackingServiceConfig {
            // The result starts with all flags null and empty maps. With no configs, or only
            // nulls, merge returns exactly that.
            val config = TrackingServiceConfig()
            // Fresh maps collect the entries, so no input config's map is ever modified and the
            // result never shares a map with an input.
            val eventConfigs = HashMap<String, EventConfig>()
            val viewConfigs = HashMap<String, EventConfig>()
            val purchaseConfigs = HashMap<String, EventConfig>()
            val attributeConfigs = HashMap<String, AttributeConfig>()
            for (toMerge in configs) {
                // Null entries in the vararg are skipped, so callers can pass optional configs
                // directly.
                if (toMerge == null) {
                    continue
                }
                // Only non-null flags overwrite, so a later config leaves an earlier value in
                // place unless it sets its own. For example, true then null gives true, and true,
                // null, false gives false.
                toMerge.eventsEnabledByDefault?.let { config.eventsEnabledByDefault = it }
                toMerge.viewsEnabledByDefault?.let { config.viewsEnabledByDefault = it }
                toMerge.purchasesEnabledByDefault?.let { config.purchasesEnabledByDefault = it }
                toMerge.attributesEnabledByDefault?.let { config.attributesEnabledByDefault = it }
                // Maps merge per key rather than being replaced whole. Keys seen only in earlier
                // configs survive, and a repeated key takes the later value. For example, {a: A1,
                // b: B1} then {b: B2} gives {a: A1, b: B2}.
                toMerge.eventConfigs.entries.forEach { eventConfigs[it.key] = it.value }
                toMerge.viewConfigs.entries.forEach { viewConfigs[it.key] = it.value }
                toMerge.purchaseConfigs.entries.forEach { purchaseConfigs[it.key] = it.value }
                toMerge.attributeConfigs.entries.forEach { attributeConfigs[it.key] = it.value }
            }
            // The collected maps are assigned once all inputs have been read.
            config.eventConfigs = eventConfigs
            config.viewConfigs = viewConfigs
            config.purchaseConfigs = purchaseConfigs
            config.attributeConfigs = attributeConfigs
            return config
        }
    }
}
