package com.mivolix.kalyanbazar.Utility;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client on AppConstent.baseUrl. Responses are handed to the main
 * looper, so the screens' callbacks may touch their views.
 */
public class ApiClient {
    private static APPApi api;
    private static String apiBaseUrl;

    public static synchronized APPApi getClient() {
        // Built again only when the base URL setting has changed since the last build.
        if (api == null || !AppConstent.baseUrl.equals(apiBaseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(AppConstent.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(APPApi.class);
            apiBaseUrl = AppConstent.baseUrl;
        }
        return api;
    }
}
