/*
 * Converts a JSON object to an EntitlementConfig and back. fromJson reads __typename first and
 * fails if it is absent. For each type condition the typename satisfies, it rewinds the reader and
 * lets DummyAdapter or AuthConfigAdapter read the same object; a part whose condition does not
 * match stays null. toJson writes __typename and then each non-null part's fields into one object,
 * which the caller must already have opened.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppAvailableData.EntitlementConfig
import app.catalog.adapter3.AppAvailableData.OnEntitlementConfig
import app.catalog.adapter3.AppAvailableData.OnOAuthConfig
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes

object ConfigAdapter2 : Adapter<EntitlementConfig> {

    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementConfig {
        var typename_: String? = null

        // selectName returns 0 only for __typename, and any other result ends the loop, so reading
        // stops once no listed name remains.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        val typename = typename_
        // A missing __typename throws IllegalStateException with this message before either
        // fragment is read.
        check(typename != null) { "__typename was not found" }

        // each inline fragment is read only when its type condition matches __typename
        var onEntitlementConfig: OnEntitlementConfig? = null
        if (possibleTypes("EntitlementConfig").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // rewind puts the reader back at the start of the current object because the loop
            // above has already moved past __typename; without it DummyAdapter would begin
            // mid-object.
            reader.rewind()
            onEntitlementConfig = DummyAdapter.fromJson(reader, customScalarAdapters)
        }

        var onOAuthConfig: OnOAuthConfig? = null
        // This condition is checked independently of the first one, so both parts are set if the
        // typename satisfies both, and both stay null if it satisfies neither.
        if (possibleTypes("OAuthConfig").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onOAuthConfig = AuthConfigAdapter.fromJson(reader, customScalarAdapters)
        }


        return EntitlementConfig(
            __typename = typename,
            onEntitlementConfig = onEntitlementConfig,
            onOAuthConfig = onOAuthConfig,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EntitlementConfig,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // A null part writes nothing, so a value whose typename matched neither condition
        // serializes as __typename alone.
        if (value.onEntitlementConfig != null) {
            DummyAdapter.toJson(writer, customScalarAdapters, value.onEntitlementConfig)
        }
        if (value.onOAuthConfig != null) {
            AuthConfigAdapter.toJson(writer, customScalarAdapters, value.onOAuthConfig)
        }

    }
}
