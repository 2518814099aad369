/*
 * Proceeds with the request as received, so any exception from later in the chain propagates.
 */
package `in`.gov.zalrabex.nspotr.network

import okhttp3.Interceptor
import okhttp3.Response

/** Runs after HeaderInterceptor and hands the response back unchanged. */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
