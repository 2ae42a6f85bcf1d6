// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: nothing to
// initialise in an SDK that never serves ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
