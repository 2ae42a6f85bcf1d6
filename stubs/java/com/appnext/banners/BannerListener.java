// Stand-in for the Appnext SDK's com.appnext.banners.BannerListener: callbacks with empty
// defaults.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerListener {
    public void adImpression() {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }

    public void onAdLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
    }
}
