/*
 * Wraps the Appnext SDK to show one full-screen interstitial and banners in two sizes, with
 * CustomAdsManager ads as the fallback. Each call reads its flags and placement id from
 * AppSettings when it runs, so changed settings apply on the next call. The constructor must run
 * first because it initialises the SDK. Banners are added to the caller's container only from the
 * load callback. On an error, the fallback goes into the same containers, and only while the admob
 * status flag is false.
 */
package com.eltefen.translate.englishtohausa.init_application.b;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.eltefen.translate.englishtohausa.customads.CustomAdsManager;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;

public class AppnextAds {

    /**
     * Context given to the constructor and used by showInterstitial; the banner methods use their
     * own context parameter, which shadows this field.
     */
    Context context;

    /**
     * Appnext.init runs on every construction, so each new AppnextAds initialises the SDK again;
     * the splash screen creates a new one per ad attempt.
     */
    public AppnextAds(Context context) {
        this.context = context;
        Appnext.init(context);
    }

    /**
     * The Appnext interstitial is requested only when the stored interstitial id equals "0",
     * ignoring case. For any other value the method goes straight to the custom full-screen ad,
     * which runs only while the admob status flag is false, so with that flag true nothing is
     * shown.
     */
    public void showInterstitial() {
        if (AppSettings.getStringOrZero(AppSettings.inmobiInterstitialIdKey).equalsIgnoreCase("0")) {
            final Interstitial interstitial = new Interstitial(context, AppSettings.getStringOrZero(AppSettings.inmobiInterstitialIdKey));
            interstitial.loadAd();
            // The ad is shown from this callback as soon as it loads, so callers never call showAd
            // themselves; the variable is final so the anonymous callback can reach it.
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                    DebugLog.logPair("adopen", "setOnAdLoadedCallback");
                    interstitial.showAd();
                }
            });

            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                    DebugLog.logPair("adopen", "setOnAdLoadedCallback");
                }
            });

            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                    DebugLog.logPair("adopen", "adClicked");
                }
            });

            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    DebugLog.logPair("adopen", "setOnAdClosedCallback");
                }
            });

            interstitial.setOnAdErrorCallback(new OnAdError() {

                @Override
                public void adError(String error) {
                    // On any load error the custom full-screen ad replaces the Appnext one unless
                    // the admob status flag is true; the switch below only logs.
                    if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
                        CustomAdsManager.showFullScreenAd(context);
                    }
                    // Error strings are matched exactly and case-sensitively, so "No Ads" and
                    // "Connection Error" get their own log lines, while anything else, such as "no
                    // ads", falls to default.
                    switch (error) {
                        case "No Ads":
                            DebugLog.logPair("appnext", "no ads");
                            break;
                        case "Connection Error":
                            DebugLog.logPair("appnext", "connection problem");
                            break;
                        default:
                            DebugLog.logPair("appnext", "other error");
                            break;
                    }
                }
            });
        } else {
            if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
                CustomAdsManager.showFullScreenAd(context);
            }
        }
    }

    /**
     * rootView receives the banner and is made visible together with rl; on failure the same pair
     * goes to CustomAdsManager.loadSingleAd. Nothing at all happens while the inmobi status flag
     * is false.
     */
    public void loadMediumRectangleBanner(final Context context, final ViewGroup rootView, final ViewGroup rl) {
        if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
            final BannerView banner = new BannerView(context);
            // The placement id comes from the same inmobi interstitial key that showInterstitial
            // reads.
            banner.setPlacementId(AppSettings.getStringOrZero(AppSettings.inmobiInterstitialIdKey));
            banner.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            banner.loadAd(bannerAdRequest);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void adImpression() {
                    super.adImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
                        CustomAdsManager.loadSingleAd(context, rootView, rl);
                    }
                }

                @Override
                public void onAdLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                    super.onAdLoaded(bannerId, appnextAdCreativeType);
                    Log.v("appnext", "onAdLoaded : " + "onAdLoaded");
                    // The containers are made visible only here, so if no ad loads and no fallback
                    // runs they keep the visibility the caller gave them.
                    rootView.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    rootView.addView(banner);
                }
            });
        }
    }

    /**
     * Same flow as loadMediumRectangleBanner, but with the standard BANNER size and
     * CustomAdsManager.loadNativeAds as the error fallback.
     */
    public void loadBannerAd(final Context context, final ViewGroup rootView, final ViewGroup rl) {
        if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
            final BannerView banner = new BannerView(context);
            banner.setPlacementId(AppSettings.getStringOrZero(AppSettings.inmobiInterstitialIdKey));
            banner.setBannerSize(BannerSize.BANNER);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            banner.loadAd(bannerAdRequest);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void adImpression() {
                    super.adImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
                        CustomAdsManager.loadNativeAds(context, rootView, rl);
                    }
                }

                @Override
                public void onAdLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                    super.onAdLoaded(bannerId, appnextAdCreativeType);
                    Log.v("appnext", "onAdLoaded : " + "onAdLoaded");
                    rootView.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                    rootView.addView(banner);
                }
            });
        }
    }

}
