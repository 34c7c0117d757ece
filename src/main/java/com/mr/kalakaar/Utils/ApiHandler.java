/*
 * Builds a Retrofit WebServices client for a base URL, converting JSON with Gson and delivering
 * callbacks on the main thread.
 */
package com.mr.kalakaar.Utils;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {
    /** System property: a URL whose scheme, host and port replace those of every base URL. */
    public static final String BACKEND = "kalakaar.backend";

    public static WebServices getApiService(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        // When the property is set, only scheme, host and port are taken from it and the base
        // URL's path is kept; HttpUrl.get throws IllegalArgumentException if either URL is
        // malformed.
        String backend = System.getProperty(BACKEND);
        if (backend != null) {
            HttpUrl to = HttpUrl.get(backend);
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        Handler main = new Handler(Looper.getMainLooper());
        // A new Retrofit instance is built on every call, and callbacks are posted to the main
        // looper so callers can update views in onResponse.
        return new Retrofit.Builder().baseUrl(url)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WebServices.class);
    }
}
