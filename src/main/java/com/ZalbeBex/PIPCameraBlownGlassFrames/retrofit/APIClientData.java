/*
 * Creates a Retrofit proxy of SwUserService rooted at Constants.commenlink, with Gson parsing and
 * 60-second read and connect timeouts. Each getInterface call builds a new OkHttp client and
 * Retrofit instance rather than reusing one.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.retrofit;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.util.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientData extends AppCompatActivity {

    public static SwUserService getInterface() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.commenlink).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
        return retrofit.create(SwUserService.class);
    }
}
