/*
 * Returns ApiClient.getService() as it is, so eKYC calls share its configuration.
 */
package `in`.gov.zalrabex.nspotr.network

/**
 * The eKYC (face authentication) calls' service. They go to the same server as every other call,
 * so this is ApiClient's service, with its base URL setting, headers and pins.
 */
object EkycApiClient {

    fun getService(): ApiService = ApiClient.getService()
}
