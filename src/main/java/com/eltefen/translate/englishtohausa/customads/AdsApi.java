package com.eltefen.translate.englishtohausa.customads;

import d.b0;

import f.q.i;
import f.q.l;

public interface AdsApi {

    /**
     * The header declares JSON, so each body must hold JSON text, as AdsAdapter.sendClickEvent
     * builds it.
     */
    @i("Content-Type: application/json")
    @l("Application/getAdsSettings")
    f.b_2<com.google.gson.i> getAdsSettings(@f.q.a_2 b0 body);

    @i("Content-Type: application/json")
    @l("AP/incrementAppClick")
    f.b_2<com.google.gson.i> incrementAppClick(@f.q.a_2 b0 body);

}
