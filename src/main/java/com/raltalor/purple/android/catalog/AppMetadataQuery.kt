/*
 * Describes a GraphQL query for an Apollo client that fetches the catalog's active purchases for a
 * given app, device and authorization. ContextInputAdapter writes the three constructor values as
 * query variables. CatalogWithPurchasesAdapter parses the response into Data. rootField supplies
 * the compiled selection set.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogWithPurchasesAdapter
import app.catalog.adapter2.ContextInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import app.graphql.AppMetadataSelections

data class AppMetadataQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
) : Query<AppMetadataQuery.Data> {
    companion object {
        /**
         * All three variables are declared non-null with "!", so the server rejects the operation
         * if any one is absent; the selection asks only for catalog.activePurchases.
         */
        fun getDocument(): String = "query AppMetadata(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { activePurchases } }"
    }

    override fun adapter(): Adapter<Data> = CatalogWithPurchasesAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ContextInputAdapter.instance.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query).selections(AppMetadataSelections.getCatalogField()).build()

    /**
     * Fixed operation identifier that Apollo can send in place of the full document text.
     */
    override fun id(): String = "d2f5b8556feaae14a3bac1f55a63ec6f1a34eb9ad40400ba868a6454a1985b45"

    override fun document(): String = Companion.getDocument()

    override fun name(): String = "AppMetadata"

    data class Data(
        val catalog: Catalog,
    ) : Query.Data

    data class Catalog(
        val activePurchases: List<PurchaseOption>,
    )
}
