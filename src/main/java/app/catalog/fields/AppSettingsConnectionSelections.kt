package app.catalog.fields

import app.catalog.graphql.AppSettingType
import app.catalog.graphql.CatalogAppSettingsConnectionEdgeType
import app.catalog.graphql.IntType
import app.catalog.graphql.PageInfoType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for a paged app settings connection.
 */
object AppSettingsConnectionSelections {

    /** Field selections for PageInfo in the app settings response. */
    private val pageInfoSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "PageInfo",
            possibleTypes = listOf("PageInfo"),
        )
            .selections(PageInfoFields.fields)
            .build(),
    )

    /** Field selections for KeyValue in app settings. */
    private val keyValueSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "key", type = StringType.type.notNull()).build(),
        CompiledField.Builder(name = "value", type = StringType.type.notNull()).build(),
    )

    /** Field selections for edge nodes in the app settings connection. */
    private val nodeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "node",
            type = AppSettingType.type.notNull(),
        )
            .alias("appSetting")
            .selections(keyValueSelections)
            .build(),
    )

    /** Field selections for the app settings connection. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "pageInfo",
            type = PageInfoType.type.notNull(),
        )
            .selections(pageInfoSelections)
            .build(),
        CompiledField.Builder(
            name = "totalCount",
            type = IntType.type.notNull(),
        )
            .condition(listOf(
                CompiledCondition("includeSettingCount", false),
            ))
            .build(),
        CompiledField.Builder(
            name = "edges",
            type = CatalogAppSettingsConnectionEdgeType.type.notNull().list().notNull(),
        )
            .selections(nodeSelections)
            .build(),
    )
}
