/*
 * Handles the top level of the external-token login response, which holds one field,
 * "loginWithExternalToken". Its value is delegated to LoginPayloadAdapter through obj(true); the
 * true asks for the nested object to be buffered, which that adapter needs because it rewinds and
 * reads the object twice. Writing uses the same wrapper, so both directions handle the braces
 * alike.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LoginWithExternalTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginWithExternalTokenDataAdapter :
    Adapter<LoginWithExternalTokenMutation.Data> {
    private val RESPONSE_NAMES = listOf("loginWithExternalToken")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginWithExternalTokenMutation.Data {
        var loginWithExternalToken: LoginWithExternalTokenMutation.LoginWithExternalToken? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The inner adapter's rewind relies on the buffering requested by the true
                // argument here.
                0 -> loginWithExternalToken =
                    LoginPayloadAdapter.obj(true)
                        .fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        // A response lacking the field makes the !! throw NullPointerException.
        return LoginWithExternalTokenMutation.Data(
            loginWithExternalToken = loginWithExternalToken!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginWithExternalTokenMutation.Data
    ) {
        writer.name("loginWithExternalToken")
        LoginPayloadAdapter.obj(true).toJson(
            writer,
            customScalarAdapters,
            value.loginWithExternalToken
        )
    }
}
