package app.model2

import com.apollographql.apollo3.api.N
import com.apollographql.apollo3.api.ApolloRequest

class MutationRequest<D: N.a_2>(val request: ApolloRequest<D>) : Route
