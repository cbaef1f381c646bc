/*
 * Builds one Retrofit instance at construction for the given environment's base URL. It uses Gson
 * conversion, RxJava2 call adapters and 60-second read and write timeouts. create returns a
 * service proxy for an interface class.
 */
package network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 此类只用于构建 retrofit
 */
class RetrofitClient(private val environment: Int = 0) {
    /**
     * Built once per client in the property initializer, which runs after the constructor
     * parameter is set.
     */
    private val retrofit = buildRetrofit()
    /**
     * Retrofit rejects a class that is not an interface by throwing IllegalArgumentException.
     */
    fun create(clz: Class<*>): Any? {
        return retrofit.create(clz)
    }

    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiHost.getBaseUrl(environment))
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(
                        HttpLoggingInterceptor().apply {
                            // The logging interceptor is attached but set to level NONE, so
                            // nothing is logged.
                            this.level = HttpLoggingInterceptor.Level.NONE
                        }
                    ).readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            ).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object
}
