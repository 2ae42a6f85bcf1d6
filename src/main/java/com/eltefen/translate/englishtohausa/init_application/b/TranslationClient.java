package com.eltefen.translate.englishtohausa.init_application.b;

import f.m;

public class TranslationClient {

    public static String defaultValue = "";

    /**
     * A new builder and client are created on every call, so hold the returned TranslationApi
     * rather than calling this per request.
     */
    public static TranslationApi googleApi() {
        return buildGoogleClient().a(TranslationApi.class);
    }

    public static TranslationApi yandexApi() {
        return buildYandexClient().a(TranslationApi.class);
    }

    private static m buildGoogleClient() {
        m.b_2 builder = new m.b_2();
        // The trailing slash keeps the relative paths in TranslationApi appended to this host
        // instead of replacing its last segment.
        builder.a("https://translate.googleapis.com/");
        // Add the Gson converter factory
        builder.a(f.p.a.a_2.a());
        return builder.a();
    }

    private static m buildYandexClient() {
        m.b_2 builder = new m.b_2();
        builder.a("https://translate.yandex.net/");
        // Add the Gson converter factory
        builder.a(f.p.a.a_2.a());
        return builder.a();
    }
}
