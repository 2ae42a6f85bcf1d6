/*
 * Presents one random word at a time for practice, with its translation, meaning, example and
 * pronunciation taken from wordDatabase, and a counter of the words shown. nextWord fetches a word
 * and its detail and fills the views. It runs once from initViews and again on each tap of the
 * next button or of the word itself. Speech uses a TextToSpeech engine that is created in onResume
 * and shut down in onPause, so each visible period gets a new engine. The pronunciation field is
 * written both by nextWord and by the speak handler.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.e.WordDetail;

import java.util.Locale;

public class init_DailyTrainingActivity extends BaseActivity implements View.OnClickListener {

    TextView counterText;
    TextView wordText;
    TextView examWordText;
    TextView definitionText;
    TextView transText;
    TextView pronounceText;
    TextToSpeech tts;
    /**
     * Counts words shown since the screen was created; the first nextWord call from initViews sets
     * it to 1.
     */
    int counter = 0;
    SearchItem currentWord;
    String currentWordText;
    LinearLayout exampleLayout;
    LinearLayout moreLayout;
    String examWord;
    String definition;
    String pronunciation;

    /**
     * Speaks text1 and flushes anything queued. text2 is spoken only when speaking text1 returns
     * ERROR, and text1 is tried once more only when both attempts fail. The "" + prefix turns a
     * null argument into the text "null" instead of passing null to the engine.
     */
    private void speakWord(String text1, String text2) {
        if (tts.speak("" + text1, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR && tts.speak("" + text2, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
            tts.speak("" + text1, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_icon:
                onBackPressed();
                break;
            case R.id.iv_next:
                nextWord();
                break;
            case R.id.ll_speak_pronounce:
                // The word's pronunciation is read from the database on every tap. Any exception
                // here, including a null pronunciation, falls back to speaking the word itself.
                pronunciation = wordDatabase.getWordDetail(currentWord.getPosition()).getPronunciation();
                try {
                    if (pronunciation.isEmpty() || pronunciation == null) {
                        speakWord(currentWordText, pronunciation);
                    } else {
                        speakWord(pronunciation, currentWordText);

                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                    speakWord(currentWordText, currentWordText);
                    break;
                }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_ord_training);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (isAdsEnabled()) {
            if (this.facebookNativeBannerAd != null) {
                this.facebookNativeBannerAd.destroy();
            }
            if (this.facebookNativeAd != null) {
                this.facebookNativeAd.destroy();
            }
            if (this.admobNativeAd != null) {
                this.admobNativeAd.destroy();
            }
            if (this.facebookBannerView != null) {
                this.facebookBannerView.destroy();
            }

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The engine is shut down, not only stopped, because onResume builds a new one each time
        // the screen comes back.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The language is set inside the init callback because the engine is ready only after
        // onInit reports a status other than ERROR.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });

    }

    void nextWord() {

        // The word's position is the key used to fetch its full detail below, and the speak
        // handler fetches it again the same way.
        currentWord = wordDatabase.getRandomMediumWord();

        currentWordText = currentWord.getWord();

        wordText.setText("" + currentWordText);


        counter = counter + 1;

        counterText.setText("" + counter);

        WordDetail wordDetail = wordDatabase.getWordDetail(currentWord.getPosition());

        // "" + turns a null field into the text "null", which is why the checks below compare
        // against "null". For example, a null example hides exampleLayout, and a null
        // meaning hides moreLayout.
        examWord = "" + wordDetail.getExample();
        definition = "" + wordDetail.getMeaning();
        if (examWord.equals("null")) {
            Log.w("nulll", "null" + examWord);
            exampleLayout.setVisibility(View.GONE);
        } else {
            exampleLayout.setVisibility(View.VISIBLE);

        }
        if (definition.equals("null")) {
            Log.w("null", ("Nullmain" + definition));
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);

        }
        Log.w("nulll", ("null22222222" + examWord));

        // The example text is set even when exampleLayout is hidden, and a null example appears
        // here as "null".
        examWordText.setText("" + wordDetail.getExample());

        if (examWordText.getText().toString().isEmpty() || examWordText.getText().toString().contentEquals("NULL")) {
        }

        // Removes the listed markers from the meaning before showing it. For example, "[big;
        // large]" becomes "big large". A null meaning skips this cleanup and is shown as "null".
        String description = wordDetail.getMeaning();
        if (description != null) {
            description = description.replace("u201c", "");
            description = description.replace("u201d", "");
            description = description.replace(";", "");
            description = description.replace(";", "");
            description = description.replace("[", "");
            description = description.replace("]", "");

        }

        definitionText.setText("" + description);
        // transText and pronounceText both show the detail's word field. That same value is stored
        // in pronunciation until the speak handler reloads it.
        transText.setText("" + wordDetail.getWord());

        pronunciation = wordDetail.getWord();

        wordDetail.getExample();
        pronounceText.setText("" + pronunciation);

    }

    /**
     * All views must be found before the closing nextWord call, because nextWord writes to every
     * one of them.
     */
    void initViews() {
        loadNativeAd(findViewById(R.id.nativeBannerAds1), findViewById(R.id.cd_ad_view1), false);
        // Next button
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_back_icon).setOnClickListener(this);

        findViewById(R.id.ll_speak_pronounce).setOnClickListener(this);


        counterText = findViewById(R.id.tv_counter);
        wordText = findViewById(R.id.tv_word);
        // Tapping the word itself advances to a new word, the same as the next button.
        wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWord();

            }
        });
        examWordText = findViewById(R.id.tv_exam_word);
        definitionText = findViewById(R.id.tv_defination_word);
        transText = findViewById(R.id.tv_word_trans);
        pronounceText = findViewById(R.id.tv_pronounce_word);
        exampleLayout = findViewById(R.id.ll_example);
        moreLayout = findViewById(R.id.ll_more);


        nextWord();

    }

}
