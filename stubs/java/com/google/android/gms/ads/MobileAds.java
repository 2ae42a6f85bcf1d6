// Stand-in for AdMob's old com.google.android.gms.ads.MobileAds (the SDK is not served here):
// nothing to initialise in an SDK that never serves ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
