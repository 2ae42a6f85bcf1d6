/*
 * Sends text to the translateGoogle endpoint and joins the translated segments. On any failure it
 * retries through translateYandex, using each language's second code. Both paths end in deliver,
 * which posts exactly one of onTranslated or onFailed to the main looper per call. translate looks
 * up both language names in AppSettings.languageMap, whose entries are code arrays read at index 0
 * and index 1.
 */
package com.eltefen.translate.englishtohausa.init_translate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;
import com.eltefen.translate.englishtohausa.init_dictinary.e.TranslateResponse;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one translation call of the translation and conversation screens: Google first, then
 * Yandex when Google fails and both languages have a second code. Results arrive on the main
 * thread.
 */
public class Translator {

    public interface Listener {
        void onTranslated(String translation);

        void onFailed();
    }

    /**
     * sourceLanguage and targetLanguage are names from AppSettings.languageNames.
     */
    public static void translate(String sourceLanguage, String targetLanguage, final String text, final Listener listener) {
        // Both names must be keys of languageMap, each with at least two codes; source[0] is read
        // before any network work starts.
        final String[] source = AppSettings.languageMap.get(sourceLanguage);
        final String[] target = AppSettings.languageMap.get(targetLanguage);
        // Built once per call and captured by every callback below.
        final Handler main = new Handler(Looper.getMainLooper());
        TranslationClient.googleApi().translateGoogle(source[0], target[0], text).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // The first element lists [translated, original, ...] segments.
                    StringBuilder translation = new StringBuilder();
                    // For example, a body of [[["Hi ","Hello "],["all","everyone"]]] yields "Hi
                    // all", because each segment's first string is its translation.
                    for (JsonElement segment : response.body().getAsJsonArray().get(0).getAsJsonArray()) {
                        translation.append(segment.getAsJsonArray().get(0).getAsString());
                    }
                    deliver(main, listener, translation.toString());
                } catch (Exception e) {
                    // An error answer (no body) or an unknown format.
                    translateYandex(source, target, text, main, listener);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                translateYandex(source, target, text, main, listener);
            }
        });
    }

    private static void translateYandex(String[] source, String[] target, String text, final Handler main, final Listener listener) {
        // An empty second code on either side means there is no fallback pairing, so the call
        // fails at once without sending a request.
        if (source[1].isEmpty() || target[1].isEmpty()) {
            deliver(main, listener, null);
            return;
        }
        // The code carries no Yandex key, so the key goes out empty (the real service refuses it).
        TranslationClient.yandexApi().translateYandex("", source[1] + "-" + target[1], text).enqueue(new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                TranslateResponse body = response.body();
                // The text list in the answer is joined with newlines, and a missing body or text
                // list counts as a failure.
                deliver(main, listener, body == null || body.getText() == null ? null : TextUtils.join("\n", body.getText()));
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                deliver(main, listener, null);
            }
        });
    }

    // Retrofit calls back on OkHttp's thread here, so views are touched only from the main thread.
    private static void deliver(Handler main, final Listener listener, final String translation) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // null is the failure signal throughout, so onTranslated never receives null.
                if (translation == null) {
                    listener.onFailed();
                } else {
                    listener.onTranslated(translation);
                }
            }
        });
    }
}
