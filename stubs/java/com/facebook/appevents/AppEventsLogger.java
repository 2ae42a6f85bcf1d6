// Stand-in for the Facebook SDK's AppEventsLogger (not served here): no app events are logged.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
