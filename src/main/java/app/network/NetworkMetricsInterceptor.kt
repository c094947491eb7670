/*
 * Wraps the request and response bodies of requests tagged with SdkRequestTag in listener bodies,
 * using the tag's metrics policies. Both listeners share one attribute set that records the server
 * as host:port. Untagged requests, and tags without metrics, pass through unchanged.
 */
package app.network

import app.diagnostics.QueryFormatter
import app.util5.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

object NetworkMetricsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val tag = request.tag(SdkRequestTag::class)
        if (tag != null) {
            // A tag without metrics skips all wrapping.
            val metrics = tag.metrics ?: return chain.proceed(request)
            val attributes = AppUtils.createAttributes()
            QueryFormatter.putAttribute("server.address", attributes, "${request.url.host}:${request.url.port}")
            val requestBody = request.body
            if (requestBody != null) {
                val builder = request.newBuilder()
                // Rebuilding with the same method keeps the verb while swapping in the wrapped
                // body; requests without a body are sent as they are.
                builder.method(request.method, ConnectionMetricsListener(requestBody, metrics.defaultPolicy, attributes))
                request = builder.build()
            }
            var response = chain.proceed(request)
            val responseBody = response.body
            // Only a body reporting zero length is left unwrapped; an unknown length (-1) is still
            // wrapped.
            if (responseBody.contentLength() != 0L) {
                val builder = response.newBuilder()
                builder.body(ResponseBodyMetricsListener(responseBody, metrics.fallbackPolicy, attributes))
                response = builder.build()
            }
            return response
        }
        return chain.proceed(request)
    }
}
