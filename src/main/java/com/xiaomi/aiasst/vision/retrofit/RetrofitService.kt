/*
 * Builds one Retrofit client when constructed, pointed at the base URL that ApiHost gives for env,
 * with an OkHttp client using 60-second read and write timeouts, Gson conversion and RxJava2 call
 * adapters. getApi turns service interfaces into implementations that share this client.
 */
package com.xiaomi.aiasst.vision.retrofit

import java.util.concurrent.TimeUnit

import network.ApiHost

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitService @JvmOverloads
constructor(@EnvType val env: Int = 0) {

    // Built once, in the initializer, and env is a constructor property, so it is already set when
    // initRetrofit reads it.
    private var mRetrofit: Retrofit = initRetrofit()

    private fun initRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
                .baseUrl(ApiHost.getBaseUrl(env))
        val httpClientBuilder = OkHttpClient.Builder()

        val logging = HttpLoggingInterceptor()
        // The logging interceptor is in the chain, but level NONE means it logs nothing.
        logging.level = HttpLoggingInterceptor.Level.NONE
        httpClientBuilder.addInterceptor(logging)
                .readTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(NETWORK_CALL_TIMEOUT, TimeUnit.SECONDS)

        return builder.client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    // Each call makes a new proxy, and every proxy uses the same Retrofit and OkHttp client.
    fun <T> getApi(clz: Class<T>): T {
        return mRetrofit.create(clz)
    }

    companion object {
        private const val NETWORK_CALL_TIMEOUT = 60L
    }

}
