/*
 * Runs a spelling quiz. For each of a fixed number of questions, a random word is loaded, two of
 * its letter positions are blanked, and the letters are handed to CharGameAdapter for the player
 * to fill in, with a translated hint word available. loadQuestion picks the blanks and refreshes
 * the adapter. nextQuestion either advances to a new word or, after the last question, passes the
 * right, wrong and skip counts to the result screen and closes. The next button advances only when
 * questionState is 0. Within this class only questionState and skipCount among the counters are
 * changed.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.adapter.CharGameAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppLinkHelper;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class init_GameActivity extends BaseActivity implements CharGameAdapter.GameListener, View.OnClickListener {
    /**
     * Holds this same instance once initViews runs; loadQuestion passes it to the adapter.
     */
    public init_GameActivity activity;
    public int questionNumber = 1;
    public int skipCount = 0;
    public int hintCount = 0;
    public int rightCount = 0;
    public int wrongCount = 0;
    /**
     * 1 means the current word is unanswered, and nextQuestion resets it to 1. The next button
     * advances only when it is 0, and a skip is counted only while it is 1.
     */
    public int questionState = 1;
    String currentWord = "";
    String hintWord = "";
    RecyclerView charList;
    TextView totalQuestionText;
    /**
     * Holds the positions 0 to length-1 of currentWord in random order; the first two become the
     * hidden positions.
     */
    ArrayList<Integer> shuffledIndexes = new ArrayList<>();
    /**
     * Both hidden positions are set by shuffleHiddenLetters from the first two shuffled positions.
     */
    int hiddenIndex1 = 0;
    int hiddenIndex2 = 0;
    CharGameAdapter charAdapter;
    TextToSpeech tts;
    ImageView animatedImage;
    private TextView hintText;

    /**
     * Does nothing for an empty string, and otherwise flushes any speech already queued.
     */
    private void speakText(String text) {
        if (!text.equalsIgnoreCase("")) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Order matters here: currentWord, charList and charAdapter must all be set before
     * loadQuestion runs, because loadQuestion splits the word and hands the result to charAdapter
     * and the list.
     */
    private void initViews() {
        loadNativeAd(findViewById(R.id.nativeBannerAds1), findViewById(R.id.cd_ad_view1), true);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        animatedImage = findViewById(R.id.round_animat);
        animatedImage.startAnimation(animation);

        hintText = findViewById(R.id.tv_hint);

        findViewById(R.id.iv_share_app).setOnClickListener(this);
        findViewById(R.id.iv_invite_quiz).setOnClickListener(this);
        findViewById(R.id.iv_want_hint).setOnClickListener(this);
        findViewById(R.id.iv_reset).setOnClickListener(this);
        findViewById(R.id.iv_speak).setOnClickListener(this);
        findViewById(R.id.iv_skip).setOnClickListener(this);
        findViewById(R.id.iv_back_icon).setOnClickListener(this);

        activity = this;
        totalQuestionText = findViewById(R.id.tv_tot_quesition);
        // Progress is shown against R.string.totWordGame, while the end of the quiz is decided by
        // R.string.totQuestion.
        totalQuestionText.setText(questionNumber + " / " + getResources().getString(R.string.totWordGame));

        SearchItem word = this.wordDatabase.getRandomMediumWord();
        currentWord = word.getWord();
        // The hint is the translated word looked up by the same position, and showHint displays
        // it.
        hintWord = this.wordDatabase.getHindiWordBySerial(word.getPosition());


        charList = findViewById(R.id.rv_char_game);
        charList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        charAdapter = new CharGameAdapter(this);
        charAdapter.setGameListener(this);

        loadQuestion();

        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        MyAppApp.appCounter = 1;


    }

    @Override
    public void onBackPressed() {
        launchActivity(init_MainHomeActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                if (questionState == 0) {
                    // The next-question sound plays only before the last question and only when
                    // the game sound setting is on; on the last question nextQuestion opens the
                    // result screen instead.
                    if (questionNumber != Integer.parseInt(getResources().getString(R.string.totQuestion)) && AppSettings.getBooleanPref(AppSettings.gameSoundKey)) {
                        MyAppApp.playSound(this, R.raw.question_next, "play", "game");
                    }
                    nextQuestion();
                } else {
                    ToastHelper.showToast(getApplicationContext(), "Attend Please ...");
                }
                break;
            case R.id.iv_back_icon:
                onBackPressed();
                break;
            case R.id.iv_invite_quiz:
                AppLinkHelper.shareImage(getApplicationContext());
                break;
            case R.id.iv_reset:
                resetQuestion();
                break;
            case R.id.iv_share_app:
                AppLinkHelper.shareApp(getApplicationContext());
                break;
            case R.id.iv_skip:
                skipQuestion();
                break;
            case R.id.iv_speak:
                speakText(currentWord);
                break;
            case R.id.iv_want_hint:
                // The hint is requested through showHintAd with the "game" tag rather than shown
                // here; showHint below does the revealing.
                showHintAd("game");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The speech engine created in initViews is shut down only here. onPause only stops
        // speech, because the engine is not rebuilt on resume.
        if (tts != null) {
            tts.shutdown();
        }
        if (isAdsEnabled()) {
            if (this.facebookNativeAd != null) {
                this.facebookNativeAd.destroy();
            }
            if (this.admobNativeAd != null) {
                this.admobNativeAd.destroy();
            }
            if (this.facebookInterstitialAd != null) {
                this.facebookInterstitialAd.destroy();
            }
            if (this.facebookNativeBannerAd != null) {
                this.facebookNativeBannerAd.destroy();
            }
            if (this.facebookBannerView != null) {
                this.facebookBannerView.destroy();
            }

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        if (tts != null) {
            tts.stop();
        }
        super.onPause();
        // Clearing the interstitial ad listeners keeps their callbacks from reaching this screen
        // while it is paused.
        if (isAdsEnabled()) {
            if (this.admobInterstitialAd != null) {
                this.admobInterstitialAd.setAdListener(null);
            }
            if (this.facebookInterstitialAd != null) {
                this.facebookInterstitialAd.setAdListener(null);
            }
        }
    }

    @Override
    public void showHint() {
        // The hint sound plays only when the game sound setting is on; the hint text is shown
        // either way.
        if (AppSettings.getBooleanPref(AppSettings.gameSoundKey)) {
            MyAppApp.playSound(this, R.raw.questions_hint, "play", "game");
        }

        hintText.setVisibility(View.VISIBLE);
        hintText.setText("" + hintWord);

    }

    public void nextQuestion() {
        // Question numbers run from 1 up to the value of R.string.totQuestion. With 10, for
        // example, calls made on questions 1 to 9 load a new word, and the call made on question
        // 10 opens the result screen.
        if (questionNumber != Integer.parseInt(getResources().getString(R.string.totQuestion))) {
            questionNumber++;
            questionState = 1;
            SearchItem word = this.wordDatabase.getRandomMediumWord();
            currentWord = word.getWord();
            hintWord = this.wordDatabase.getHindiWordBySerial(word.getPosition());
            loadQuestion();
            totalQuestionText.setText(questionNumber + " / " + getResources().getString(R.string.totWordGame));
        } else {
            ToastHelper.showToast(getApplicationContext(), "Extend Question Collection");
            Intent i = new Intent(this, init_QuizResultActivity.class);
            // The counts are sent as strings under "rightAns", "wrongAns" and "skipQus", and
            // "action" names this game as the source.
            i.putExtra("rightAns", rightCount + "");
            i.putExtra("wrongAns", wrongCount + "");
            i.putExtra("skipQus", skipCount + "");
            i.putExtra("action", "init_GameActivity");
            launchActivity(i);
            closeActivity();
        }
    }

    void shuffleHiddenLetters() {
        // indexes of the previous word must not be reused
        shuffledIndexes.clear();
        // For example, for "cat" the list holds 0, 1 and 2 before shuffling.
        for (int index = 0; index < currentWord.length(); index++) {
            shuffledIndexes.add(index);
        }

        // shuffle indexes
        Collections.shuffle(shuffledIndexes);

        // Only the first two shuffled positions are kept. For "cat" shuffled to 2, 0, 1, the
        // blanks are at 2 and 0.
        for (int seq = 0; seq < shuffledIndexes.size(); seq++) {
            if (seq == 0) {
                hiddenIndex1 = shuffledIndexes.get(seq);
                DebugLog.log("SplitText : RAnd " + hiddenIndex1);

            } else if (seq == 1) {
                hiddenIndex2 = shuffledIndexes.get(seq);
                DebugLog.log("SplitText : RAnd " + hiddenIndex2);
            }
        }
    }

    void resetQuestion() {
        // Draws new blank positions for the same word and empties the adapter's keyViews and
        // inputBoxes lists.
        loadQuestion();
    }

    void skipQuestion() {

        // A skip is counted only before the last question, and only for an unanswered word. On
        // the last question, skipping only shows a toast.
        if (questionNumber != Integer.parseInt(getResources().getString(R.string.totQuestion))) {
            if (questionState == 1)
                skipCount = skipCount + 1;
            nextQuestion();
            if (AppSettings.getBooleanPref(AppSettings.gameSoundKey)) {
                MyAppApp.playSound(this, R.raw.questions_skip, "play", "game");
            }

        } else {
            ToastHelper.showToast(getApplicationContext(), "Extend Question Collection");
        }

    }

    void loadQuestion() {

        ArrayList<String> shuffledSplitCharacters = new ArrayList<>();
        shuffleHiddenLetters();
        // split("") yields one-character strings, and any empty entry is skipped so that it never
        // becomes a letter.
        String temp[] = currentWord.split("");
        for (int i = 0; i < temp.length; i++) {
            if (!temp[i].equalsIgnoreCase("")) {
                // For example, "cat" with blanks at 2 and 0 becomes ["", "a", ""], which is passed
                // to the adapter together with the full word.
                if (hiddenIndex1 == i) {
                    shuffledSplitCharacters.add("");
                } else if (hiddenIndex2 == i) {
                    shuffledSplitCharacters.add("");
                } else {
                    shuffledSplitCharacters.add(temp[i]);
                }
            }
        }

        charAdapter.setGameData(activity, shuffledSplitCharacters, currentWord);
        charList.setAdapter(charAdapter);
        charAdapter.keyViews.clear();
        charAdapter.inputBoxes.clear();
    }

}
