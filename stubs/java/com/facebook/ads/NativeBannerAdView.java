// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAdView: the SDK's
// template renderer for a loaded NativeBannerAd. The stand-in never loads one; render gives an
// empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new FrameLayout(context);
    }
}
