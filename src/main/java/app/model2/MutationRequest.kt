/*
 * Route carrying an Apollo request, generic in the operation's data type.
 */
package app.model2

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloRequest

class MutationRequest<D: Operation.Data>(val request: ApolloRequest<D>) : Route
