// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (a banner view): the screens
// only release it; destroy does nothing.
package com.facebook.ads;

public class AdView {
    public void destroy() {
    }
}
