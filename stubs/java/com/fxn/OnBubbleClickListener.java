// Stand-in for the BubbleTabBar library's OnBubbleClickListener (com.fxn, not served here).
package com.fxn;

public interface OnBubbleClickListener {

    /** Called with the view id of the tapped tab. */
    void onBubbleClick(int id);
}
