/*
 * Runs a multiple-choice vocabulary quiz. Each round shows a random word from wordDatabase with
 * four shuffled choices: one from getHindiWord and three from getRandomHindiWords. A tap on a
 * choice goes through onClick to checkAnswer, which colours the tapped option, updates rightCount
 * or wrongCount, and posts a delayed step. That step calls nextQuestion, or opens
 * init_QuizResultActivity on the last question. The answered flag ties these together: checkAnswer
 * and skipQuestion set it, nextQuestion clears it when it loads a round, and it gates both option
 * taps and moving on. The three counters travel to the result screen as string extras.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One listener serves the four option views and all five buttons, so onClick tells them apart by
 * view id.
 */
public class init_QuizActivity extends BaseActivity implements View.OnClickListener {

    //=================== ========= Object Declaration  ========= =====================//
    ArrayList<String> answerChoices = new ArrayList<>();
    /**
     * Holds the four choices in display order, and index i is shown in option view i+1.
     * answerChoices is emptied by pickRandomOptions each round, so both lists are rebuilt for
     * every question.
     */
    List<String> shuffledOptions = new ArrayList<>();

    /**
     * Supplies the shown word through getWord. correctAnswer is matched against option text
     * ignoring case, both in checkAnswer and in highlightCorrectAnswer.
     */
    SearchItem currentQuestion;
    /**
     * Must hold at least three entries, because only indices 0 to 2 are read when a round is
     * built.
     */
    ArrayList<String> wrongAnswers;
    String correctAnswer;
    ImageView roundAnimImage;
    RoundCornerProgressBar progressBar;
    TextView resultText, questionText, option1View, option2View, option3View, option4View;

    //=================== ========= Declaration  ========= =====================//

    int questionNumber = 1, rightCount = 0, wrongCount = 0, answered = 0, skipCount = 0;
    /**
     * Runs the step after an answer; nextQuestion drops a pending one.
     */
    Handler answerHandler = new Handler();

    //---------------------Return random items list of chosen size---------------------//
    public List<String> pickRandomOptions(List<String> originalList, int size) {
        Random random = new Random();
        List<String> selectedOptions = new ArrayList<>();

        // Draws without replacement: each pass picks a random index among the entries left and
        // removes that entry from originalList, so the caller's list shrinks by size. With four
        // entries and size 4, the result is a permutation of all four and the input ends empty.
        // size must not exceed the list length; once the list is empty, nextInt(0) throws
        // IllegalArgumentException.
        for (int index = 0; index < size; index++) {
            int nextItemIndex = random.nextInt(originalList.size());
            selectedOptions.add(originalList.get(nextItemIndex));
            // Removing the picked entry keeps any choice from being shown twice in one round.
            originalList.remove(nextItemIndex);
        }
        return selectedOptions;
    }

    /**
     * Captures the whole window through getRootView, not only the tapped button. The bitmap is
     * written by FileUtils.saveBitmap, and its return value is sent as the share stream.
     */
    void shareScreenshot(View view) {
        Bitmap bitmap = FileUtils.getBitmapFromView(view.getRootView());

        Intent share = new Intent(Intent.ACTION_SEND);
        // The read-permission flag lets the app picked in the chooser open that stream.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, FileUtils.saveBitmap(this, bitmap));
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via"));
    }

    /**
     * Sets answered before anything else, so any later option tap in this round only shows a
     * toast. The four cases differ only in which view is coloured. Exactly one of rightCount or
     * wrongCount rises by one per answered round.
     */
    void checkAnswer(final String selectedOptStr, int Opt_id) {
        answered = 1;
        switch (Opt_id) {
            case R.id.tv_opt1:
                // Clearing all options first removes a hint colour left by highlightCorrectAnswer,
                // so only the tapped option ends up marked. On a wrong answer the correct option
                // is not revealed.
                resetOptionColors();
                if (selectedOptStr.equalsIgnoreCase(correctAnswer)) {
                    option1View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_right);
                    option1View.setTextColor(getResources().getColor(R.color.colorWhite));
                    rightCount = rightCount + 1;
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.correct_opt, "play", "quiz");
                } else {
                    option1View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_wrong);
                    option1View.setTextColor(getResources().getColor(R.color.colorWhite));
                    wrongCount = wrongCount + 1;
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.wrong_opt, "play", "quiz");
                }
                break;

            case R.id.tv_opt2:
                resetOptionColors();
                if (selectedOptStr.equalsIgnoreCase(correctAnswer)) {
                    option2View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_right);
                    rightCount = rightCount + 1;
                    option2View.setTextColor(getResources().getColor(R.color.colorWhite));
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.correct_opt, "play", "quiz");
                } else {
                    option2View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_wrong);
                    option2View.setTextColor(getResources().getColor(R.color.colorWhite));
                    wrongCount = wrongCount + 1;
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.wrong_opt, "play", "quiz");
                }
                break;

            case R.id.tv_opt3:
                resetOptionColors();
                if (selectedOptStr.equalsIgnoreCase(correctAnswer)) {
                    option3View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_right);
                    rightCount = rightCount + 1;
                    option3View.setTextColor(getResources().getColor(R.color.colorWhite));
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.correct_opt, "play", "quiz");
                } else {
                    option3View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_wrong);
                    option3View.setTextColor(getResources().getColor(R.color.colorWhite));
                    wrongCount = wrongCount + 1;
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.wrong_opt, "play", "quiz");
                }
                break;

            case R.id.tv_opt4:
                resetOptionColors();
                if (selectedOptStr.equalsIgnoreCase(correctAnswer)) {
                    option4View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_right);
                    rightCount = rightCount + 1;
                    option4View.setTextColor(getResources().getColor(R.color.colorWhite));
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.correct_opt, "play", "quiz");
                } else {
                    option4View.setBackgroundResource(R.drawable.press_bt_quiz_opt_bg_wrong);
                    option4View.setTextColor(getResources().getColor(R.color.colorWhite));
                    wrongCount = wrongCount + 1;
                    if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                        MyAppApp.playSound(this, R.raw.wrong_opt, "play", "quiz");
                }
                break;
        }

        // The 500 ms pause keeps the coloured option visible before the screen moves on. A tap
        // on Next or Skip within the pause moves on instead.
        answerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the last question this opens the result screen and closes the quiz. Taps on
                // Next or Skip at that point go through nextQuestion instead, which does not close
                // the quiz and drops this step.
                if (questionNumber != Integer.parseInt(getResources().getString(R.string.totQuestion)))
                    nextQuestion();
                else {
                    // Counters are sent as decimal strings, and init_QuizResultActivity turns them
                    // back into numbers with Integer.parseInt.
                    Intent intent = new Intent(init_QuizActivity.this, init_QuizResultActivity.class);
                    intent.putExtra("rightAns", "" + rightCount);
                    intent.putExtra("wrongAns", "" + wrongCount);
                    intent.putExtra("skipQus", "" + skipCount);
                    intent.putExtra("action", "init_QuizActivity");
                    launchActivity(intent);
                    closeActivity();
                }
            }
        }, 500);
    }

    //================================================init View's ==========================================//
    private void initViews() {
        // Builds round one with the same steps nextQuestion uses for later rounds. questionNumber
        // is still 1 and answered is 0 at this point.
        loadNativeAd(findViewById(R.id.nativeBannerAds1), findViewById(R.id.cd_ad_view1), false);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        roundAnimImage = findViewById(R.id.round_animat);
        roundAnimImage.startAnimation(animation);

        currentQuestion = wordDatabase.getRandomShortWord();
        correctAnswer = wordDatabase.getHindiWord(currentQuestion);
        wrongAnswers = wordDatabase.getRandomHindiWords(correctAnswer);

        findViewById(R.id.bt_next).setOnClickListener(this);
        findViewById(R.id.bt_hint).setOnClickListener(this);
        findViewById(R.id.bt_skip).setOnClickListener(this);
        findViewById(R.id.bt_ask_friend).setOnClickListener(this);
        findViewById(R.id.iv_back_icon).setOnClickListener(this);

        progressBar = findViewById(R.id.progress_line);
        // Progress is the 1-based question number, so round one already shows one step filled and
        // the last round shows a full bar.
        progressBar.setProgress(questionNumber);
        progressBar.setMax(Integer.parseInt(getResources().getString(R.string.totQuestion)));

        resultText = findViewById(R.id.tv_ques_attend);
        // Counts the question on screen, not answers given: with totQuestion set to 10, the first
        // round reads "Result : 1 / 10".
        resultText.setText("Result : " + questionNumber + " / " + getResources().getString(R.string.totQuestion));

        questionText = findViewById(R.id.tv_question);
        questionText.setText(currentQuestion.getWord());

        option1View = findViewById(R.id.tv_opt1);
        option1View.setOnClickListener(this);
        option2View = findViewById(R.id.tv_opt2);
        option2View.setOnClickListener(this);
        option3View = findViewById(R.id.tv_opt3);
        option3View.setOnClickListener(this);
        option4View = findViewById(R.id.tv_opt4);
        option4View.setOnClickListener(this);

        // The correct answer is always put in the pool, so one of the four shown options carries
        // it.
        answerChoices.add(wrongAnswers.get(0));
        answerChoices.add(wrongAnswers.get(1));
        answerChoices.add(wrongAnswers.get(2));
        answerChoices.add(correctAnswer);

        // This call leaves answerChoices empty.
        shuffledOptions = pickRandomOptions(answerChoices, 4);
        option1View.setText(shuffledOptions.get(0));
        option2View.setText(shuffledOptions.get(1));
        option3View.setText(shuffledOptions.get(2));
        option4View.setText(shuffledOptions.get(3));

        // Setting appCounter to 0 makes Play Again on the result screen, which checks for 1,
        // reopen this quiz rather than init_GameActivity.
        MyAppApp.appCounter = 0;//when user landed on init_QuizActivity
    }

    /**
     * After an answer, option taps show a toast until nextQuestion clears answered. Next, Skip,
     * Hint, Ask Friend and Back act whether or not the round is answered.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_opt1:
                if (answered == 0) {
                    String opt1Str = option1View.getText().toString();
                    // An option with empty text is ignored, so it neither scores nor starts the
                    // delayed step.
                    if (!opt1Str.equalsIgnoreCase(""))
                        checkAnswer(opt1Str, R.id.tv_opt1);
                } else ToastHelper.showToast(getApplicationContext(), "Next Question");
                break;

            case R.id.tv_opt2:
                if (answered == 0) {
                    String opt2Str = option2View.getText().toString();
                    if (!opt2Str.equalsIgnoreCase(""))
                        checkAnswer(opt2Str, R.id.tv_opt2);
                } else ToastHelper.showToast(getApplicationContext(), "Next Question");
                break;

            case R.id.tv_opt3:
                if (answered == 0) {
                    String opt3Str = option3View.getText().toString();
                    if (!opt3Str.equalsIgnoreCase(""))
                        checkAnswer(opt3Str, R.id.tv_opt3);
                } else ToastHelper.showToast(getApplicationContext(), "Next Question");
                break;

            case R.id.tv_opt4:
                if (answered == 0) {
                    String opt4Str = option4View.getText().toString();
                    if (!opt4Str.equalsIgnoreCase(""))
                        checkAnswer(opt4Str, R.id.tv_opt4);
                } else ToastHelper.showToast(getApplicationContext(), "Next Question");
                break;

            case R.id.bt_next:
                // Without an answer or skip this only shows a toast and keeps the round; see
                // nextQuestion.
                nextQuestion();
                break;

            case R.id.bt_hint:
                showHintAd("quiz");
                break;

            case R.id.bt_skip:
                skipQuestion();
                break;

            case R.id.bt_ask_friend:
                // The view passed is the tapped button, but shareScreenshot shares its whole root
                // view.
                shareScreenshot(view);
                break;

            case R.id.iv_back_icon:
                onBackPressed();
                break;
        }
    }

    //------------------------- Reset Text View Color ------------------------------------------//
    void resetOptionColors() {
        // Restores text colour and background on all four options. Both checkAnswer and
        // nextQuestion call it, so hint and answer colours never carry into the next round.
        option1View.setTextColor(getResources().getColor(R.color.colorOptDefault));
        option2View.setTextColor(getResources().getColor(R.color.colorOptDefault));
        option3View.setTextColor(getResources().getColor(R.color.colorOptDefault));
        option4View.setTextColor(getResources().getColor(R.color.colorOptDefault));

        option1View.setBackgroundResource(R.drawable.unpress_bt_quiz_opt_bg);
        option2View.setBackgroundResource(R.drawable.unpress_bt_quiz_opt_bg);
        option3View.setBackgroundResource(R.drawable.unpress_bt_quiz_opt_bg);
        option4View.setBackgroundResource(R.drawable.unpress_bt_quiz_opt_bg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Ad objects inherited from BaseActivity are released only when ads are enabled, and
        // before super.onDestroy. Each may be null if it was never loaded.
        if (isAdsEnabled()) {
            if (facebookNativeBannerAd != null)
                facebookNativeBannerAd.destroy();
            if (admobNativeAd != null)
                admobNativeAd.destroy();
            if (facebookInterstitialAd != null)
                facebookInterstitialAd.destroy();
            if (facebookNativeAd != null)
                facebookNativeAd.destroy();
            if (facebookBannerView != null)
                facebookBannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the interstitial listeners on pause stops their callbacks from reaching this
        // activity while it is not in front.
        if (isAdsEnabled()) {
            if (admobInterstitialAd != null)
                admobInterstitialAd.setAdListener(null);

            if (facebookInterstitialAd != null)
                facebookInterstitialAd.setAdListener(null);
        }
    }

    //--------------------------Give Hint by highlighting the right answer-----------------------//
    public void highlightCorrectAnswer() {
        // Colours the text of the first option that matches correctAnswer ignoring case. Option
        // four is coloured when none of the first three match. It changes only text colour,
        // neither scoring nor setting answered, and the next resetOptionColors removes it.
        if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
            MyAppApp.playSound(this, R.raw.questions_hint, "play", "quiz");

        String opt1Str = option1View.getText().toString();
        String opt2Str = option2View.getText().toString();
        String opt3Str = option3View.getText().toString();
        String opt4Str = option4View.getText().toString();

        DebugLog.log("Opt 1 : " + opt1Str);
        DebugLog.log("Opt 2 : " + opt2Str);
        DebugLog.log("Opt 3 : " + opt3Str);
        DebugLog.log("Opt 4 : " + opt4Str);
        DebugLog.log("Opt Ans : " + correctAnswer);

        if (opt1Str.equalsIgnoreCase(correctAnswer))
            option1View.setTextColor(getResources().getColor(R.color.colorRightAns));
        else if (opt2Str.equalsIgnoreCase(correctAnswer))
            option2View.setTextColor(getResources().getColor(R.color.colorRightAns));
        else if (opt3Str.equalsIgnoreCase(correctAnswer))
            option3View.setTextColor(getResources().getColor(R.color.colorRightAns));
        else
            option4View.setTextColor(getResources().getColor(R.color.colorRightAns));
    }

    /**
     * Moves on only after an answer or a skip; otherwise the same question stays with its options.
     */
    void nextQuestion() {
        // Cancelling pending steps first means a delayed step from checkAnswer and a tap on Next
        // or Skip cannot both advance, which would jump a question.
        answerHandler.removeCallbacksAndMessages(null);
        // The round stays as it is with its counters unchanged; only a toast is shown.
        if (answered == 0) {
            ToastHelper.showToast(getApplicationContext(), "Select Answer ...");
        } else if (questionNumber != Integer.parseInt(getResources().getString(R.string.totQuestion))) {
            // For example, after question 3 of 10 is answered, the number becomes 4 and the label
            // reads "Result : 4 / 10".
            questionNumber = questionNumber + 1;

            if (AppSettings.getBooleanPref(AppSettings.quizSoundKey))
                MyAppApp.playSound(this, R.raw.question_next, "play", "quiz");

            resetOptionColors();
            progressBar.setProgress(questionNumber);

            answered = 0;
            resultText.setText("Result : " + questionNumber + " / " + getResources().getString(R.string.totQuestion));

            answerChoices.clear();
            shuffledOptions.clear();

            // A new word and its choices are drawn exactly as in initViews, after answered was
            // cleared above so the new round accepts a tap.
            currentQuestion = wordDatabase.getRandomShortWord();
            correctAnswer = wordDatabase.getHindiWord(currentQuestion);
            wrongAnswers = wordDatabase.getRandomHindiWords(correctAnswer);

            questionText.setText(currentQuestion.getWord());

            answerChoices.add(wrongAnswers.get(0));
            answerChoices.add(wrongAnswers.get(1));
            answerChoices.add(wrongAnswers.get(2));
            answerChoices.add(correctAnswer);

            shuffledOptions = pickRandomOptions(answerChoices, 4);
            option1View.setText(shuffledOptions.get(0));
            option2View.setText(shuffledOptions.get(1));
            option3View.setText(shuffledOptions.get(2));
            option4View.setText(shuffledOptions.get(3));
        } else {
            // Reached when the last question has been answered or skipped. The three counters go
            // to the result screen.
            Intent intent = new Intent(init_QuizActivity.this, init_QuizResultActivity.class);
            intent.putExtra("rightAns", "" + rightCount);
            intent.putExtra("wrongAns", "" + wrongCount);
            intent.putExtra("skipQus", "" + skipCount);
            intent.putExtra("action", "init_QuizActivity");
            launchActivity(intent);
        }
    }

    /**
     * A skip of an unanswered question counts toward skipCount only, never as a wrong answer.
     * Setting answered lets nextQuestion load the next question. On the last question this goes
     * straight to the result screen.
     */
    void skipQuestion() {
        // A skip after an answer leaves skipCount unchanged, so Skip then acts like Next.
        if (answered == 0)
            skipCount = skipCount + 1;
        answered = 1;
        nextQuestion();
    }
}
