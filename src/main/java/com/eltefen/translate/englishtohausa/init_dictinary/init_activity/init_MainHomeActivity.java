/*
 * Hosts the app's main screen: a ViewPager of four fragments switched by a bubble tab bar, with
 * native ads, an interstitial shown after a set number of page changes, and an exit dialog.
 * onCreate sets the layout and starts ads. initViews then wires the tab bar and calls
 * setupViewPager, after which two daily notifications are scheduled and the static keyboardEnabled
 * flag is refreshed. That flag, refreshed again in onPause and onResume, picks the opening page
 * and decides in onResume whether the activity relaunches itself once. Back presses step from any
 * other page to page 0 before the exit dialog appears.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.language.data.codes.LanguageCodes;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.customads.AdLogger;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_default_notification.NotificationHelper;
import com.eltefen.translate.englishtohausa.init_default_notification.init_AlarmReceiverHanderByDeveloper;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.FragmentTabAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.GameQuizFragment;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.HomeFragment;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.SearchFragment;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.SettingsFragment;
import com.eltefen.translate.englishtohausa.init_dictinary.listener.BackPressHandler;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.KeyboardThemeHelper;
import com.fxn.BubbleTabBar;
import com.fxn.OnBubbleClickListener;

public class init_MainHomeActivity extends BaseActivity {

     ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public SearchFragment searchFragment;
    /**
     * Static, so the count of page selections carries over between instances of this activity;
     * onPageSelected resets it to 0 each time it reaches LanguageCodes.pageSwitchLimit.
     */
    public static int pageSwitchCount = 0;
    /**
     * Static, so its value outlives an instance; it is set from isKeyboardEnabled in onCreate,
     * onPause and onResume.
     */
    public static boolean keyboardEnabled = false;
    public BubbleTabBar bubbleTabBar;

    /**
     * Registers the fragments in page order 0 to 3, the same indices the tab-bar listener and
     * onBackPressed use, then picks the opening page.
     */
    private void setupViewPager(ViewPager viewpager) {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new SearchFragment());
        pagerAdapter.addFragment(new GameQuizFragment());
        pagerAdapter.addFragment(new SettingsFragment());
        viewpager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every fragment once created, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setCurrentItem(keyboardEnabled ? 1 : 0);

    }

    /**
     * Loads the screen's native ad, resets the stored typing language, and links bar and pager
     * both ways: bar taps move the pager, and page selections feed the interstitial counter.
     */
    private void initViews() {
        FrameLayout nativeAdContainerLayout = findViewById(R.id.nativeBannerAds1);
        CardView cardAdView = findViewById(R.id.cd_ad_view1);
        loadNativeAd(nativeAdContainerLayout, cardAdView, false);
        // Runs on every creation, so any typing language stored earlier is replaced by "EN".
        AppSettings.putStringPref(AppSettings.typingLanguageKey,"EN");
        viewPager = findViewById(R.id.viewpager);
        bubbleTabBar = findViewById(R.id.bubbleTabBar);
        bubbleTabBar.addBubbleListener(new OnBubbleClickListener() {
            @Override
            public void onBubbleClick(int i) {
                // Maps each menu item id to a page index; an id not listed leaves the pager where
                // it is.
                switch (i) {
                    case R.id.home:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.search:
                        if (bubbleTabBar.getVisibility() == View.GONE) {
                            bubbleTabBar.setVisibility(View.VISIBLE);
                        }

                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.fav:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.setting: {
                        viewPager.setCurrentItem(3);
                    }
                    break;
                }
            }
        });
        bubbleTabBar.setupBubbleTabBar(viewPager);
        setupViewPager(viewPager);
        // Registered after setupViewPager, so the opening page chosen there is never counted.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counts every selection, whether from a swipe, a tab tap or setCurrentItem; with
                // a limit of 3, the third change shows the interstitial and the fourth starts a
                // new count at 1.
                pageSwitchCount++;
                if (pageSwitchCount == LanguageCodes.pageSwitchLimit) {
                    pageSwitchCount = 0;
                    showInterstitialAd();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Builds a full-screen dialog with a transparent background and a native ad, loaded with the
     * flag set to true unlike the main screen's call. Its actions are: close it, quit the task,
     * stay, or open the stored app link.
     */
    public void showExitDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        ViewGroup dialogNativeAdContainerLayout = dialog.findViewById(R.id.nativeBannerAds1);
        CardView cardAdView = dialog.findViewById(R.id.cd_ad_view1);
        loadNativeAd(dialogNativeAdContainerLayout, cardAdView, true);
        TextView title = dialog.findViewById(R.id.tv_exit_msg);


        title.setText(LanguageCodes.exitPrefix + getResources().getString(R.string.app_name) + " App?");
        dialog.findViewById(R.id.exit_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView exitButton = dialog.findViewById(R.id.tv_no_exit);
        exitButton.setText(LanguageCodes.exitNoLabel + "");
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so the app leaves the screen instead of returning to an earlier
                // activity.
                init_MainHomeActivity.this.finishAffinity();
            }
        });

        final TextView continueButton = dialog.findViewById(R.id.tv_yes_continue);
        continueButton.setText(LanguageCodes.exitYesLabel + "");
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RelativeLayout shareAppLayout = dialog.findViewById(R.id.iv_share_app);
        shareAppLayout.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                dialog.dismiss();
                // The target is whatever string the app link setting holds; Uri.parse does not
                // check it before ACTION_VIEW is started.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getStringOrZero(AppSettings.appLinkKey)));
                startActivity(browserIntent);

            }
        });
        dialog.show();
    }

    /**
     * Never calls super, so the back key never closes the activity directly; leaving goes through
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            // On page 1 the search fragment gets the first say; if it is a BackPressHandler and
            // consumes the press, nothing else happens.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof BackPressHandler) {
                if (((BackPressHandler) fragment).onBackPressed())
                    return;
                else {
                    // When the fragment declines, the tab bar is shown again and the pager returns
                    // to home; a fragment that is not a BackPressHandler makes back do nothing on
                    // this page.
                    DebugLog.log("OnBackPressedListener : else");
                    bubbleTabBar.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0);
                }
            }
        } else {

            // Pages 2 and 3 step back to home; only on page 0 does back open the exit dialog.
            if (viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 3) {
                viewPager.setCurrentItem(0);
            } else {
                showExitDialog(init_MainHomeActivity.this);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        initAds();
        AdLogger.logInfo("APICALL", "API CALL SUCCESSFULLY : " + AppSettings.getBooleanPref(AppSettings.fbStatusKey));
        initViews();
        scheduleNotifications();
        AppSettings.reloadLanguages();
        KeyboardThemeHelper.resetKeyboardTheme(getApplicationContext());
        // Refreshed only after initViews, so setupViewPager used the older static value; on the
        // first launch in a process that is false, and the pager opens on page 0.
        keyboardEnabled = isKeyboardEnabled();
    }

    @Override
    protected void onDestroy() {
        // Ad objects are destroyed only when ads are enabled, each behind its own null check,
        // before super.onDestroy runs.
        if (isAdsEnabled()) {
            if (facebookNativeBannerAd != null) {
                facebookNativeBannerAd.destroy();
            }

            if (admobNativeAd != null) {
                admobNativeAd.destroy();
            }

            if (facebookInterstitialAd != null) {
                facebookInterstitialAd.destroy();
            }

            if (facebookNativeAd != null) {
                facebookNativeAd.destroy();
            }

            if (facebookBannerView != null) {
                facebookBannerView.destroy();
            }
        }
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onPause() {
        super.onPause();
        // Refreshes the keyboard flag, then drops the interstitial listeners so their callbacks
        // stop reaching this activity while it is paused.
        keyboardEnabled = isKeyboardEnabled();
        if (isAdsEnabled()) {
            if (admobInterstitialAd != null) {
                admobInterstitialAd.setAdListener(null);
            }
            if (facebookInterstitialAd != null) {
                facebookInterstitialAd.setAdListener(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardEnabled = isKeyboardEnabled();
        if (keyboardEnabled) {
            Log.e("check", "check....." + AppSettings.getStringPrefOrOne(AppSettings.openTimeKey));

            // When the keyboard is enabled and the stored open-time flag reads "1", the flag
            // becomes "0" and this activity relaunches itself after 100 ms, so the relaunch
            // happens once until the flag is set to "1" again.
            if (AppSettings.getStringPrefOrOne(AppSettings.openTimeKey).equalsIgnoreCase("1")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppSettings.putStringPref(AppSettings.openTimeKey,"0");
                        launchActivity(init_MainHomeActivity.class);
                    }
                }, 100);
                Log.e("check", "check....." + keyboardEnabled);
            }

        } else {
            // With the keyboard not enabled, the pager returns home and HomeFragment's static
            // cardSetup view is shown; if that view is null the exception is printed and onResume
            // continues.
            viewPager.setCurrentItem(0);
            try {
                HomeFragment.cardSetup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("check", "check.....a" + keyboardEnabled);
        }
    }

    /**
     * Searches the string form of the whole enabled input-method list, so the seven words need not
     * come from the same entry; all seven must appear for true.
     */
    public boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String enabledInputMethods = imm.getEnabledInputMethodList().toString();
        return (
                enabledInputMethods.contains("settings") &&
                        enabledInputMethods.contains("init_latin") &&
                        enabledInputMethods.contains("init_inputmethod") &&
                        enabledInputMethods.contains("simplekeyboard") &&
                        enabledInputMethods.contains("init_keyboard_view") &&
                        enabledInputMethods.contains("englishtohausa") &&
                        enabledInputMethods.contains("dictionary")

        );
    }

    /**
     * Runs on every onCreate and schedules two daily alarms for
     * init_AlarmReceiverHanderByDeveloper, each with its own message.
     */
    void scheduleNotifications() {
        NotificationHelper.scheduleDailyAlarm(this, init_AlarmReceiverHanderByDeveloper.class, 10, 1, "Set a goal that makes you want to jump out of bed in the morning.");
        NotificationHelper.scheduleDailyAlarm(this, init_AlarmReceiverHanderByDeveloper.class, 22, 1, "What hath night to do with sleep?");
    }

    /**
     * Shows the view and slides it up from one view-height below over 400 ms, with fillAfter
     * keeping the end position; a view not yet laid out has height 0 and so does not visibly move.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(400);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
