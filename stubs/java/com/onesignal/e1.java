// Stand-in for OneSignal's push SDK class OneSignal, under its obfuscated name com.onesignal.e1
// (not served here): there is no push service, so the init builder does nothing.
package com.onesignal;

import android.content.Context;

public final class e1 {

    /** OSInFocusDisplayOption. */
    public enum z {
        Notification
    }

    /** startInit(Context). */
    public static n o(Context context) {
        return new n();
    }

    /** OneSignal.Builder. */
    public static class n {

        /** inFocusDisplaying(option). */
        public n a(z option) {
            return this;
        }

        /** unsubscribeWhenNotificationsAreDisabled(boolean). */
        public n a(boolean unsubscribe) {
            return this;
        }

        /** init(). */
        public void a() {
        }
    }
}
