// Stand-in for Amplify Android's Kotlin API facade (core-kotlin, not served): suspend GraphQL
// calls over the served callback API category.
package com.amplifyframework.kotlin.api

import com.amplifyframework.api.ApiCategory
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.GraphQLResponse
import com.amplifyframework.core.Amplify
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only query is given here; the library's facade also offers mutate and subscribe over the same
 * category.
 */
class KotlinApiFacade(private val delegate: ApiCategory = Amplify.API) {

    @Throws(ApiException::class)
    suspend fun <R> query(request: GraphQLRequest<R>, apiName: String? = null): GraphQLResponse<R> =
        suspendCancellableCoroutine { continuation ->
            val operation = if (apiName != null) {
                delegate.query(apiName, request, { continuation.resume(it) }, { continuation.resumeWithException(it) })
            } else {
                delegate.query(request, { continuation.resume(it) }, { continuation.resumeWithException(it) })
            }
            continuation.invokeOnCancellation { operation?.cancel() }
        }
}
