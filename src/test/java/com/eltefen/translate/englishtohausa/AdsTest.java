/*
 * Robolectric tests of the ad setup against the ads server provided by StandInServers. The splash
 * fetches an ads config and stores it in AppSettings preferences, and the tests read those
 * preferences back through pref. fetched starts the splash and waits until the config has been
 * applied, then main opens the home screen on top of that stored state. app finds a sponsor app in
 * the stored JSON by the title a view shows. clickCounted checks both halves of an ad click: the
 * link the app opens and the click the server counts.
 */
package com.eltefen.translate.englishtohausa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.customads.AdResponse;
import com.eltefen.translate.englishtohausa.customads.CustomAdsManager;
import com.eltefen.translate.englishtohausa.customads.FullScreenAdActivity;
import com.eltefen.translate.englishtohausa.init_application.init_SplashActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.GameQuizFragment;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash's ads config, the update dialog and the app's own sponsor ads, against the ads stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends StandInServers {

    /**
     * Polls up to 50 times at 100 ms, about five seconds, and returns quietly if the condition
     * never holds, so the caller's next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The main looper is idled even when the wait ends early, so callbacks that background
        // work has posted actually run.
        shadowOf(getMainLooper()).idle();
    }

    private static String pref(String key) {
        return AppSettings.getStringOrZero(key);
    }

    /** Launches the splash and waits until saveOfferConfig has applied the server's answer (Appnext off: its id "0"). */
    private static void fetched() throws InterruptedException {
        Robolectric.buildActivity(init_SplashActivity.class).setup();
        // Waits for the one preference that saveOfferConfig writes from the answer, so the other
        // config keys can be read once it matches.
        waitFor(() -> pref(AppSettings.inmobiInterstitialIdKey).equals("0"));
    }

    private static init_MainHomeActivity main() {
        // setup runs create, start and resume, and the idle then runs whatever those steps posted
        // to the main looper.
        init_MainHomeActivity main = Robolectric.buildActivity(init_MainHomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The sponsor app of the stored config with this name. */
    private static AdResponse.AdAppItem app(CharSequence name) {
        // Parses the whole stored config with Gson on each call and returns the first app whose
        // name equals the text; the CharSequence from a TextView is turned into a String first so
        // equals compares content.
        for (AdResponse.AdAppItem app : new Gson().fromJson(pref(AppSettings.sponsorHindiKey), AdResponse.class).getData().getCustomAdsAppList()) {
            if (app.getName().equals(name.toString())) {
                return app;
            }
        }
        throw new AssertionError("no sponsor app " + name);
    }

    /** Clicks the view, then checks that it opened the link and that the server counted one click for the app. */
    private static void clickCounted(Activity screen, View view, AdResponse.AdAppItem app, String link) throws InterruptedException {
        // The server keeps click counts per app id as a string, so the number is read before the
        // click and compared afterwards.
        int before = StandInServers.ads.clicks("" + app.getId());
        view.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each click must be
        // checked exactly once.
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
        // The click reaches the server after the UI reacts, so the test polls for the count to
        // reach before plus one and then asserts it.
        waitFor(() -> StandInServers.ads.clicks("" + app.getId()) == before + 1);
        assertEquals(before + 1, StandInServers.ads.clicks("" + app.getId()));
    }

    @Test
    public void splashFetchesAndAppliesConfig() throws Exception {
        fetched();
        assertEquals("ca-app-pub-0000000000000000/0000000002", pref(AppSettings.admobInterstitialIdKey));
        assertEquals("100000000000001_200000000000003", pref(AppSettings.fbNativeIdKey));
        assertFalse(AppSettings.getBooleanPref(AppSettings.inmobiStatusKey));
        assertEquals("https://play.google.com/store/apps/details?id=com.eltefen.translate.englishtohausa", pref(AppSettings.appLinkKey));
    }

    @Test
    public void statusZeroAnswerKeepsDefaultSettings() throws Exception {
        // The publisher id is changed only for this splash launch, and the finally block restores
        // "29" even if setup throws, so later tests send the usual id.
        CustomAdsManager.publisherId = "7";
        try {
            Robolectric.buildActivity(init_SplashActivity.class).setup();
        } finally {
            CustomAdsManager.publisherId = "29";
        }
        // A fixed sleep is used because this answer sets nothing that fetched could wait for.
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        // After a status-zero answer, the sponsor config stays at "0" and the other keys keep
        // their built-in placeholder values.
        assertEquals("0", pref(AppSettings.sponsorHindiKey));
        assertEquals("YOUR_FB_INTERSTITIAL_PLACEMENT_ID", pref(AppSettings.fbInterstitialIdKey));
        assertEquals("1", pref(AppSettings.appVersionKey));
    }

    @Test
    public void homeCardShowsFullScreenAdWhoseClicksCount() throws Exception {
        fetched();
        init_MainHomeActivity main = main();
        // With a fetched config, the daily training card starts the full-screen ad before anything
        // else, and the ad intent is captured here.
        main.findViewById(R.id.cd_daily_training).performClick();
        shadowOf(getMainLooper()).idle();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), ad.getComponent().getClassName());
        // The ad screen is built from the captured intent so it gets the extras the home screen
        // put on it.
        FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class, ad).setup().get();
        shadowOf(getMainLooper()).idle();
        AdResponse.AdAppItem featured = app(((TextView) screen.findViewById(R.id.app_title)).getText());
        clickCounted(screen, screen.findViewById(R.id.install_txt), featured, featured.getLink());
        RecyclerView others = screen.findViewById(R.id.sponserRecycler);
        assertEquals(2, others.getAdapter().getItemCount());
        View row = others.getChildAt(0);
        AdResponse.AdAppItem listed = app(((TextView) row.findViewById(R.id.app_title)).getText());
        // The listed row must be a different app from the featured one, so the two clicks count
        // for separate ids.
        assertFalse(listed.getName().equals(featured.getName()));
        clickCounted(screen, row, listed, listed.getLink());
    }

    @Test
    public void installedSponsorAppsWithoutLauncherOpenNothing() throws Exception {
        fetched();
        // Each sponsor package is registered with the shadow package manager without any launcher
        // activity, so the app treats it as installed but has nothing it can launch.
        for (AdResponse.AdAppItem app : new Gson().fromJson(pref(AppSettings.sponsorHindiKey), AdResponse.class).getData().getCustomAdsAppList()) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app.getPackageName();
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = app.getPackageName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        // This ad screen is built without an intent; any starts made during setup are then cleared
        // so the final assertNull sees only what the two clicks start.
        FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(screen).clearNextStartedActivities();
        TextView featured = screen.findViewById(R.id.install_txt);
        // Installed apps show the open text instead of an install label, both on the featured card
        // and in the list rows.
        assertEquals(CustomAdsManager.open_app_txt, featured.getText().toString());
        featured.performClick();
        View row = ((RecyclerView) screen.findViewById(R.id.sponserRecycler)).getChildAt(0);
        assertEquals(CustomAdsManager.open_app_txt, ((TextView) row.findViewById(R.id.install_txt)).getText().toString());
        row.performClick();
        // Neither click started an activity, because no launch intent exists for these packages.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void nativeAdSlotShowsSponsorApp() throws Exception {
        fetched();
        init_MainHomeActivity main = main();
        View slot = main.findViewById(R.id.nativeBannerAds1);
        // The ad container is visible, and the slot inside it shows a sponsor app from the stored
        // config.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cd_ad_view1).getVisibility());
        AdResponse.AdAppItem app = app(((TextView) slot.findViewById(R.id.app_title)).getText());
        clickCounted(main, slot.findViewById(R.id.install_txt), app, app.getLink());
    }

    @Test
    public void sliderInstallReportsAndOpensStorePage() throws Exception {
        fetched();
        init_MainHomeActivity main = main();
        AdResponse.AdAppItem app = app(((TextView) main.findViewById(R.id.tv_app_name)).getText());
        // The slider's install button opens the store page built from the package name, not the
        // app's link field, and the click is still counted.
        clickCounted(main, main.findViewById(R.id.tv_install_btn), app,
                "https://play.google.com/store/apps/details?id=" + app.getPackageName());
        // The quiz tab's image slider is also made visible by the fetched config.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GameQuizFragment) {
                assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.imageSlider).getVisibility());
            }
        }
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(StandInServers.ads.baseUrl() + "Application/getAdsSettings")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"package\":\"com.example.dictionary.updatetest\",\"publisher_id\":\"29\"}"))
                .build()).execute().body().string();
        AppSettings.putStringPref(AppSettings.sponsorHindiKey, answer);
        CustomAdsManager.saveOfferConfig();
        init_MainHomeActivity main = main();
        // The newest dialog is the update dialog the home screen opened for that config.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update_bttn).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(main).getNextStartedActivity().getDataString());
        // The update button opens the developer page but leaves the dialog open, and only the
        // close image dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_img).performClick();
        assertFalse(dialog.isShowing());
    }
}
