package com.drataro.mis.rhd.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, with Gson as its converter. The server's address is the
 * setting "rhd.server.url" (a system property), by default the server stand-in on this machine.
 */
public class RetrofitApiClient {

    public static final String SERVER_URL_SETTING = "rhd.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
