/*
 * Shows one dictionary entry, passed in the launching intent under "wordDic" and looked up in the
 * inherited wordDatabase by its position. Each of the translation, example and definition sections
 * is filled, or hidden when its text is empty or missing. A text-to-speech engine reads the
 * pronunciation, with the English word as fallback. The screen can be shared as an image, looked
 * up on Wikipedia or toggled as a favourite, and it lists a horizontal row of suggestions, each
 * opening a new copy of this screen. onCreate must run initViews before loadSuggestions, because
 * initViews sets word, which the suggestion prefix is cut from.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.SuggestionAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.e.Suggestion;
import com.eltefen.translate.englishtohausa.init_dictinary.e.WordDetail;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class init_WordDefinationActivity extends BaseActivity implements View.OnClickListener, SuggestionAdapter.SuggestionListener {
    /**
     * Created in initViews and set to UK English once the engine reports success; stopped in
     * onPause and shut down in onDestroy.
     */
    TextToSpeech tts;
    /**
     * Holds the pronunciation text fetched from the database when the speak row is tapped; spoken
     * first, with originalWord as the fallback.
     */
    String translatedWord;
    String originalWord;
    String word;
    String translation = "", definition = "", example = "";
    TextView wordText, exampleSearchText;
    TextView transText, definitionText;
    LinearLayout shareLayout, speakLayout, logoLayout;
    LinearLayout exampleLayout, detailLayout, moreInfoLayout;
    SearchItem wordItem;
    int wordId;
    ImageView favIcon;
    String favStatus = "";
    LinearLayout suggestionLayout;
    RecyclerView suggestionList;
    SuggestionAdapter suggestionAdapter;

    // Tries the primary text first and falls back to the secondary one if speaking fails.
    private void speakWord(String primary, String secondary) {
        // When both texts fail, the primary text is tried once more.
        if (tts.speak(primary + "", TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
            if (tts.speak(secondary + "", TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
                tts.speak(primary + "", TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    @Override
    public void onSuggestionClick(SearchItem searchItem) {
        {
            // The tapped item goes under the same "wordDic" key that initViews reads, so the new
            // screen loads that word the same way this one did.
            Intent i = new Intent(getApplicationContext(), init_WordDefinationActivity.class);
            i.putExtra("wordDic", searchItem);
            launchActivity(i);
        }
    }

    void showWordDetail(SearchItem wordItem) {
        DebugLog.log("Serial : " + wordItem.getPosition());
        // The detail is found by the item's position, which is the same id used for the English
        // word, history and favourite status.
        WordDetail wordDetail = wordDatabase.getWordDetail(wordItem.getPosition());
        // The word fills the translation view, the example the example view and the meaning the
        // definition view.
        translation = wordDetail.getWord();
        example = wordDetail.getExample();
        definition = wordDetail.getMeaning();

        wordDetail.getExample();

        try {
            // A null field throws on isEmpty and reaches the catch, which hides the section the
            // same way an empty string does.
            if (!translation.isEmpty()) {
                detailLayout.setVisibility(View.VISIBLE);
                transText.setText("" + translation);
            } else {
                detailLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            detailLayout.setVisibility(View.GONE);
        }

        try {
            DebugLog.log("Exa : " + example);
            if (!example.isEmpty()) {
                exampleLayout.setVisibility(View.VISIBLE);
                exampleSearchText.setText("" + example);
            } else {
                exampleLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            exampleLayout.setVisibility(View.GONE);

        }


        try {
            if (!definition.isEmpty()) {
                moreInfoLayout.setVisibility(View.VISIBLE);
                // Removes the literal letter sequences "u201c" and "u201d", semicolons and square
                // brackets, so "[a] sign;" is shown as "a sign".
                definition = definition.replace("u201c", "");
                definition = definition.replace("u201d", "");
                definition = definition.replace(";", "");
                definition = definition.replace(";", "");
                definition = definition.replace("[", "");
                definition = definition.replace("]", "");
                definitionText.setText("" + definition);
            } else {
                moreInfoLayout.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            moreInfoLayout.setVisibility(View.GONE);
        }

        try {
            if (translatedWord.isEmpty() || translatedWord == null) {
                speakWord(originalWord, translatedWord);
            } else {
                speakWord(translatedWord, originalWord);

            }


        } catch (Exception e) {
            // Speaks the English word for both attempts when choosing between the texts throws.
            e.printStackTrace();
            speakWord(originalWord, originalWord);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this copy of the screen, so each suggestion copy opened earlier is closed one step
        // at a time.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // Saving the image is attempted only when write access to external storage is
                // already granted.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The logo row is made visible before the view is captured; onResume hides it
                    // again when the screen returns from the share sheet.
                    logoLayout.setVisibility(View.VISIBLE);
                    if (FileUtils.saveBitmap(FileUtils.getBitmapFromView(shareLayout), context)) {
                        // The authority is the package name plus ".fileprovider", which has to
                        // match a FileProvider declared in the manifest for getUriForFile to
                        // succeed; the path comes from FileUtils.imageFile after saveBitmap
                        // returns true.
                        FileUtils.shareImage(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(FileUtils.imageFile.toString())), context);
                    } else {
                        Toast.makeText(context, "Some essue", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without storage permission, send the user to the app's settings page.
                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.permision_msg), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                    context.getApplicationContext().startActivity(i);
                }
                break;
            case R.id.iv_search:
                try {
                    // Any failure opening the browser is caught here and also inside
                    // openWikipedia, so a tap never crashes the screen.
                    openWikipedia();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_speak:
                // The spoken pronunciation is read again from the database on each tap, using the
                // same position as the displayed detail.
                translatedWord = wordDatabase.getWordDetail(wordItem.getPosition()).getPronunciation();
                try {
                    if (translatedWord.isEmpty() || translatedWord == null) {
                        speakWord(originalWord, translatedWord);
                    } else {
                        speakWord(translatedWord, originalWord);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    speakWord(originalWord, originalWord);
                }
                break;
            case R.id.iv_favourite:
                // The database call receives the icon so it can switch the icon's image along with
                // the stored state.
                wordDatabase.toggleFavourite(favIcon, getApplicationContext(), wordItem);
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_defination);
        initViews();
        // Runs after initViews because it needs word and suggestionAdapter, both set there.
        loadSuggestions();
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }

        // The native and banner ads are released only when ads are enabled; each is checked for
        // null because a load may not have happened.
        if (isAdsEnabled() == true) {
            if (facebookNativeAd != null) {
                facebookNativeAd.destroy();
            }
            if (facebookNativeBannerAd != null) {
                facebookNativeBannerAd.destroy();
            }
            if (admobNativeAd != null) {
                admobNativeAd.destroy();
            }
            if (facebookBannerView != null) {
                facebookBannerView.destroy();
            }
        }

        // Called last, after the speech engine and ads are released.
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Speech stops each time the screen leaves the foreground; the engine is released in
        // onDestroy.
        if (tts != null) {
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Hides the logo row that the share action shows only for the captured image.
            logoLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    void initViews() {
        loadNativeAd(findViewById(R.id.nativeBannerAds1), findViewById(R.id.cd_ad_view1), false);

        shareLayout = findViewById(R.id.ll_share_view);
        logoLayout = findViewById(R.id.ll_logo);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        exampleLayout = findViewById(R.id.ll_example_view);
        detailLayout = findViewById(R.id.ll_detail);
        moreInfoLayout = findViewById(R.id.ll_more_inforamation);
        suggestionLayout = findViewById(R.id.ll_more_suggestion);
        suggestionList = findViewById(R.id.rv_suggestion_word);

        suggestionAdapter = new SuggestionAdapter();
        suggestionAdapter.setListener(this);
        // The layout manager is set now, but the adapter is attached only in loadSuggestions once
        // data exists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        suggestionList.setLayoutManager(layoutManager);


        wordText = findViewById(R.id.tv_word);

        transText = findViewById(R.id.tv_trans_word);
        exampleSearchText = findViewById(R.id.tv_exam_word);
        definitionText = findViewById(R.id.tv_defination_word);
        speakLayout = findViewById(R.id.ll_speak);
        speakLayout.setOnClickListener(this);
        favIcon = findViewById(R.id.iv_favourite);
        favIcon.setOnClickListener(this);
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Initialisation is asynchronous, so a speak call made before this runs may return
                // an error and take the fallback path in speakWord.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        // Without an item, word stays null and no detail, history or favourite state is loaded.
        wordItem = (SearchItem) getIntent().getSerializableExtra("wordDic");
        if (wordItem != null) {
            wordId = wordItem.getPosition();
            // The displayed word is read from the database by position rather than taken from the
            // item itself.
            word = wordDatabase.getEnglishWord(wordId);
            originalWord = word;
            wordText.setText(word + "");
            wordText.setSelected(true);
            showWordDetail(wordItem);
            // Opening the entry records it in history each time this screen is created, including
            // from a suggestion tap.
            wordDatabase.markHistory(wordItem);
            favStatus = wordDatabase.getFavouriteStatus(wordId);


            // "fav" shows the filled icon; "add fav" or any other value shows the empty one; null
            // leaves the layout's default image.
            if (favStatus != null) {
                if (favStatus.equalsIgnoreCase("add fav")) {
                    favIcon.setImageResource(R.drawable.fav_unpress_icon);
                } else if (favStatus.equalsIgnoreCase("fav")) {
                    favIcon.setImageResource(R.drawable.fav_icon);
                } else {
                    favIcon.setImageResource(R.drawable.fav_unpress_icon);
                }
            }
        }
    }

    public void openWikipedia() {
        try {
            // The word is appended to the article path as it stands, so "apple" opens the
            // Wikipedia page "apple".
            Uri uri = Uri.parse("https://en.wikipedia.org/wiki/" + word);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadSuggestions() {
        String sugWord = "";
        // Words of three or more letters use their first two as the prefix, so "apple" gives "ap";
        // shorter words use one, so "at" gives "a".
        if (word.length() >= 3) {
            sugWord = word.substring(0, 2);

        } else {
            sugWord = word.charAt(0) + "";
        }
        // The row limit is a string resource parsed to an int, so it must hold digits or parseInt
        // throws.
        ArrayList<Suggestion> suggestions = wordDatabase.searchWordPairs(sugWord, Integer.parseInt(getResources().getString(R.string.search_total_row)));
        // A null result hides the whole suggestion section; a non-null list replaces the adapter's
        // data and attaches the adapter to the list.
        if (suggestions != null) {
            suggestionLayout.setVisibility(View.VISIBLE);
            suggestionAdapter.setListener(this);
            suggestionAdapter.setSuggestions(suggestions);
            suggestionList.setAdapter(suggestionAdapter);
        } else {
            suggestionLayout.setVisibility(View.GONE);

        }
    }
}
