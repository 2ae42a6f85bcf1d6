package com.eltefen.translate.englishtohausa.init_application.b;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TranslationClient {

    public static String defaultValue = "";

    /**
     * Base URLs of the two translation services; a test or the start points them at a stand-in.
     */
    public static String googleBaseUrl = "https://translate.googleapis.com/";
    public static String yandexBaseUrl = "https://translate.yandex.net/";

    /**
     * A new builder and client are created on every call, so hold the returned TranslationApi
     * rather than calling this per request.
     */
    public static TranslationApi googleApi() {
        return buildGoogleClient().create(TranslationApi.class);
    }

    public static TranslationApi yandexApi() {
        return buildYandexClient().create(TranslationApi.class);
    }

    private static Retrofit buildGoogleClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The trailing slash keeps the relative paths in TranslationApi appended to this host
        // instead of replacing its last segment.
        builder.baseUrl(googleBaseUrl);
        // Add the Gson converter factory
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    private static Retrofit buildYandexClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(yandexBaseUrl);
        // Add the Gson converter factory
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
