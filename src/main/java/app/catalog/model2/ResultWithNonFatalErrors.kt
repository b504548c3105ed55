/*
 * Pairs a result of any type with its accompanying non-fatal errors.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.NonFatalError

data class ResultWithNonFatalErrors<T>(

    val data: T,

    val errors: List<NonFatalError>

)
