package com.eltefen.translate.englishtohausa.customads;

import f.m;

public class AdsServiceFactory {

    public static String baseUrl = com.eltefen.translate.englishtohausa.init_application.b.TranslationClient.defaultValue;

    /**
     * Builds a new service on every call. baseUrl is read each time, so a change to it applies
     * only to later calls.
     */
    static AdsApi createService() {

        d.i0.a_2 logInterceptor = new d.i0.a_2();
        logInterceptor.a(d.i0.a_2.a_3.NONE);

        m.b_2 builder = new m.b_2();
        builder.a(f.p.a.a_2.a());
        builder.a(baseUrl);

        return builder.a().a(AdsApi.class);
    }
}
