// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings: test devices are not
// needed by an SDK that never serves ads.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
