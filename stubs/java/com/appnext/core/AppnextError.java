// Stand-in for the Appnext SDK's com.appnext.core.AppnextError: the stand-in SDK only ever
// answers NO_ADS.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";

    public AppnextError(String errorMessage) {
    }
}
