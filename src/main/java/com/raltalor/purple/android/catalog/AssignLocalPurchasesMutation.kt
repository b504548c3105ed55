/*
 * Describes the AssignLocalPurchases GraphQL mutation for Apollo. The four constructor values
 * become the operation variables, and the reply is read into Data. Apollo calls serializeVariables
 * to write those variables through AssignLocalPurchasesVariablesAdapter, then sends the document
 * or its id. The response is decoded with the adapter from adapter(). In the result, success
 * reports the outcome and an optional error code and message can accompany it.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.AssignLocalPurchasesDataAdapter
import app.catalog.adapter2.AssignLocalPurchasesVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError
import com.raltalor.purple.android.account.AssignmentMode
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import selections.AuthenticationResult

data class AssignLocalPurchasesMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accountAccessToken: String,
    val assignmentMode: AssignmentMode
) : Mutation<AssignLocalPurchasesMutation.Data> {

    companion object {
        const val OPERATION_ID = "6a5a55f027cbc7af2e001547e464fe0079e77cac0dd904717dfff45eed4a708e"

        /**
         * Each ${"$"} yields a literal dollar sign, so the text holds GraphQL variables such as
         * $appInfo rather than Kotlin string templates. The keys in the variables JSON must match
         * these four declared names.
         */
        val document: String
            get() = "mutation AssignLocalPurchases(${"$"}appInfo: AppInfo!, ${"$"}deviceInfo: DeviceInfo!, ${"$"}accountAccessToken: String!, ${"$"}assignmentMode: AssignmentMode!) { assignLocalPurchases(appInfo: ${"$"}appInfo, deviceInfo: ${"$"}deviceInfo, accountAccessToken: ${"$"}accountAccessToken, assignmentMode: ${"$"}assignmentMode) { success errorCode errorMessage } }"
    }

    override fun name(): String = "AssignLocalPurchases"

    override fun document(): String = document

    override fun id(): String = OPERATION_ID
    
    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type)
        .selections(AuthenticationResult.type)
        .build()
        
    override fun adapter(): Adapter<Data> = AssignLocalPurchasesDataAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AssignLocalPurchasesVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    data class Data(
        val assignLocalPurchases: AssignLocalPurchases
    ) : Mutation.Data

    /**
     * errorCode and errorMessage are nullable because their selected fields are nullable, while
     * success is always present.
     */
    data class AssignLocalPurchases(
        val success: Boolean,
        val errorCode: AssignLocalPurchasesError?,
        val errorMessage: String?
    )
}
