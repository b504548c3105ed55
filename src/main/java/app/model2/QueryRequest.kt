/*
 * Route wrapping an Apollo request; same shape as MutationRequest, different type.
 */
package app.model2

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloRequest

class QueryRequest<D: Operation.Data> (val request: ApolloRequest<D>) : Route
