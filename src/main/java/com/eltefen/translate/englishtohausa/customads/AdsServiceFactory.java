/*
 * Builds the Retrofit client for AdsApi, using Gson conversion and a base URL taken from
 * TranslationClient.defaultValue.
 */
package com.eltefen.translate.englishtohausa.customads;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsServiceFactory {

    /**
     * Copied once, when this class loads; later assignments to this field still reach the services
     * built afterwards.
     */
    public static String baseUrl = com.eltefen.translate.englishtohausa.init_application.b.TranslationClient.defaultValue;

    /**
     * Returns a new instance on every call; Retrofit rejects a base URL that doesn't end in a
     * slash.
     */
    static AdsApi createService() {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.baseUrl(baseUrl);

        return builder.build().create(AdsApi.class);
    }
}
