package com.selvevik.messenger.chat.social.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for AdsApi. The base URL is the "messenger.adsApiUrl" setting, read
 * on each call, and defaults to this machine.
 */
public class ApiClient {

    /**
     * A new client is built on every call. Retrofit rejects a base URL that does not end in "/",
     * so the setting needs the trailing slash.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("messenger.adsApiUrl", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
