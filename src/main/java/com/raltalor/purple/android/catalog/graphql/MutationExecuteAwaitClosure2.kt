/*
 * Runs one Apollo mutation and turns the outcome into a Result. Success holds the response data
 * only when the response has no errors and non-null data. GraphQL errors, missing data and a
 * thrown ApolloException each become a Failure wrapping an ApolloException.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.exception.ApolloException
import kotlinx.coroutines.CoroutineScope
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.Ok as Success

class MutationExecuteAwaitClosure2<D : Mutation.Data>(
    private val apolloClient: ApolloClient,
    private val mutation: Mutation<D>
) : suspend (CoroutineScope) -> Result<D, ApolloException> {

    override suspend fun invoke(scope: CoroutineScope): Result<D, ApolloException> {
        return try {
            val response = apolloClient.mutation(mutation).execute()
            when {
                // Errors take priority over data, so a response carrying both partial data and
                // errors still fails. The messages are joined with the default ", " separator, so
                // errors "A" and "B" give "A, B".
                response.hasErrors() -> Failure(ApolloException((response.errors ?: emptyList()).joinToString(transform = { error -> error.message })))
                // This check is reached only when the response has no errors.
                response.data == null -> Failure(ApolloException("No data returned"))
                else -> Success(response.data!!)
            }
        } catch (apolloException: ApolloException) {
            // Only ApolloException is caught here; any other exception propagates to the caller.
            Failure(apolloException)
        }
    }
}
