// Stand-in for the Appnext SDK's com.appnext.banners.BannerSize.
package com.appnext.banners;

public enum BannerSize {
    BANNER, MEDIUM_RECTANGLE
}
