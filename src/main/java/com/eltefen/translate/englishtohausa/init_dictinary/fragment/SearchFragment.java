/*
 * Search screen of the dictionary. Typing in the input field starts a delayed lookup through
 * SearchTextWatcher, SearchTask and SearchUiUpdater, which call back into search() or
 * loadHistory() on the UI thread; an empty field shows saved history instead. One
 * SearchWordAdapter is refilled for either list and tagged "search" or "history". A button toggles
 * the stored typing language between "EN" and "ha" and sends the user to the system keyboard
 * settings, the keyboard picker or the soft keyboard. Tapping a word opens the definition screen.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.SearchWordAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_WordDefinationActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.listener.BackPressHandler;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;

import java.util.HashMap;
import java.util.Timer;

public class SearchFragment extends AdFragment implements SearchWordAdapter.WordClickListener, BackPressHandler {
    RecyclerView historyList, suggestionList;
    SearchWordAdapter adapter;
    Button switchButton;
    EditText searchInput;
    /**
     * SearchTextWatcher replaces this with a new Timer on each edit, because a cancelled Timer
     * accepts no further tasks.
     */
    Timer searchTimer;
    HashMap<String, String> words = new HashMap<>();
    LinearLayout emptyView;
    TextView titleView;
    LinearLayout titleBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(view);
        return view;
    }

    /**
     * Registers this fragment on the host, so the host must be an init_MainHomeActivity or the
     * cast throws ClassCastException. It then wires the language button and text watcher and shows
     * history at once.
     */
    private View initViews(View view) {
        ((init_MainHomeActivity)getActivity()).searchFragment = this;

        emptyView = view.findViewById(R.id.ll_emty_view);
        titleBackground = view.findViewById(R.id.ll_title_bg);
        suggestionList =  view.findViewById(R.id.rv_words);
        searchInput =  view.findViewById(R.id.et_dic_word);
        switchButton =  view.findViewById(R.id.iv_change);

        // The label mirrors the stored typing language: any stored value other than "EN" (compared
        // case-insensitively) is shown as it is, otherwise "EN".
        if(!AppSettings.getStringOrZero(AppSettings.typingLanguageKey).equalsIgnoreCase("EN")) {
            switchButton.setText(AppSettings.getStringOrZero(AppSettings.typingLanguageKey));
            Log.e("0" , "0...." + AppSettings.getStringOrZero(AppSettings.typingLanguageKey)) ;
        } else {
            switchButton.setText("EN");
        }

        switchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // From "EN": if the app keyboard is not enabled, the input-method settings open
                // and nothing is stored. Otherwise "ha" is stored; an en_GB or en_US keyboard
                // subtype only gets the soft keyboard, and any other subtype falls through to the
                // picker below.
                if (AppSettings.getStringOrZero(AppSettings.typingLanguageKey).equalsIgnoreCase("EN")) {

                    if(!init_MainHomeActivity.keyboardEnabled) {
                        getActivity().startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS),0);
                        return;
                    } else {
                        AppSettings.putStringPref(AppSettings.typingLanguageKey , "ha") ;
                        switchButton.setText(AppSettings.getStringOrZero(AppSettings.typingLanguageKey));
                        if (getCurrentLocale().equalsIgnoreCase("en_GB") || getCurrentLocale().equalsIgnoreCase("en_US")) {
                            searchInput.requestFocus();
                            showKeyboard(getActivity());
                            return;
                        }
                    }

                } else {
                    // From any other value, "EN" is stored. An en_GB or en_US subtype falls
                    // through to showInputMethodPicker; any other subtype just gets focus and the
                    // soft keyboard. Example: stored "ha" with an en_US keyboard ends at the
                    // picker.
                    if (getCurrentLocale().equalsIgnoreCase("en_GB") || getCurrentLocale().equalsIgnoreCase("en_US")) {
                        AppSettings.putStringPref(AppSettings.typingLanguageKey , "EN") ;
                        switchButton.setText(AppSettings.getStringOrZero(AppSettings.typingLanguageKey));
                    } else {
                        AppSettings.putStringPref(AppSettings.typingLanguageKey , "EN") ;
                        switchButton.setText(AppSettings.getStringOrZero(AppSettings.typingLanguageKey));
                        searchInput.requestFocus();
                        showKeyboard(getActivity());
                        return;
                    }
                }
                final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
            }
        });

        titleView = view.findViewById(R.id.tv_title);

        // One adapter serves both lists; whichever of search() or loadHistory() ran last decides
        // its data and the list it is attached to.
        adapter = new SearchWordAdapter();
        adapter.setClickListener(this);
        historyList =  view.findViewById(R.id.rv_history);
        searchTimer = new Timer();

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    searchInput.requestFocus();
            }
        });

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        loadHistory();

        return view;

    }

    /**
     * getCurrentFocus() returns null when no view has focus, and the catch also absorbs the
     * exception that follows, so that case only prints a stack trace.
     */
    public static void hideKeyboard(Activity activity) {

        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //hide the keyboard
        try {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers request focus on searchInput first, so that getCurrentFocus() returns the field the
     * keyboard should serve.
     */
    void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onWordClick(SearchItem item) {
        // The item travels under the "wordDic" extra, so SearchItem must be a type Intent can
        // carry, such as Parcelable or Serializable.
        Intent intent = new Intent(getActivity(), init_WordDefinationActivity.class);
        intent.putExtra("wordDic", item);
        launchActivity(intent);
    }

    /**
     * Queries the word set chosen by the stored typing language, capped at the integer in
     * R.string.search_total_row. A non-numeric value there makes Integer.parseInt throw
     * NumberFormatException.
     */
    void search(String searchText) {
        words.clear();
        if (AppSettings.getStringOrZero(AppSettings.typingLanguageKey).equalsIgnoreCase("EN")) {
            words = wordDatabase.searchEnglishWords(searchText, Integer.parseInt(getResources().getString(R.string.search_total_row)));
        } else {
            words = wordDatabase.searchHindiWords(searchText, Integer.parseInt(getResources().getString(R.string.search_total_row)));

        }
        adapter.setData(words, "search");
        suggestionList.setAdapter(adapter);
    }


    @Override
    public boolean onBackPressed() {
        hideKeyboard(getActivity());
        return false;
    }

    /**
     * The host's ad objects (through AdFragment) are released only when ads are enabled, and each may be null.
     * A pending search is cancelled with its timer.
     */
    @Override
    public void onDestroy() {
        if (searchTimer != null)
            searchTimer.cancel();
        if (isAdsEnabled()) {
            if (host().facebookNativeAd != null) {
                host().facebookNativeAd.destroy();
            }
            if (host().admobNativeAd != null) {
                host().admobNativeAd.destroy();
            }
            if (host().facebookNativeBannerAd != null) {
                host().facebookNativeBannerAd.destroy();
            }
            if (host().facebookBannerView != null) {
                host().facebookBannerView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        searchInput.setText("");
        loadHistory();
    }

    /**
     * Locale string of the active keyboard subtype, such as "en_US", or "" when none is active.
     */
    String getCurrentLocale() {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
        return ims == null ? "" : ims.getLocale();
    }

    /**
     * Swaps in the stored history, shows the empty view only when it has no entries, and attaches
     * the adapter to the history list.
     */
    void loadHistory() {
        words.clear();
        words = wordDatabase.getHistory();
        if (words.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setData(words, "history");
        historyList.setAdapter(adapter);
    }
}
