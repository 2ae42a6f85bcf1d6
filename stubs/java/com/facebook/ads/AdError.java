// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: the stand-in SDK only ever
// answers NO_FILL.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
