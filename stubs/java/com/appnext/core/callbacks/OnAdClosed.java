// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdClosed callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
