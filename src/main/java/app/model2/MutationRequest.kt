package app.model2

import com.apollographql.apollo3.api.N

class MutationRequest<D: N.a_2>(val request: com.apollographql.apollo3.api.f_2<D>) : Route
