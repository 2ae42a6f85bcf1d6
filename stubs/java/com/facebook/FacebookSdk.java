// Stand-in for the Facebook SDK's FacebookSdk (not served here): no events are sent, so initialising
// and its switches do nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
