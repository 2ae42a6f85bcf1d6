// Stand-in for the Appnext SDK's com.appnext.base.Appnext (the SDK is not served here): nothing to
// initialise in an SDK that never serves ads.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
