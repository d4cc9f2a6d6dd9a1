/*
 * Builds the Retrofit object used to call the backend, with an OkHttp client that adds headers to
 * every request. createRetrofit assembles the client and picks the base URL. addAuthHeader runs as
 * an interceptor on each outgoing call and reads the saved token from LoginPrefs at that moment,
 * so a login or logout applies from the next request on.
 */
package app.data

import app.utils.LoginPrefs
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient {
    companion object {
        private val client: Retrofit? = null

        fun createRetrofit(useApiV1: Boolean = false): Retrofit {
            if (client == null) {
                val builder = OkHttpClient.Builder()
                // This is added before the logging interceptor, so that interceptor sees the
                // request with the auth and app headers already attached.
                builder.addInterceptor { chain -> addAuthHeader(chain) }
                builder.addInterceptor(HttpLoggingInterceptor())
                // Connection attempts give up after 45 seconds; read and write timeouts keep
                // OkHttp's defaults.
                builder.connectTimeout(45, TimeUnit.SECONDS)
                builder.retryOnConnectionFailure(true)
                val okHttpClient = builder.build()

                // useApiV1 picks the api/v1 server instead of the default one
                val defaultUrl = if (useApiV1) {
                    "https://panel02.app.example/api/v1/"
                } else {
                    "https://panel.app.example/"

                }

                // Both base URLs end with a slash, which Retrofit requires.
                // The system property api.base.url points both servers at a stand-in backend.
                return Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url") ?: defaultUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return client
        }

        private fun addAuthHeader(chain: Interceptor.Chain): Response {
            val requestBuilder = chain.request().newBuilder()
            val userToken = LoginPrefs.getUserToken()
            // The Authorization header is left out when no token is saved or the token is blank,
            // so those calls go out without it.
            if (userToken != null && userToken.isBlank().not()) {
                requestBuilder.addHeader("Authorization", "Bearer " + LoginPrefs.getUserToken())
            }
            requestBuilder.addHeader("Accept", "application/json").addHeader("app-type", "3")
            return chain.proceed(requestBuilder.build())
        }
    }

}
