package app.catalog.fields

import app.catalog.graphql.AppConfigType
import app.catalog.graphql.AppDynamicResourcesInfoType
import app.catalog.graphql.AppEntitlementConfigType
import app.catalog.graphql.LongType
import app.catalog.graphql.SharingConfigType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Field selections for the app config.
 */
object AppConfigSelections {

    /**
     * Selection fields for the dynamic resources info.
     */
    private val sitemapSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "lastModified",
            type = LongType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "url",
            type = StringType.type.notNull(),
        ).build(),
    )

    /**
     * Selection fields for EntitlementConfig.
     */
    private val entitlementConfigSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "dummy", type = StringType.type).build()
    )

    /**
     * Selection fields for OAuthConfig.
     */
    private val oAuthConfigSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "clientId", type = StringType.type.notNull()).build(),
        CompiledField.Builder(name = "tokenUrl", type = StringType.type.notNull()).build(),
        CompiledField.Builder(name = "loginUrl", type = StringType.type.notNull()).build(),
        CompiledField.Builder(name = "logoutUrl", type = StringType.type).build(),
    )

    /**
     * Selection fields for the possible entitlement config types.
     */
    private val configTypeSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = StringType.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "EntitlementConfig",
            possibleTypes = listOf("EntitlementConfig"),
        )
            .selections(entitlementConfigSelections)
            .build(),
        CompiledFragment.Builder(
            typeCondition = "OAuthConfig",
            possibleTypes = listOf("OAuthConfig"),
        )
            .selections(oAuthConfigSelections)
            .build(),
    )

    /**
     * Selection fields for SharingConfig type.
     */
    private val urlTemplateSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "appUrlTemplate",
            type = StringType.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "contentUrlTemplate",
            type = StringType.type.notNull(),
        ).build(),
    )

    /**
     * Selection fields for the config object.
     */
    private val dynamicResourceSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "dynamicResources",
            type = AppDynamicResourcesInfoType.getAppDynamicResourcesInfoType().notNull(),
        )
        .selections(sitemapSelections)
        .build(),
        CompiledField.Builder(
            name = "entitlementConfig",
            type = AppEntitlementConfigType.getAppEntitlementConfigType(),
        )
        .selections(configTypeSelections)
        .build(),
        CompiledField.Builder(
            name = "sharingConfig",
            type = SharingConfigType.type.notNull(),
        )
        .selections(urlTemplateSelections)
        .build(),
    )

    /** Field selections for the config root field. */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "config",
            type = AppConfigType.type.notNull(),
        )
            .selections(dynamicResourceSelections)
            .build(),
    )
}
