/*
 * Decodes a polymorphic entitlement result into EntitlementFields by reading __typename and then
 * filling each type-condition branch that the type name satisfies. The reader is rewound before
 * each branch, so each branch adapter sees the whole object from its start. Each check names a
 * single distinct type, so at most one branch is filled for a given type name. toJson writes the
 * type name and then the fields of any non-null branch into the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonWriter

object EntitlementResultAdapter : Adapter<EntitlementFields> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementFields {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // checkNotNull throws an IllegalStateException with this message when the object has no
        // __typename, before any branch is tried.
        val __typename = checkNotNull(_typename) {
            "__typename was not found"
        }
        // Each matching type condition re-reads the same object from the start
        var onEntitlementError: EntitlementFields.OnEntitlementError? = null
        // For example, a __typename of EntitlementError fills onEntitlementError and leaves
        // onEntitlementUserData null; a type name that matches neither leaves both null.
        if (possibleTypes("EntitlementError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onEntitlementError = EntitlementErrorAdapter.fromJson(reader, customScalarAdapters)
        }
        var onEntitlementUserData: EntitlementFields.OnEntitlementUserData? = null
        if (possibleTypes("EntitlementUserData").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onEntitlementUserData = AuthTokensAdapter.fromJson(reader, customScalarAdapters)
        }
        return EntitlementFields(
            __typename = __typename,
            onEntitlementError = onEntitlementError,
            onEntitlementUserData = onEntitlementUserData
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EntitlementFields
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Branch fields are written flat beside __typename, which mirrors how fromJson reads them
        // from one object.
        if (value.onEntitlementError != null) {
            EntitlementErrorAdapter.toJson(writer, customScalarAdapters, value.onEntitlementError)
        }
        if (value.onEntitlementUserData != null) {
            AuthTokensAdapter.toJson(writer, customScalarAdapters, value.onEntitlementUserData)
        }
    }
}
