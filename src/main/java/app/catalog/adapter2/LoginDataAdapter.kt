/*
 * Reads and writes LoginMutation's top-level data, whose one field "login" is delegated to
 * LoginResultAdapter through a buffered obj(true) wrapper.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LoginMutation
import com.apollographql.apollo3.api.json.JsonWriter

object LoginDataAdapter : Adapter<LoginMutation.Data> {

    private val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LoginMutation.Data {
        var login: LoginMutation.Login? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the login object before LoginResultAdapter sees it, which lets
                // that adapter call rewind and read the same object a second time.
                0 -> login = LoginResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If there is no "login" key, login stays null and !! throws a NullPointerException.
        return LoginMutation.Data(
            login = login!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LoginMutation.Data
    ) {
        writer.name("login")
        LoginResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.login)
    }
}
