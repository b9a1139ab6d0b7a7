/*
 * Builds Retrofit proxies of ApiServices over two different base paths. getInterface creates a
 * fresh client with 60-second read and connect timeouts on every call. getVideoStatus creates one
 * instance with OkHttp's default timeouts the first time and returns it afterwards. The same
 * relative endpoint therefore resolves to a different URL depending on which factory produced the
 * proxy.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    public static final String BASE_URL = "https://www.app-backend.example/Lyrical_All/status/";
    /**
     * Overwritten by each getInterface call; getVideoStatus never reads or sets it.
     */
    public static Retrofit retrofit;
    public static ApiServices data;

    public static ApiServices getInterface() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.app-backend.example/Lyrical_All/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ApiServices.class);
    }

    public static ApiServices getVideoStatus() {

        if (data == null) {

            data = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiServices.class);
        }

        return data;
    }
}
