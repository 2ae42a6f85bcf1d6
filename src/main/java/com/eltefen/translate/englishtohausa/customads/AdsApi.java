/*
 * Declares two JSON POST endpoints relative to AdsServiceFactory's base URL. Each takes a prebuilt
 * request body and returns untyped JSON.
 */
package com.eltefen.translate.englishtohausa.customads;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdsApi {

    @Headers("Content-Type: application/json")
    @POST("Application/getAdsSettings")
    Call<JsonElement> getAdsSettings(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("AP/incrementAppClick")
    Call<JsonElement> incrementAppClick(@Body RequestBody body);

}
