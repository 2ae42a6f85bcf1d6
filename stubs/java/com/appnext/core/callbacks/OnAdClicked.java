// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdClicked callback.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
