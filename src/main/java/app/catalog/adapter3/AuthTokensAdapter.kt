/*
 * Reads and writes an entitlement user-data object of access token, optional refresh token and
 * role list, using Apollo's JSON reader and writer. Each field is decoded by a built-in scalar
 * adapter, and the object is built once the reader has no more matching names.
 */
package app.catalog.adapter3

import app.catalog.adapter3.EntitlementFields.OnEntitlementUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.json.JsonWriter

object AuthTokensAdapter : Adapter<OnEntitlementUserData> {
    /**
     * Order matters: selectName returns the index into this list, so 0, 1 and 2 in fromJson must
     * match accessToken, refreshToken and roles.
     */
    private val RESPONSE_NAMES = listOf("accessToken", "refreshToken", "roles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnEntitlementUserData {
        var accessToken: String? = null
        var refreshToken: String? = null
        var roles: List<String>? = null
        // Fields may arrive in any order; the loop ends as soon as selectName returns something
        // other than 0, 1 or 2.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> roles = StringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing accessToken or roles makes !! throw a NullPointerException, while an absent
        // refreshToken simply stays null.
        return OnEntitlementUserData(
            accessToken = accessToken!!,
            refreshToken = refreshToken,
            roles = roles!!
        )
    }

    /**
     * Writes only name/value pairs and never opens or closes an object, so the caller must already
     * have begun one, as obj() does.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnEntitlementUserData) {
        writer.name("accessToken")
        StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
        writer.name("refreshToken")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
        writer.name("roles")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.roles)
    }
}
