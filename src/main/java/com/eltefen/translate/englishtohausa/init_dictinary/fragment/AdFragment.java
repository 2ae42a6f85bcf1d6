/*
 * Lets each tab call the host screen's helpers as if they were its own. Every method forwards to
 * host(), and onAttach copies the host's database and Context so tab code can use them from attach
 * onward.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.d.WordDatabase;

/**
 * Base of the main screen's tabs. Everything here is the host BaseActivity's: its database, its
 * launch helpers, its ad chain and the ad objects it holds.
 */
public class AdFragment extends Fragment {

    /**
     * The host's database and the host itself, set when the tab is attached.
     */
    public WordDatabase wordDatabase;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host sets wordDatabase before super.onCreate, so tabs restored during that call
        // already see a value here.
        wordDatabase = host().wordDatabase;
    }

    public BaseActivity host() {
        // Returns null before attach and after detach, when every forwarding method would throw
        // NullPointerException; the cast requires a BaseActivity host.
        return (BaseActivity) getActivity();
    }

    public void launchActivity(Class<?> activityClass) {
        host().launchActivity(activityClass);
    }

    public void launchActivity(Intent intent) {
        host().launchActivity(intent);
    }

    public boolean isAdsEnabled() {
        return host().isAdsEnabled();
    }

    public void loadNativeAd(ViewGroup slot, CardView card, boolean large) {
        host().loadNativeAd(slot, card, large);
    }

    public void showInterstitialAd() {
        host().showInterstitialAd();
    }
}
