package com.eltefen.translate.englishtohausa.init_application.b;

import com.eltefen.translate.englishtohausa.init_dictinary.e.TranslateResponse;
import com.google.gson.i;

import f.q.e_2;
import f.q.q;

public interface TranslationApi {
    /**
     * The caller supplies sl, tl and q as query parameters, while client=gtx and dt=t are always
     * sent.
     */
    @e_2("translate_a/single?client=gtx&dt=t")
    f.b_2<i> translateGoogle(
            @q("sl") String sl,
            @q("tl") String tl,
            @q("q") String q
    );

    @e_2("api/v1.5/tr.json/translate")
    f.b_2<TranslateResponse> translateYandex(
            @q("key") String key, @q("lang") String lang,
            @q("text") String text
    );
}
