package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LoginWithExternalTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginWithExternalTokenDataAdapter :
    Adapter<LoginWithExternalTokenMutation.LoginWithExternalTokenData> {
    private val RESPONSE_NAMES = listOf("loginWithExternalToken")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginWithExternalTokenMutation.LoginWithExternalTokenData {
        var loginWithExternalToken: LoginWithExternalTokenMutation.LoginWithExternalTokenPayload? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> loginWithExternalToken =
                    LoginPayloadAdapter.obj(true)
                        .fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        return LoginWithExternalTokenMutation.LoginWithExternalTokenData(
            loginWithExternalToken = loginWithExternalToken!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginWithExternalTokenMutation.LoginWithExternalTokenData
    ) {
        writer.name("loginWithExternalToken")
        LoginPayloadAdapter.obj(true).toJson(
            writer,
            customScalarAdapters,
            value.loginWithExternalToken
        )
    }
}
