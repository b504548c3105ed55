/*
 * Runs one Apollo query with the given fetch policy and turns the outcome into a Result. Thrown
 * exceptions become Failure, with network and HTTP errors wrapped as NetworkException. A response
 * with data becomes Success, carrying any coded GraphQL errors. The class is itself a suspending
 * function of a CoroutineScope, so callers invoke it like a lambda; the scope argument is never
 * read.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.raltalor.purple.android.commons.network.NetworkException
import kotlinx.coroutines.CoroutineScope
import app.catalog.model2.ResultWithNonFatalErrors
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result as Result2
import com.github.michaelbull.result.Ok as Success

/**
 * Executes the query and maps the response data and GraphQL errors into a result;
 * errors carrying a "code" extension are passed along as non-fatal errors.
 */
class QueryExecuteAwaitClosure2(
    private val store: ApolloClient,
    private val query: Query<Query.Data>,
    private val fetchPolicy: FetchPolicy
) : suspend (CoroutineScope) -> Result2<ResultWithNonFatalErrors<Query.Data>, Exception> {

    override suspend fun invoke(scope: CoroutineScope): Result2<ResultWithNonFatalErrors<Query.Data>, Exception> {
        val response = try {
            store.query(query).fetchPolicy(fetchPolicy).execute()
        } catch (e: ApolloNetworkException) {
            // Network and HTTP failures are both wrapped as NetworkException, keeping the Apollo
            // cause if there is one and otherwise the Apollo exception itself.
            return Failure(NetworkException(e.message, e.cause ?: e))
        } catch (e: ApolloHttpException) {
            return Failure(NetworkException(e.message, e.cause ?: e))
        } catch (e: ApolloException) {
            // ApolloException is caught only after its network and HTTP subtypes, so those two
            // branches take precedence; any other exception is returned unchanged.
            return Failure(e)
        } catch (e: Exception) {
            return Failure(e)
        }
        val data = response.data
        // A null error list counts as empty, so the branches below only need to test data and list
        // size.
        val apolloErrors = response.errors ?: emptyList()
        // Data takes priority: a partial response with both data and errors still succeeds.
        return when {
            data != null -> {
                // Example: one error whose code extension is "X" and one with no code give a
                // single NonFatalError; the uncoded error is dropped.
                val nonFatalErrors = apolloErrors.mapNotNull { graphQlError ->
                    val code = graphQlError.extensions?.get("code")?.toString()
                    if (code.isNullOrBlank()) null else NonFatalError(
                        code = code,
                        message = graphQlError.message
                    )
                }
                Success(ResultWithNonFatalErrors(data, nonFatalErrors))
            }
            apolloErrors.isNotEmpty() -> {
                // With no data, all error messages are joined with the default ", " separator, so
                // messages a and b give "a, b".
                Failure(ApolloException(apolloErrors.joinToString { graphQlError ->
                    graphQlError.message
                }))
            }
            else -> {
                // Reached only when the response has neither data nor errors.
                Failure(ApolloException("No data returned"))
            }
        }
    }
}
