/*
 * Builds, as an Apollo compiled selection tree, a non-null catalog field that holds a
 * contentSearchConnection field carrying the search inputs; the connection's result is read
 * through the imported connection selections, aliased so they do not clash with this object's
 * name. The tree is assembled bottom-up: the connection fields feed the search field, that feeds
 * the catalog field, and only the outermost list is exposed. Kotlin initializes an object's
 * properties top to bottom on first access, so each list must stay declared above the list that
 * reads it.
 */
package app.graphql

import app.catalog.fields.ContentSearchSelections as ContentSearchConnectionSelections
import app.catalog.graphql.CatalogSearchConnectionType
import app.catalog.graphql.CatalogType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {contentSearchConnection} */
object ContentSearchSelections {

    /**
     * __typename is requested alongside a fragment whose only possible type is
     * CatalogSearchConnection, so the fragment's fields apply only when the returned typename
     * matches that name.
     */
    private val connectionTypeFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),

        CompiledFragment.Builder("CatalogSearchConnection", listOf("CatalogSearchConnection"))
            .selections(ContentSearchConnectionSelections.selections)
            .build()
    )

    /**
     * Each argument takes its value from the operation variables under the variable's name, not
     * the argument's name. Five of them differ: findAllWords reads findAll, fuzzyMatching reads
     * fuzzy, searchFields reads fields, searchPhrase reads phrase and sort reads sortResults. A
     * variables map keyed searchPhrase would therefore leave that argument unbound. The arguments
     * are listed in alphabetical order by argument name.
     */
    private val contentSearchConnectionField = listOf(
        CompiledField.Builder("contentSearchConnection", CatalogSearchConnectionType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("after", CompiledVariable("after")).build(),
                    CompiledArgument.Builder("contentFilter", CompiledVariable("contentFilter")).build(),
                    CompiledArgument.Builder("findAllWords", CompiledVariable("findAll")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("first")).build(),
                    CompiledArgument.Builder("fuzzyMatching", CompiledVariable("fuzzy")).build(),
                    CompiledArgument.Builder("searchFields", CompiledVariable("fields")).build(),
                    CompiledArgument.Builder("searchPhrase", CompiledVariable("phrase")).build(),
                    CompiledArgument.Builder("sort", CompiledVariable("sortResults")).build()
                )
            ).selections(connectionTypeFields)
            .build()
    )

    /**
     * Outermost field of the tree; its three arguments read variables of the same names, and its
     * only child is the search field built above.
     */
    private val catalogField = listOf(
        CompiledField.Builder("catalog", CatalogType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("authorization", CompiledVariable("authorization")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(contentSearchConnectionField)
            .build()

    )

    /**
     * Public entry point to the finished tree. It refers to the same list object as catalogField,
     * and because it is declared last it is read only after that list has been built.
     */
    val catalogFieldSelection = this.catalogField
}
