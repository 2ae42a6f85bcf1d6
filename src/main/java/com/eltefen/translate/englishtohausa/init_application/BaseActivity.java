/*
 * Gives its screens a shared base. onCreate wires the application's word database and a Context
 * before the platform restores state. The ad methods walk a chain in which each loader, on failure
 * or when its switch is off, calls the next one with the same arguments. Native ads end in
 * showInSlot, which replaces whatever the slot held and reveals both the slot and the card.
 * Interstitials end in showHint, which runs the screen's hint. The ad objects live in public
 * fields, and each new load replaces the one held before.
 */
package com.eltefen.translate.englishtohausa.init_application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.eltefen.translate.englishtohausa.customads.CustomAdsManager;
import com.eltefen.translate.englishtohausa.init_application.b.AppnextAds;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.CharGameAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.d.WordDatabase;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Base of every screen but the splash, the notification and the full-screen ad: the word database,
 * launch and close helpers, and the ad chain that the splash, AppnextAds and CustomAdsManager
 * follow: Facebook, then AdMob, then Appnext, then the app's own sponsor ads. Each network is tried
 * only while its stored switch (saveOfferConfig, applyDefaultSettings) is on.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tags every error that the chain logs before it falls through to the next network.
     */
    private static final String logTag = "BASEACTIVITY";

    /**
     * The word database the application opened (MyAppApp.dataManager).
     */
    public WordDatabase wordDatabase;
    /**
     * This screen, for the calls that want a Context.
     */
    public Context context;

    /**
     * The ad objects this screen holds; the screens release them in onDestroy and onPause.
     * facebookBannerView is never loaded here.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public InterstitialAd admobInterstitialAd;
    public NativeAd facebookNativeAd;
    public NativeBannerAd facebookNativeBannerAd;
    public UnifiedNativeAd admobNativeAd;
    public com.facebook.ads.AdView facebookBannerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, which re-attaches restored tabs that read them.
        context = this;
        // The cast requires getApplication() to return a MyAppApp.
        wordDatabase = ((MyAppApp) getApplication()).dataManager;
        super.onCreate(savedInstanceState);
    }

    public void launchActivity(Class<?> activityClass) {
        launchActivity(new Intent(this, activityClass));
    }

    /**
     * The Class overload routes through here, so overriding this one method changes how every
     * launch is done.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * True while any of the three ad networks is switched on.
     */
    public boolean isAdsEnabled() {
        // Reads the three switches on every call rather than keeping a copy.
        return AppSettings.getBooleanPref(AppSettings.fbStatusKey)
                || AppSettings.getBooleanPref(AppSettings.admobStatusKey)
                || AppSettings.getBooleanPref(AppSettings.inmobiStatusKey);
    }

    /**
     * Called by the main screen once: starts the SDKs and offers an update when the stored version
     * asks for one.
     */
    public void initAds() {
        AudienceNetworkAds.initialize(this);
        // The AdMob app id is read from stored settings at the moment of this call.
        MobileAds.initialize(this, AppSettings.getStringOrZero(AppSettings.admobAppIdKey));
        CustomAdsManager.checkForUpdate(this);
    }

    /**
     * Fills the native-ad slot and shows its card. large picks the big forms (Facebook native ad,
     * Appnext medium rectangle, the single sponsor ad) over the banner forms (Facebook native
     * banner, Appnext banner, the sponsor native ad).
     */
    public void loadNativeAd(final ViewGroup slot, final CardView card, final boolean large) {
        // With Facebook off, this goes straight to AdMob. With it on, large picks NativeAd and
        // small picks NativeBannerAd, and each load replaces the field from any earlier call, so
        // only the newest ad is held.
        if (!AppSettings.getBooleanPref(AppSettings.fbStatusKey)) {
            loadAdmobNativeAd(slot, card, large);
        } else if (large) {
            facebookNativeAd = new NativeAd(this, AppSettings.getStringOrZero(AppSettings.fbNativeIdKey));
            facebookNativeAd.setAdListener(new FacebookNativeListener(slot, card, large));
            facebookNativeAd.loadAd();
        } else {
            facebookNativeBannerAd = new NativeBannerAd(this, AppSettings.getStringOrZero(AppSettings.fbBannerNativeIdKey));
            facebookNativeBannerAd.setAdListener(new FacebookNativeListener(slot, card, large));
            facebookNativeBannerAd.loadAd();
        }
    }

    /**
     * One listener per load carries slot, card and large, so the fallback continues with the same
     * target. onAdLoaded reads the field rather than its ad argument, so it renders whichever ad
     * that field holds when the callback runs.
     */
    private class FacebookNativeListener implements NativeAdListener {
        final ViewGroup slot;
        final CardView card;
        final boolean large;

        FacebookNativeListener(ViewGroup slot, CardView card, boolean large) {
            this.slot = slot;
            this.card = card;
            this.large = large;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(logTag, "FB native: " + adError.getErrorMessage());
            // A Facebook failure moves on to AdMob, which may in turn move on; the slot stays as
            // it was until some step fills it.
            loadAdmobNativeAd(slot, card, large);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // large renders the full native template, while the banner form uses the fixed-height
            // HEIGHT_100 template.
            showInSlot(slot, card, large
                    ? NativeAdView.render(BaseActivity.this, facebookNativeAd)
                    : NativeBannerAdView.render(BaseActivity.this, facebookNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    private void loadAdmobNativeAd(final ViewGroup slot, final CardView card, final boolean large) {
        if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
            loadAppnextNativeAd(slot, card, large);
            return;
        }
        // One AdLoader is made per call, with the ad unit id read from settings each time.
        new AdLoader.Builder(this, AppSettings.getStringOrZero(AppSettings.admobNativeIdKey))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad is kept in admobNativeAd so the screen can release it later. The
                        // view built here binds only a headline TextView, so the headline is all
                        // that is shown with the ad.
                        admobNativeAd = unifiedNativeAd;
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(BaseActivity.this);
                        TextView headline = new TextView(BaseActivity.this);
                        headline.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(unifiedNativeAd);
                        showInSlot(slot, card, adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e(logTag, "Admob native failed: " + errorCode);
                        // An AdMob failure hands the same slot to the next step, which uses
                        // AppnextAds or the sponsor ads.
                        loadAppnextNativeAd(slot, card, large);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * AppnextAds falls back to the sponsor ads itself when its ad fails and AdMob is off.
     */
    private void loadAppnextNativeAd(ViewGroup slot, CardView card, boolean large) {
        // The inmobiStatusKey switch picks AppnextAds. With it off, large shows one sponsor ad
        // through loadSingleAd, and small uses loadNativeAds.
        if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
            if (large) {
                new AppnextAds(this).loadMediumRectangleBanner(this, slot, card);
            } else {
                new AppnextAds(this).loadBannerAd(this, slot, card);
            }
        } else if (large) {
            CustomAdsManager.loadSingleAd(this, slot, card);
        } else {
            CustomAdsManager.loadNativeAds(this, slot, card);
        }
    }

    private void showInSlot(ViewGroup slot, CardView card, View adView) {
        // removeAllViews comes first so that repeated loads never stack ads in one slot; the card
        // becomes visible only once an ad is in place.
        slot.removeAllViews();
        slot.addView(adView);
        slot.setVisibility(View.VISIBLE);
        card.setVisibility(View.VISIBLE);
    }

    public void showInterstitialAd() {
        // A null hint shows only the ad, because showHint matches neither "quiz" nor "game", and
        // equals called on a literal accepts null.
        showHintAd(null);
    }

    /**
     * Shows an interstitial, then the hint of this screen: "quiz" highlights the quiz's right
     * answer, "game" shows the game's hint. The hint comes when the ad closes, or at once when no
     * network fills and the Appnext or sponsor ad is handed on.
     */
    public void showHintAd(final String hintFor) {
        // Mirrors loadNativeAd: each step either shows its ad and runs the hint when that ad is
        // dismissed, or falls through to the next step. Along every path the hint runs once,
        // either on dismissal or right after the last fallback is handed its ad.
        if (!AppSettings.getBooleanPref(AppSettings.fbStatusKey)) {
            showAdmobInterstitial(hintFor);
            return;
        }
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AppSettings.getStringOrZero(AppSettings.fbInterstitialIdKey));
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showHint(hintFor);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "FB interstitial: " + adError.getErrorMessage());
                showAdmobInterstitial(hintFor);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, so the hint waits until the user dismisses
                // it.
                facebookInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookInterstitialAd.loadAd();
    }

    private void showAdmobInterstitial(final String hintFor) {
        if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
            showAppnextInterstitial(hintFor);
            return;
        }
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(AppSettings.getStringOrZero(AppSettings.admobInterstitialIdKey));
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Same pattern as the Facebook step: the ad is shown on load and the hint runs on
                // close.
                admobInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                showHint(hintFor);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(logTag, "Admob interstitial failed: " + errorCode);
                showAppnextInterstitial(hintFor);
            }
        });
        // Each call creates a new InterstitialAd and replaces admobInterstitialAd.
        admobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Appnext reports nothing back here, so the hint is shown at once; the ad opens over it.
     */
    private void showAppnextInterstitial(String hintFor) {
        if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
            new AppnextAds(this).showInterstitial();
        } else {
            CustomAdsManager.showFullScreenAd(this);
        }
        showHint(hintFor);
    }

    /**
     * "quiz" requires this screen to be an init_QuizActivity, and "game" requires a
     * CharGameAdapter.GameListener; otherwise the cast throws ClassCastException.
     */
    private void showHint(String hintFor) {
        if ("quiz".equals(hintFor)) {
            ((init_QuizActivity) this).highlightCorrectAnswer();
        } else if ("game".equals(hintFor)) {
            ((CharGameAdapter.GameListener) this).showHint();
        }
    }
}
