/*
 * Carries three optional inputs, each defaulting to Optional.Absent, which stays distinct from an
 * explicitly supplied null.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.Optional

data class Authorization(
    val accessToken: Optional<String?> = Optional.Absent,
    val accountAccessToken: Optional<String?> = Optional.Absent,
    val subscriptionCodes: Optional<List<String>?> = Optional.Absent
)
