/*
 * Retrofit interface for two translation calls: a Google query with source language, target
 * language and text, returned as raw JSON, and a Yandex query with key, language pair and text,
 * parsed into TranslateResponse.
 */
package com.eltefen.translate.englishtohausa.init_application.b;

import com.eltefen.translate.englishtohausa.init_dictinary.e.TranslateResponse;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranslationApi {
    @GET("translate_a/single?client=gtx&dt=t")
    Call<JsonElement> translateGoogle(
            @Query("sl") String sl,
            @Query("tl") String tl,
            @Query("q") String q
    );

    @GET("api/v1.5/tr.json/translate")
    Call<TranslateResponse> translateYandex(
            @Query("key") String key, @Query("lang") String lang,
            @Query("text") String text
    );
}
