/*
 * Assembles the Apollo compiled selections for catalog.appSettingsConnection in three nested
 * levels. root is the catalog field, called with the appInfo, authorization and deviceInfo
 * variables. It selects the connection field, which takes after, filter and first, and that field
 * selects __typename plus a fragment on CatalogAppSettingsConnection. The levels are properties
 * that initialize in declaration order, so each inner level is ready before the level above uses
 * it.
 */
package app.graphql

import app.catalog.fields.AppSettingsConnectionSelections
import app.catalog.graphql.CatalogAppSettingsConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {catalog {appSettingsConnection}} */
object AppSettingsSelections {

    /**
     * __typename lets the response parser check whether the returned object is a
     * CatalogAppSettingsConnection before it applies the fragment's selections.
     */
    private val connectionTypeFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("CatalogAppSettingsConnection", listOf("CatalogAppSettingsConnection"))
            .selections(AppSettingsConnectionSelections.selections)
            .build()
    )

    /**
     * The after, filter and first values are not fixed here; they are read from the variables of
     * whatever operation uses root.
     */
    private val appSettingsConnectionField = listOf(
        CompiledField.Builder("appSettingsConnection", CatalogAppSettingsConnectionType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                    CompiledArgument.Builder("filter", CompiledVariable("filter")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("first")).build()
                )
            ).selections(connectionTypeFields)
            .build()
    )

    /**
     * The only public entry point; declared last because it reads appSettingsConnectionField,
     * which must already be initialized.
     */
    val root = listOf(
        CompiledField.Builder("catalog", CatalogType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(appSettingsConnectionField)
            .build()
    )
}
