/*
 * Builds a Retrofit ApiService on a new OkHttp client each time it is called, with 30-second
 * timeouts, certificate pinning for the API host and two application interceptors.
 * HeaderInterceptor captures the token passed in, so each service is tied to one token, and a new
 * token needs a new getService call.
 */
package `in`.gov.zalrabex.nspotr.network

import com.google.gson.Gson

import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit

import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * This is read once, when the object is first used. The nspotr.baseUrl system property
     * overrides the default, and Retrofit requires the value to end with a slash.
     */
    private val BASE_URL = System.getProperty("nspotr.baseUrl", "https://zalrabex.gov.in/otrprod/")


    fun getService(token: String? = null): ApiService {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS)


// Certificate pinning for the API host
        val certificatePinner = CertificatePinner.Builder()
            .add(
                "zalrabex.gov.in",
                "sha256/N2oacIKlk9zMINVh0Rnpq40w8RzDIdCjf6QfDfKE4Bw="
            )
            .add(
                "zalrabex.gov.in",
                "sha256/HXAWT8Vy21xVUGZiZ58eUm4SV5n9p4W2nieVsPews1o="
            )
            .build()
        clientBuilder.certificatePinner(certificatePinner)
        // OkHttp runs application interceptors in the order they were added, so
        // ResponseInterceptor sees the request only after these headers are set.
        clientBuilder.addInterceptor(HeaderInterceptor(token))
        clientBuilder.addInterceptor(ResponseInterceptor())

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        return retrofit.create(ApiService::class.java)
    }

    class HeaderInterceptor(
        private val token: String?
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()

            builder.header("Accept-Language", "en")
            builder.header("Content-Type", "application/json")

            // A null token sends no Authorization header. A token abc is sent as Bearer abc, and
            // header() replaces any value the request already had.
            token?.let {
                builder.header("Authorization", "Bearer $it")
            }

            val request = builder.build()
            return chain.proceed(request)
        }
    }


}
