/*
 * Sets up process-wide state when the app starts. onCreate stores the application context,
 * prepares the word database, sets TranslationClient.defaultValue from native getBaseUrl, starts
 * Facebook, Flurry and OneSignal, creates the Appnext helper, fills the home banner arrays, picks
 * a random start banner and loads the sponsor slides. The static fields stay null until onCreate,
 * or initAnalytics for the preferences, has run, so other code reading them depends on that order.
 */
package com.eltefen.translate.englishtohausa.init_dictinary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.customads.AdResponse;
import com.eltefen.translate.englishtohausa.init_application.b.AppnextAds;
import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;
import com.eltefen.translate.englishtohausa.init_dictinary.d.WordDatabase;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.Random;

public class MyAppApp extends MultiDexApplication {
    /**
     * Name of the private preferences file opened in initAnalytics.
     */
    String prefsName = "HausaDicApp";
    public WordDatabase dataManager;
    public static Context appContext;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    /**
     * Index into bannerImages set in onCreate, from 0 to 5 for the six banners.
     */
    public static int startIndex = 0;
    public static int appCounter;

    /**
     * bannerImages and bannerTexts are parallel arrays, so the same index pairs an image with its
     * text. Each text joins two parts with "=".
     */
    public static int[] bannerImages;
    public static String[] bannerTexts;
    // Used to load the 'native-lib' library on application startup.

    static {
        // Runs when the class loads, before onCreate, so the native getBaseUrl is bound when
        // onCreate calls it. If the library is missing, class loading fails.
        System.loadLibrary("native-lib");
    }


    /**
     * Besides starting analytics, this opens the shared preferences and its editor, so the static
     * preferences fields exist only after onCreate reaches this call.
     */
    private void initAnalytics() {
        // Flurry initialization

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");


        preferences = getApplicationContext().getSharedPreferences(prefsName, MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Any exception from the OneSignal setup is caught and dropped, so startup goes on without
        // push setup.
        try {
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception e) {

        }
    }

    /**
     * "game" is checked against the game sound setting; any other value uses the quiz sound
     * setting. Only "play" starts sound. Any other value creates a player and plays nothing. A
     * started player releases itself when its sound ends.
     */
    public static void playSound(Activity activity, int sound_resource_id, String playstop, String translate_or_game) {
        // Both comparisons ignore case, so "Game" and "PLAY" match too.
        if (translate_or_game.equalsIgnoreCase("game")) {
            if (!AppSettings.getBooleanPref(AppSettings.gameSoundKey)) {
                return;
            }
            MediaPlayer player = MediaPlayer.create(activity, sound_resource_id);
            player.setOnCompletionListener(MediaPlayer::release);
            if (player.isPlaying()) {
                player.stop();
            }
            if (playstop.equalsIgnoreCase("play")) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.start();
            }
        } else {

            // Same steps as the game branch, but gated on the quiz sound setting.
            if (!AppSettings.getBooleanPref(AppSettings.quizSoundKey)) {
                return;
            }
            MediaPlayer player = MediaPlayer.create(activity, sound_resource_id);
            player.setOnCompletionListener(MediaPlayer::release);
            if (player.isPlaying()) {
                player.stop();
            }
            if (playstop.equalsIgnoreCase("play")) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.start();
            }
        }
    }

    /**
     * When no sponsor JSON is stored, AppSettings.customAds is left unchanged.
     */
    public static void loadSlides() {
        // Gson parses the stored JSON into AdResponse and replaces AppSettings.customAds with its
        // app list, which SliderAdapter reads by position. Malformed JSON makes fromJson throw.
        String dataSlides = AppSettings.getStringOrEmpty(AppSettings.sponsorHindiKey);
        if (!TextUtils.isEmpty(dataSlides)) {
            AdResponse dataObject = new Gson().fromJson(dataSlides, AdResponse.class);
            AppSettings.customAds = dataObject.getData().getCustomAdsAppList();
        }
    }

    /**
     * Called first in onCreate, with the application context, before the rest of the setup.
     */
    void initDataManager(Context ctx) {
        dataManager = new WordDatabase(ctx);
        dataManager.ensureDatabaseCopied();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initDataManager(appContext);
        // Must come before any slider bind, because banner URLs start with this value.
        TranslationClient.defaultValue = getBaseUrl();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        initAnalytics();

        new AppnextAds(getApplicationContext());

        bannerImages = new int[]{
                R.drawable.bt_bg_ocr_scan,
                R.drawable.bt_bg_training_daily_word,
                R.drawable.bt_bg_translate_word,
                R.drawable.bt_bg_quiz,
                R.drawable.bt_bg_play_gamey_word,
                R.drawable.bt_bg_native_con_word
        };
        bannerTexts = new String[]{
                "Scan=Image to text",
                "Let's=Start Training",
                "Let's=Translate",
                "Start=Play Quiz",
                "Start=Play Word Game",
                "Let's=Start Conversion",
        };
        // nextInt(6) gives 0 to 5, a valid index into both banner arrays.
        startIndex = new Random().nextInt(bannerImages.length);
        // Runs last, after the preferences were opened in initAnalytics.
        loadSlides();
    }


    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String getBaseUrl();
}
