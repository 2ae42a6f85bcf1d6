/*
 * Shows a splash image and title, then opens init_MainHomeActivity, trying a full-screen ad on the
 * way when online. onCreate fetches ad settings, requests a Facebook interstitial and arms a
 * 5-second timer that opens the main screen if no ad path does so first. Offline, it simply waits
 * 3 seconds. Ad callbacks chain from Facebook to Appnext or AdMob through
 * showInterstitialOrProceed, and they open the main screen via openMainActivity, which clears the
 * shared handler so the timer cannot fire a second launch.
 */
package com.eltefen.translate.englishtohausa.init_application;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.customads.CustomAdsManager;
import com.eltefen.translate.englishtohausa.init_application.b.AppnextAds;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class init_SplashActivity extends AppCompatActivity {

    public ImageView backgroundView;
    TextView title2View;
    TextView title3View;

    /**
     * Kept so onAdLoaded can show it and onPause and onDestroy can detach or destroy it.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Null until loadGoogleInterstitial runs, which is why showInterstitialOrProceed and the
     * lifecycle methods check for null.
     */
    private InterstitialAd googleInterstitial;
    private String logTag = "SPLASHACTIVITY";
    /**
     * Created only on the online path in onCreate; its queued 5-second runnable is what
     * openMainActivity and the ad callbacks cancel with removeCallbacksAndMessages(null).
     */
    private Handler handler;

    /**
     * To check the internet connectivity
     *
     * @return true if there is a connected active network
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Used to load the google interstitial ad
     */
    public void loadGoogleInterstitial() {
        // Initialises AdMob with the stored app id and requests one interstitial whose only action
        // on load is showInterstitialOrProceed; a failed load only logs, leaving the 5-second
        // timer to open the main screen.
        MobileAds.initialize(this, AppSettings.getStringOrZero(AppSettings.admobAppIdKey));
        googleInterstitial = new InterstitialAd(this);
        //get interstitial ad id from the settings
        googleInterstitial.setAdUnitId(AppSettings.getStringOrZero(AppSettings.admobInterstitialIdKey));

        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                Log.e(logTag, "Admob Interstitial close");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(logTag, "Admob Fail close");
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                showInterstitialOrProceed();
                Log.e(logTag, "Admob Ad Loaded");
            }

            @Override
            public void onAdOpened() {
                Log.e(logTag, "Admob Open close");
                super.onAdOpened();
            }
        });

    }


    void bindSplashContent() {
        // Image and text arrays are both indexed by MyAppApp.startIndex, so the picture and the
        // titles come from the same entry.
        String title2more = MyAppApp.bannerTexts[MyAppApp.startIndex];

        // Each entry must contain "=": for "Hello=World" the title is "Hello" and the subtitle
        // "World", while an entry without "=" gives a one-element array and title2[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] title2 = title2more.split("=");

        backgroundView.setImageResource(MyAppApp.bannerImages[MyAppApp.startIndex]);
        title2View.setText(title2[0] + "");
        title3View.setText(title2[1] + "");
    }

    void openMainAfterDelay() {
        // Uses its own new Handler rather than the field, so openMainActivity does not cancel this
        // 3-second launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(
                        init_SplashActivity.this,
                        init_MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }


    /**
     * Used to load the facebook interstitial ad
     */
    void loadFacebookInterstitial() {
        // Initialises the Audience Network and registers the listed ids as test devices before the
        // interstitial is built.
        AudienceNetworkAds.initialize(this);
        //register test devices
        AdSettings.addTestDevice("4631b2e6-10e3-4e1e-8b8a-4362e05bdf3e");
        AdSettings.addTestDevice("d8263b0b-d26f-4c3a-9dd2-d700bfe7496e");
        AdSettings.addTestDevice("8978e61e-0a0a-4fb4-87ea-d06a75796ee6");
        AdSettings.addTestDevice("5499b3a7-1a8e-4764-99f0-308437a55f71");
        AdSettings.addTestDevice("e44a1557-a668-4edd-a46d-c4bf3ce17142");
        Log.e(logTag, "FB_INTRESTIAL_ID : " + AppSettings.getStringOrZero(AppSettings.fbInterstitialIdKey));
        // add interstitial ad id from the settings
        facebookInterstitial = new com.facebook.ads.InterstitialAd(
                init_SplashActivity.this,
                AppSettings.getStringOrZero(AppSettings.fbInterstitialIdKey)
        );

        // Set listeners for the Interstitial Ad
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "FB Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "FB Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to appnext or admob
                if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
                    // With the inmobi status flag set, the main screen opens first and the Appnext
                    // interstitial is then requested. Otherwise an AdMob interstitial is loaded,
                    // and its onAdLoaded hands navigation to showInterstitialOrProceed.
                    openMainActivity();
                    new AppnextAds(init_SplashActivity.this).showInterstitial();
                } else {
                    loadGoogleInterstitial();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                openMainActivity();
                // The main screen is started before show(), so the ad appears over it and
                // dismissing the ad lands there; clearing the handler keeps the 5-second timer
                // from opening the main screen again.
                finish();
                handler.removeCallbacksAndMessages(null);
                facebookInterstitial.show();
                Log.e(logTag, "FB Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(logTag, "FB Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(logTag, "Interstitial ad impression logged!");
            }
        });

        // The request goes out only after the listener is attached, so every load outcome reaches
        // the callbacks above.
        facebookInterstitial.loadAd();
    }

    /**
     * Cancels the pending timer before starting the main screen and finishing. It needs handler to
     * be set, which onCreate does only on the online path.
     */
    public void openMainActivity() {
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(
                init_SplashActivity.this,
                init_MainHomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With the admob status flag on and the AdMob ad loaded, it opens the main screen, shows the
     * ad over it and returns. Otherwise an Appnext interstitial is requested when the admob flag
     * is off, or when it is on and the inmobi flag is set. Control then falls through to the final
     * openMainActivity, so every path leaves the splash screen.
     */
    public void showInterstitialOrProceed() {
        //show interstitial else proceed to another activity
        if (AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
            if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                openMainActivity();
                handler.removeCallbacksAndMessages(null);
                googleInterstitial.show();
                return;
            } else {//load appnext interstitial ad
                if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
                    AppnextAds appnextAds = new AppnextAds(this);//init appnext
                    appnextAds.showInterstitial();//load appnext interstitial
                } else {
                    if (!AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
                        CustomAdsManager.showFullScreenAd(this);
                        handler.removeCallbacksAndMessages(null);
                        openMainActivity();
                    }
                }
            }
        } else {//load appnext interstitial ad
            AppnextAds appnextAds = new AppnextAds(this);
            appnextAds.showInterstitial();
        }
        handler.removeCallbacksAndMessages(null);
        openMainActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        CustomAdsManager.applyDefaultSettings();
        CustomAdsManager.fetchAdConfig(this);
        backgroundView = findViewById(R.id.iv_bg);
        TextView title1View = findViewById(R.id.tv_splash_title1);
        title2View = findViewById(R.id.tv_splash_title2);
        title3View = findViewById(R.id.tv_splash_title3);
        //check if the device has the internet connection then proceed
        if (isNetworkAvailable()) {
            //load facebook interstitial, open the main screen after a timeout
            loadFacebookInterstitial();
            // The handler is created after the Facebook request is sent; its runnable opens the
            // main screen after 5 seconds unless an ad callback has cleared it.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Log.e(logTag, "Ad Not Loaded");
                    Intent intent = new Intent(
                            init_SplashActivity.this,
                            init_MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 5000);
        } else {
            openMainAfterDelay();
        }
        // Runs on both the online and offline paths, after navigation has been scheduled.
        bindSplashContent();
    }

    @Override
    protected void onDestroy() {
        // The Facebook ad is destroyed, while the AdMob ad only has its listener removed.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (googleInterstitial != null) {
            googleInterstitial.setAdListener(null);
        }
        // finishAffinity also finishes activities below this one in the task that share its
        // affinity.
        finishAffinity();
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onPause() {
        // Listeners are detached when the screen pauses, for example after openMainActivity starts
        // the next activity, so later callbacks cannot start the main screen again or show an ad.
        if (googleInterstitial != null) {
            googleInterstitial.setAdListener(null);
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.setAdListener(null);
        }
        super.onPause();
    }
}
