// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdLoaded callback.
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType);
}
