// Stand-in for AdMob's old com.google.android.gms.ads.InterstitialAd (ad service not rebuilt): it
// never fills. loadAd answers onAdFailedToLoad(ERROR_CODE_NO_FILL) later on the main looper, to
// the listener set at that time (the app sets it after loadAd). isLoaded is false; show does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AdMob, which throws IllegalStateException when no ad unit id was set, this stub loads
     * without one.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
