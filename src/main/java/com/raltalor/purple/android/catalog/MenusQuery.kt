/*
 * Defines a GraphQL query that fetches one page of catalog menus through Apollo. The constructor
 * parameters are the query variables: Apollo writes them with serializeVariables, sends the text
 * from document() under name() and id(), and reads the response through adapter() into Data, then
 * Catalog, then MenusConnection, which holds the MenuFields fragment.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogQueryDataAdapter
import app.catalog.adapter2.CatalogVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.MenuFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.CatalogMenusQuery
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MenuFilter
import app.catalog.graphql.QueryType

/**
 * The optional variables default to Optional.Absent, which Apollo keeps distinct from
 * Present(null). When includeMenuCount or includeItems is left out, the query text's own default
 * of false applies.
 */
data class MenusQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<MenuFilter?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeMenuCount: Optional<Boolean> = Optional.Absent,
    val includeItems: Optional<Boolean> = Optional.Absent,
) : Query<MenusQuery.Data> {
    companion object {
        fun queryText(): String {
            // totalCount is returned only when includeMenuCount is true, and items, aliased
            // menuItems, only when includeItems is true. For the next page, pass
            // pageInfo.endCursor as after while hasNextPage is true.
            return """query Menus(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}filter: MenuFilter, ${'$'}first: Int, ${'$'}after: String, ${'$'}includeMenuCount: Boolean! = false , ${'$'}includeItems: Boolean! = false ) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { menusConnection(filter: ${'$'}filter, first: ${'$'}first, after: ${'$'}after) { __typename ...MenuFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment MenuItemsFields on MenuItem { id sortIndex parentId url name title description target cssClasses properties { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } }  fragment MenuFields on CatalogMenusConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: ${'$'}includeMenuCount) edges { menu: node { id name properties { __typename ...PropertyFields } menuItems: items @include(if: ${'$'}includeItems) { __typename ...MenuItemsFields } } } }""";
        }

        /**
         * id() returns this constant.
         */
        const val OPERATION_ID: String = "a00eea1c456c02a19f26a387ea164aef983163b5f38643ae3ce39bbd8b0137f5"

        const val OPERATION_NAME: String = "Menus"
    }

    data class Data(
      val catalog: Catalog
    ) : Query.Data

    data class Catalog(
        val menusConnection: MenusConnection,
    )

    /**
     * __typename is kept beside the fragment because the query requests it before spreading
     * MenuFields.
     */
    data class MenusConnection(
        val __typename: String,
        val menuFields: MenuFields,
    )

    override fun id(): String = OPERATION_ID

    override fun document(): String = queryText()

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The whole query object is handed over, so that adapter reads each variable from this
        // instance's properties.
        CatalogVariablesAdapter.instance.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the data adapter so that it reads the enclosing JSON object.
     */
    override fun adapter(): Adapter<Data> = CatalogQueryDataAdapter.instance.obj()

    /**
     * Apollo uses this selection tree, rooted at a "data" field of the query type, to normalize
     * responses into its cache.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = QueryType.query
    ).selections(
      CatalogMenusQuery.selections
    ).build()
}
