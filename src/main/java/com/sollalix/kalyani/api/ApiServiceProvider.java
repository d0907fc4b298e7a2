/*
 * Builds one Retrofit client against Constants.API_BASE_URL with a Gson converter, lazily on the
 * first getInstance call, and returns that same client to every caller.
 */
package com.sollalix.kalyani.api;

import com.sollalix.kalyani.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance the screens create their ApiService from.
 */
public class ApiServiceProvider {

    private static ApiServiceProvider instance;
    private final Retrofit retroFit;

    private ApiServiceProvider() {
        retroFit = new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two first callers cannot build two clients.
     */
    public static synchronized ApiServiceProvider getInstance() {
        if (instance == null) {
            instance = new ApiServiceProvider();
        }
        return instance;
    }

    public Retrofit getRetroFit() {
        return retroFit;
    }
}
