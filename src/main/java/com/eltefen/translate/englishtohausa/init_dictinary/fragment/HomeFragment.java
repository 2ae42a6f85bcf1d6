/*
 * Main home tab with entry cards for OCR, translation, conversation, quiz, the missing-word game,
 * daily training, favourites, sharing and keyboard setup, plus a native ad and a promoted-app
 * slider. onCreateView passes the inflated layout to bindViews. bindViews wires the cards to
 * onClick, loads the ad, builds the slider, starts the setup card's zoom animation, and hides or
 * shows the host's bubbleTabBar as the page scrolls. onClick either launches an activity followed
 * by an interstitial, or handles the tap itself and returns without an ad. Several taps first
 * request the record-audio and storage permissions under code 100, and the setup card's visibility
 * follows the static init_MainHomeActivity.keyboardEnabled flag.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppLinkHelper;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.FavouriteActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_DailyTrainingActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_GameActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_OcrActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizActivity;
import com.eltefen.translate.englishtohausa.init_translate.init_ConversationActivity;
import com.eltefen.translate.englishtohausa.init_translate.init_TranslationActivity;
import com.smarteist.autoimageslider.SliderView;

import com.eltefen.translate.englishtohausa.init_application.slider.SliderAdapter;

public class HomeFragment extends AdFragment implements View.OnClickListener, SliderAdapter.OnSlideClickListener {

    /**
     * Static, so it holds the setup card of the most recently bound view across all instances.
     * startCardAnimation and onViewCreated both read it after bindViews assigns it.
     */
    public static CardView cardSetup;
    SliderView slider;
    Animation zoomAnimation;
    /**
     * Passed with every permission request here and matched as the literal 100 in
     * onRequestPermissionsResult, so both values must change together.
     */
    int permissionRequestCode = 100;
    NestedScrollView scrollView;
    ImageView shareImage;

    /**
     * Returns its argument unchanged. The host activity must be an init_MainHomeActivity, because
     * the scroll listener casts getActivity() to reach bubbleTabBar.
     */
    @SuppressLint("NewApi")
    public View bindViews(View v) {
        setupSlider(v);
        v.findViewById(R.id.cv_ocr).setOnClickListener(this);
        v.findViewById(R.id.cd_daily_training).setOnClickListener(this);
        v.findViewById(R.id.cd_translator).setOnClickListener(this);
        v.findViewById(R.id.cd_native_conversion).setOnClickListener(this);
        v.findViewById(R.id.cd_quiz).setOnClickListener(this);
        v.findViewById(R.id.cd_mising_game).setOnClickListener(this);
        v.findViewById(R.id.cd_favourite).setOnClickListener(this);
        v.findViewById(R.id.bt_setup_main).setOnClickListener(this);
        v.findViewById(R.id.cd_more_app).setOnClickListener(this);

        shareImage = v.findViewById(R.id.iv_share);
        cardSetup = v.findViewById(R.id.bt_setup_main);

        shareImage.setOnClickListener(this);
        // Must run after cardSetup is assigned just above. Called earlier, it would use a null
        // card or one from an older view.
        startCardAnimation();
        ViewGroup bannerContainer = v.findViewById(R.id.nativeBannerAds1);
        CardView frmAd = v.findViewById(R.id.cd_ad_view1);
        loadNativeAd(bannerContainer, frmAd, true);

        scrollView = v.findViewById(R.id.sv_scrollview);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only non-negative positions are compared, so overscroll values below zero leave
                // the bar alone. For example, oldScrollY 120 to scrollY 80 is an upward scroll and
                // shows bubbleTabBar, 80 to 120 hides it, and equal values show it. Each branch
                // returns early when the bar already has the wanted visibility.
                if (oldScrollY >= 0 && scrollY >= 0) {

                    // hide and show the bottom navigation view
                    if (oldScrollY > scrollY) {
                        // scrolled back toward the top: show it
                        if (((init_MainHomeActivity) getActivity()).bubbleTabBar.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        ((init_MainHomeActivity) getActivity()).bubbleTabBar.setVisibility(View.VISIBLE);

                    } else if (oldScrollY < scrollY) {
                        // scrolled further down: hide it
                        if (((init_MainHomeActivity) getActivity()).bubbleTabBar.getVisibility() == View.GONE) {
                            return;
                        }
                        ((init_MainHomeActivity) getActivity()).bubbleTabBar.setVisibility(View.GONE);
                    } else {
                        //not scrolling
                        if (((init_MainHomeActivity) getActivity()).bubbleTabBar.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        ((init_MainHomeActivity) getActivity()).bubbleTabBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes AppSettings.customAds, whose size decides in setupSlider whether the
        // slider is shown. The package name completes a Play store details address.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + AppSettings.customAds.get(position).getPackageName())));
    }

    void showKeyboard(Activity activity) {
        // Asks for the soft keyboard on whichever view currently has focus in the activity.
        // SHOW_IMPLICIT marks this as an implicit request rather than one forced by the user.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    void setupSlider(View view) {
        slider = view.findViewById(R.id.imageSlider);
        // A failure in loadSlides is printed and ignored, so the slider is still decided from the
        // current contents of customAds. Unlike GameQuizFragment, this method neither logs offline
        // data nor sets LanguageCodes.slidesReady.
        try {
            MyAppApp.loadSlides();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SliderAdapter adapter = new SliderAdapter(context);
        adapter.setItemClickListener(this);
        if (AppSettings.customAds.size() > 0) {
            slider.setVisibility(View.VISIBLE);
            slider.setSliderAdapter(adapter);
        } else {
            slider.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Cases that set activity break out to the shared launch at the end, which also shows an
        // interstitial. Cases that return handle the tap themselves and show no interstitial.
        Class activity = null;
        switch (view.getId()) {
            case R.id.cd_quiz:
                // Only the storage permission is checked, but both record-audio and storage are
                // requested. The request is skipped only when a rationale should be shown for
                // both, so with a rationale due for just one of them it still goes ahead. The quiz
                // then opens without waiting for the answer.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)
                            && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }
                activity = init_QuizActivity.class;
                break;
            case R.id.cd_translator:
                activity = init_TranslationActivity.class;
                break;
            case R.id.cd_native_conversion:
                // Without the permission it is requested. init_ConversationActivity is launched
                // through the shared path at the end either way.
                requestStoragePermission();
                activity = init_ConversationActivity.class;
                break;
            case R.id.cv_ocr:
                // Same permission step as the quiz card. The OCR activity then launches without
                // waiting for the user's answer.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)
                            && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }
                activity = init_OcrActivity.class;
                break;
            case R.id.cd_daily_training:
                activity = init_DailyTrainingActivity.class;
                break;
            case R.id.cd_mising_game:
                activity = init_GameActivity.class;
                break;
            case R.id.cd_favourite:
                // Favourites launch directly through launchActivity and return, so no interstitial
                // follows, unlike the cards that break out of the switch.
                requestStoragePermission();
                launchActivity(FavouriteActivity.class);
                return;
            case R.id.bt_setup:
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } else {
                    requestStoragePermission();
                }
                getActivity().startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                return;
            case R.id.cd_more_app:
                AppLinkHelper.shareApp(getActivity());
                return;
            case R.id.bt_setup_main:
                // Stored EN with the keyboard not enabled opens input method settings. Stored EN
                // with an en_GB or en_US subtype shows the keyboard, and any other subtype opens
                // the picker. Any other stored value with a non-English subtype stores EN and
                // shows the keyboard, while an English subtype opens the picker.
                if (AppSettings.getStringOrZero(AppSettings.typingLanguageKey).equalsIgnoreCase("EN")) {
                    //check to see if keyboard is Enabled
                    if (!init_MainHomeActivity.keyboardEnabled) {
                        getActivity().startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    } else {
                        //check if the current input language is English
                        if (getCurrentLocale().equalsIgnoreCase("en_GB") || getCurrentLocale().equalsIgnoreCase("en_US")) {
                            showKeyboard(getActivity());
                        } else {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showInputMethodPicker();
                        }
                    }
                } else {
                    //check if the current language is english
                    if (!(getCurrentLocale().equalsIgnoreCase("en_GB") || getCurrentLocale().equalsIgnoreCase("en_US"))) {
                        AppSettings.putStringPref(AppSettings.typingLanguageKey, "EN");
                        showKeyboard(getActivity());
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
                }
                return;
            case R.id.iv_share:
                // Same permission step as the quiz card. The share flow then starts at once, with
                // no interstitial.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)
                            && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }
                AppLinkHelper.shareApp(getActivity());
                return;
            default:
                return;
        }

        // Reached only from the cases that break out of the switch, each of which has set a
        // non-null activity.
        launchActivity(activity);
        showInterstitialAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Releases the host's ads only when ads are enabled, and before super.onDestroy. Each one
        // is null-checked because any of them may be unset.
        if (isAdsEnabled()) {
            if (host().facebookInterstitialAd != null) {
                host().facebookInterstitialAd.destroy();
            }

            if (host().facebookNativeAd != null) {
                host().facebookNativeAd.destroy();
            }
            if (host().admobNativeAd != null) {
                host().admobNativeAd.destroy();
            }
            if (host().facebookBannerView != null) {
                host().facebookBannerView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After super.onPause, both interstitials have their listeners cleared.
        if (isAdsEnabled()) {
            if (host().admobInterstitialAd != null) {
                host().admobInterstitialAd.setAdListener(null);
            }
            if (host().facebookInterstitialAd != null) {
                host().facebookInterstitialAd.setAdListener(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 100, the value of permissionRequestCode, returns normally. Any other
        // code throws IllegalStateException, so a new request code needs its own case here.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("strat","strat");
        // Repeats the visibility choice made in startCardAnimation once the view exists, using the
        // zoomAnimation loaded during bindViews. Exceptions such as a null cardSetup are printed
        // rather than thrown.
        try {
            if (init_MainHomeActivity.keyboardEnabled) {
                cardSetup.setVisibility(View.GONE);
            } else {
                cardSetup.setVisibility(View.VISIBLE);
                cardSetup.setAnimation(zoomAnimation);
                Log.w("try","try");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void requestStoragePermission() {
        // When storage is not yet granted, requests record-audio and storage under
        // permissionRequestCode, unless a rationale should be shown for both. With storage already
        // granted it does nothing. Callers continue at once, since the answer arrives later.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
    }

    /**
     * Returns the locale string of the active input method subtype, for example "en_US", or ""
     * when none is active. Callers compare it case-insensitively.
     */
    String getCurrentLocale() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSubtype subtype = imm.getCurrentInputMethodSubtype();
        return subtype == null ? "" : subtype.getLocale();
    }

    void startCardAnimation() {
        // Loads zoom_in and shows the setup card with it only while the keyboard is not enabled.
        // Otherwise the card is hidden, and the loaded animation stays available for
        // onViewCreated.
        zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        if (init_MainHomeActivity.keyboardEnabled) {
            cardSetup.setVisibility(View.GONE);
        } else {
            cardSetup.setVisibility(View.VISIBLE);
            cardSetup.setAnimation(zoomAnimation);
        }
    }
}
