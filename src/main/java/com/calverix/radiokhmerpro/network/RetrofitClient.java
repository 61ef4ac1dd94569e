/*
 * Lazily builds a single Retrofit instance shared by the whole process. It is backed by an OkHttp
 * client with one-minute read and connect timeouts and a logging interceptor that logs full bodies
 * only when ApiHelper.SHOW_LOG is set.
 */
package com.calverix.radiokhmerpro.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

class RetrofitClient {

    private static Retrofit mInstance;

    /**
     * baseUrl takes effect only on the first call; later calls return the cached instance whatever
     * URL they pass. Synchronized so concurrent first calls build just one.
     */
    static synchronized Retrofit getClient(String baseUrl) {
        if (mInstance == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            // If this is skipped, the interceptor keeps OkHttp's default level of NONE and logs
            // nothing.
            if(ApiHelper.SHOW_LOG){
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            }

            // define okHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.connectTimeout(1, TimeUnit.MINUTES);
            builder.addInterceptor(interceptor);

            // retrofit
            mInstance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .build();
        }

        return mInstance;
    }
}
