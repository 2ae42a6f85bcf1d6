// Stand-in for the Facebook SDK's FacebookSdk, under its obfuscated name com.facebook.m (not served
// here): no events are sent, so initialising and its switches do nothing.
package com.facebook;

import android.content.Context;

public final class m {

    /** Likely sdkInitialize(Context). */
    public static void c(Context context) {
    }

    /** An on/off setting (likely setAutoInitEnabled). */
    public static void a(boolean enabled) {
    }

    /** Likely fullyInitialize(). */
    public static void c() {
    }
}
