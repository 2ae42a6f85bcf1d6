// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdView: the SDK's template
// renderer for a loaded NativeAd. The stand-in never loads one; render gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
