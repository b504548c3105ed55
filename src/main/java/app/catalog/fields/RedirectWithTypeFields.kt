/*
 * Declares a flat selection of five non-null scalar fields describing a redirect, with no nested
 * selections, arguments or conditions, for queries whose schema names the redirect kind
 * differently.
 */
package app.catalog.fields

import app.catalog.graphql.IdType
import app.catalog.graphql.IntType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * [RedirectFields] with `redirectType` instead of `type` field.
 */
object RedirectWithTypeFields {
    /**
     * The field order matches RedirectFields, so the two lists differ only at the third entry.
     * Both declare that entry with RedirectType.type.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "id",
            IdType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "identifier",
            StringType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "redirectType",
            RedirectType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "target",
            StringType.type.notNull()
        ).build(),
        CompiledField.Builder(
            "statusCode",
            IntType.type.notNull()
        ).build()
    )
}
