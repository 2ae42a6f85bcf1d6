/*
 * Plays the word quiz on init_QuizActivity and checks its scoring, timing and result screen.
 * hausa() looks up each question's expected answer in the database the app copied under the name
 * roboto. rightOption() uses that answer to find which of the four option views holds the right
 * word. Tests tap options, next, skip and hint, and idle the looper past the short pause after an
 * answer. They read the counts from the intent that starts the result screen after question ten.
 */
package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends StandInServers {
    /**
     * Option views in screen order; the index rightOption() returns points into this array.
     */
    static final int[] OPTS = {R.id.tv_opt1, R.id.tv_opt2, R.id.tv_opt3, R.id.tv_opt4};

    /** Again before each test: the host forgets the media info after every test. */
    /** The Hausa word of an English word, read from the app's copied database. */
    static String hausa(String english) {
        // Opened read-only and closed by try-with-resources on every call; the join on serial
        // pairs each English row with its Hausa row.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("roboto").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT word_hindi FROM hindi_word h JOIN eng_word e ON h.serial = e.serial"
                     + " WHERE word_eng = ?", new String[]{english})) {
            // A word missing from the table fails the test here instead of returning null.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Checks the question's four choices differ and one is its Hausa word; gives that one's index. */
    static int rightOption(Activity quiz) {
        String answer = hausa(text(quiz, R.id.tv_question));
        Set<String> choices = new HashSet<>();
        int right = -1;
        for (int i = 0; i < 4; i++) {
            choices.add(text(quiz, OPTS[i]));
            if (text(quiz, OPTS[i]).equals(answer)) right = i;
        }
        // Four entries in the set mean no two options repeat; right stays −1 when no option
        // matches, which fails the next check.
        assertEquals(4, choices.size());
        assertTrue(right >= 0);
        return right;
    }

    /** The class a screen started last. */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Checks the screen shared a readable image through the FileProvider. */
    static void sharedImage(Activity a) throws Exception {
        // The share goes through a chooser, so the image intent is the chooser's EXTRA_INTENT and
        // the picture is its EXTRA_STREAM Uri.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding through the content resolver shows that the Uri opens and holds an image.
        assertNotNull(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(image)));
    }

    static Activity quiz() {
        return Robolectric.buildActivity(init_QuizActivity.class).setup().get();
    }

    @Test
    public void fullRoundReachesResultWithCountsOfTheTaps() throws Exception {
        Activity quiz = quiz();
        // Next before any answer only shows a toast.
        quiz.findViewById(R.id.bt_next).performClick();
        assertEquals("Select Answer ...", ShadowToast.getTextOfLatestToast());
        int right = 0;
        for (int q = 1; q <= 10; q++) {
            // The counter shows the current question number, from 1 to 10.
            assertEquals("Result : " + q + " / 10", text(quiz, R.id.tv_ques_attend));
            int r = rightOption(quiz);
            // Question 4 is skipped, so nine questions are answered.
            if (q == 4) {
                quiz.findViewById(R.id.bt_skip).performClick();
                continue;
            }
            // Questions 3, 6 and 9 tap the option after the right one, wrapping past the end: if
            // the right option is 3, the tap is 0. The rest tap the right one, so 6 are right and
            // 3 wrong.
            int tap = q % 3 == 0 ? (r + 1) % 4 : r;
            TextView option = quiz.findViewById(OPTS[tap]);
            option.performClick();
            int look = tap == r ? R.drawable.press_bt_quiz_opt_bg_right : R.drawable.press_bt_quiz_opt_bg_wrong;
            assertEquals(quiz.getDrawable(look).getConstantState(), option.getBackground().getConstantState());
            if (tap == r) right++;
            // A second tap on another option after answering is ignored and only shows the
            // next-question toast.
            quiz.findViewById(OPTS[(tap + 1) % 4]).performClick();
            assertEquals("Next Question", ShadowToast.getTextOfLatestToast());
            if (q == 1) {
                // Ask-friend is tried once, on the first question.
                quiz.findViewById(R.id.bt_ask_friend).performClick();
                sharedImage(quiz);
            }
            // 600 ms outlasts the pause after an answer, after which the next question shows.
            idle(600);
        }
        // After the tenth answer the quiz starts the result screen and finishes itself.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(init_QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        Activity screen = Robolectric.buildActivity(init_QuizResultActivity.class, result).setup().get();
        // With 6 right the screen shows 6 right, 3 wrong, 1 skipped and 60|100, at 10 points a
        // question.
        assertEquals("" + right, text(screen, R.id.tv_total_right));
        assertEquals("" + (9 - right), text(screen, R.id.tv_total_wrong));
        assertEquals("Total Skip Question : 1", text(screen, R.id.tv_total_skip_que));
        assertEquals(right * 10 + "|100", text(screen, R.id.tv_total_que));

        screen.findViewById(R.id.tv_share_score).performClick();
        sharedImage(screen);
        screen.findViewById(R.id.tv_play_again).performClick();
        assertEquals(init_QuizActivity.class.getName(), started(screen));
        // Back on the result screen leads to the main screen.
        screen.onBackPressed();
        assertEquals(init_MainHomeActivity.class.getName(), started(screen));
    }

    @Test
    public void nextOrSkipDuringTheAnswersPauseMovesOnOnce() {
        Activity quiz = quiz();
        quiz.findViewById(OPTS[rightOption(quiz)]).performClick();
        // Skip during the pause after an answer moves on only once: after 600 ms the counter shows
        // 2, not 3.
        quiz.findViewById(R.id.bt_skip).performClick();
        idle(600);
        assertEquals("Result : 2 / 10", text(quiz, R.id.tv_ques_attend));
        // Seven skips, for q = 2 to 8, bring the quiz to question 9.
        for (int q = 2; q < 9; q++) quiz.findViewById(R.id.bt_skip).performClick();
        quiz.findViewById(OPTS[rightOption(quiz)]).performClick();
        // Next during the pause likewise moves on only once, to question 10.
        quiz.findViewById(R.id.bt_next).performClick();
        idle(600);
        assertEquals("Result : 10 / 10", text(quiz, R.id.tv_ques_attend));
        // No result yet: the round ends only when question 10 is left.
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());
        // Skipping question 10 opens the result with 2 right, questions 1 and 9.
        quiz.findViewById(R.id.bt_skip).performClick();
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals("2", result.getStringExtra("rightAns"));
    }

    @Test
    public void hintHighlightsTheRightAnswerWhenNoAdFills() {
        Activity quiz = quiz();
        int r = rightOption(quiz);
        // With no ad filling, the hint falls back to recolouring the right option within the 3 s
        // idle.
        quiz.findViewById(R.id.bt_hint).performClick();
        idle(3000);
        int rightColour = quiz.getColor(R.color.colorRightAns);
        for (int i = 0; i < 4; i++) {
            int colour = ((TextView) quiz.findViewById(OPTS[i])).getCurrentTextColor();
            if (i == r) assertEquals(rightColour, colour);
            else assertNotEquals(rightColour, colour);
        }
    }

    @Test
    public void skipOnTheLastQuestionOpensTheResult() {
        Activity quiz = quiz();
        // Nine skips reach question 10, and rightOption still checks each question's options on
        // the way.
        for (int q = 1; q < 10; q++) {
            rightOption(quiz);
            quiz.findViewById(R.id.bt_skip).performClick();
        }
        assertEquals("Result : 10 / 10", text(quiz, R.id.tv_ques_attend));
        assertEquals(null, shadowOf(quiz).getNextStartedActivity());
        quiz.findViewById(R.id.bt_skip).performClick();
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(init_QuizResultActivity.class.getName(), result.getComponent().getClassName());
        // All ten questions count as skipped and none as right.
        assertEquals("10", result.getStringExtra("skipQus"));
        assertEquals("0", result.getStringExtra("rightAns"));
    }
}
