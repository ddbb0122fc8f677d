package com.drataro.mis.rhd.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.drataro.mis.rhd.model.BaseModel;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, with Gson as its converter. The server's address is the
 * setting "rhd.server.url" (a system property), by default the server stand-in on this machine.
 * Callbacks run on the main thread, since the screens update their views from them.
 */
public class RetrofitApiClient {

    public static final String SERVER_URL_SETTING = "rhd.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * The models' Android objects (the database helper and context of BaseModel, a bitmap, a uri)
     * are no part of their JSON.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaringClass() == BaseModel.class || field.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
