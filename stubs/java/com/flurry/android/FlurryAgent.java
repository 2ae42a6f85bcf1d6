// Stand-in for Flurry Analytics' FlurryAgent (not served here): analytics is not sent anywhere, so
// starting it does nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    public static class Builder {

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
