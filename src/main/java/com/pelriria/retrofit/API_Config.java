/*
 * Lazily creates the one ApiService the app shares.
 */
package com.pelriria.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for Urls.BaseUrl. Every call answers a plain String, so only the
 * scalars converter is added.
 */
public class API_Config {
    /**
     * The service is cached here after the first build and returned to every later caller.
     */
    private static ApiService apiService;

    public static ApiService getApiClient_ByPost() {
        // The base URL and converter are applied only on this first build, so later changes to
        // Urls.BaseUrl do not reach the cached service.
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
