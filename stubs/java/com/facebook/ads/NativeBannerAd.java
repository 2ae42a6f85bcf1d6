// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAd (ad service not
// rebuilt): it never fills. loadAd answers onError(NO_FILL) later on the main looper, to the
// listener set at that time. destroy does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeBannerAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
    }
}
