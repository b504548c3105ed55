/*
 * Defines the Apollo compiled selection for the appStatus field, which is called with the appInfo
 * and deviceInfo variables. The result is resolved through __typename into one of three fragments:
 * AppAvailable, AppUnavailable and AppUpdateRequired. Each fragment takes its selection set from a
 * separate selections object.
 */
package app.graphql

import app.catalog.fields.AppConfigSelections
import app.catalog.fields.ReasonSelections
import app.catalog.fields.UpdateUrlSelections
import app.catalog.graphql.AppStatusType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** {appStatus} */
object AppStatusSelections {
    /**
     * __typename comes first so the parser can tell which type condition matches; for a type
     * outside the three fragments, only the typename is selected.
     */
    private val appStatusFields = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("AppAvailable", listOf("AppAvailable"))
            .selections(AppConfigSelections.selections)
            .build(),
        CompiledFragment.Builder("AppUnavailable", listOf("AppUnavailable"))
            .selections(ReasonSelections.selections)
            .build(),
        CompiledFragment.Builder("AppUpdateRequired", listOf("AppUpdateRequired"))
            .selections(UpdateUrlSelections.selections)
            .build()
    )

    /**
     * Declared after appStatusFields, which must already be initialized when this field is built.
     */
    val root = listOf(
        CompiledField.Builder("appStatus", AppStatusType.type.notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            )
            .selections(appStatusFields)
            .build()
    )
}
