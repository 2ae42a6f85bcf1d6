/*
 * Shows entry cards for the quiz, daily training and missing-word game, a native ad and an image
 * slider of promoted apps. onCreateView inflates the layout and passes it to setupViews, which
 * wires the three cards to onClick, loads the native ad and builds the slider. Tapping a card
 * launches its activity and then shows an interstitial. Tapping a slide opens the Play store page
 * of that entry in AppSettings.customAds. onPause and onDestroy act on the host's ad objects only
 * when ads are enabled.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_DailyTrainingActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_GameActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.List;

import app.language.data.codes.LanguageCodes;
import com.eltefen.translate.englishtohausa.init_application.slider.SliderAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;

/**
 * Home tab for the quiz, daily training and missing-word game. The ad objects used in onDestroy and
 * onPause are the host's, reached through AdFragment.
 */
public class GameQuizFragment extends AdFragment implements View.OnClickListener, SliderAdapter.OnSlideClickListener {
    SliderView slider;

    private View setupViews(View view) {
        // Each card uses this fragment as its listener, and onClick tells the cards apart by view
        // id, so a card added to the layout also needs a case there.
        view.findViewById(R.id.cd_quiz).setOnClickListener(this);
        view.findViewById(R.id.cd_daily_training).setOnClickListener(this);
        view.findViewById(R.id.cd_mising_game).setOnClickListener(this);
        ViewGroup bannerContainer = view.findViewById(R.id.nativeBannerAds1);
        CardView frmAd = view.findViewById(R.id.cd_ad_view1);
        loadNativeAd(bannerContainer, frmAd, true);
        setupSlider(view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes AppSettings.customAds, the same list whose size decides in setupSlider
        // whether the slider is shown. For a package name p, the opened address is the store
        // details URL ending in id=p.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + AppSettings.customAds.get(position).getPackageName())));
    }


    void setupSlider(View view) {
        slider = view.findViewById(R.id.imageSlider);

        // Slide loading and the offline-data log share one catch. A failure in loadSlides or a
        // JSON error from loadOfflineData is printed and skipped, and the slider is still set up
        // from whatever customAds holds.
        try {
            MyAppApp.loadSlides();
            DebugLog.log("Offline Data : " + AppSettings.getStringOrZero(AppSettings.offlineDataKey)+loadOfflineData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SliderAdapter adapter = new SliderAdapter(context);
        adapter.setItemClickListener(this);
        // With an empty customAds the slider is hidden and never gets the adapter. Otherwise it is
        // shown, and LanguageCodes.slidesReady is raised, which only this fragment does.
        if (AppSettings.customAds.size() > 0) {
            LanguageCodes.slidesReady = true;
            slider.setVisibility(View.VISIBLE);
            slider.setSliderAdapter(adapter);
        } else {
            slider.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {
        // Only the three card ids pick an activity. Any other id returns before anything is
        // launched or an ad is shown.
        Class activity = null;
        switch (view.getId()) {
            case R.id.cd_quiz:
                activity = init_QuizActivity.class;
                break;
            case R.id.cd_mising_game:
                activity = init_GameActivity.class;
                break;
            case R.id.cd_daily_training:
                activity = init_DailyTrainingActivity.class;
                break;
            default:
                return;
        }
        // The activity starts first, and the interstitial is requested right after on every card
        // tap that reaches here.
        launchActivity(activity);
        showInterstitialAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_quiz, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The host's ads are destroyed before super.onDestroy, and only when ads are enabled. Each
        // one is null-checked because any of them may be unset.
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

    /**
     * Parses the string stored under offlineDataKey as a JSON array into a List<Object>. The
     * TypeToken carries the generic type to Gson, and malformed JSON makes fromJson throw, which
     * setupSlider catches.
     */
    public List<Object> loadOfflineData(){
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {}.getType();
        return gson.fromJson(AppSettings.getStringOrZero(AppSettings.offlineDataKey), type);
    }
}
