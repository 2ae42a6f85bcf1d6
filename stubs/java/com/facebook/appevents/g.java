// Stand-in for the Facebook SDK's AppEventsLogger, under its obfuscated name
// com.facebook.appevents.g (not served here): no app events are logged.
package com.facebook.appevents;

import android.app.Application;

public final class g {

    /** activateApp(Application). */
    public static void a(Application application) {
    }
}
