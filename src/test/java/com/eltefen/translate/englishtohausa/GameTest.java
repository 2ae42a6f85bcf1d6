/*
 * Robolectric tests of the letter game, using QuizTest's idle and text helpers. The current word
 * is read from what the speak button says, and rv_char_game holds one slot per letter, each with
 * an input box and a key. complete fills the empty boxes by clicking keys, optionally starting
 * with a wrong letter. The tests then check scoring, the question counter, the hint, recycled
 * letter holders and the hand-off to the result screen.
 */
package com.eltefen.translate.englishtohausa;

import static com.eltefen.translate.englishtohausa.QuizTest.idle;
import static com.eltefen.translate.englishtohausa.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.init_dictinary.adapter.CharGameAdapter;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_GameActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_QuizResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends StandInServers {
    static init_GameActivity game() {
        init_GameActivity game = Robolectric.buildActivity(init_GameActivity.class).setup().get();
        idle(0);
        return game;
    }

    /** The word being played, as the speak button says it. */
    static String word(Activity game) {
        // The speak button says the word itself, so its spoken text is used as the answer.
        game.findViewById(R.id.iv_speak).performClick();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    static View slot(Activity game, int i) {
        return ((android.view.ViewGroup) game.findViewById(R.id.rv_char_game)).getChildAt(i);
    }

    /** Fills the two blanks with the keys of the word's letters, the first one wrong when asked. */
    static void complete(Activity game, boolean right) {
        String word = word(game);
        // There is one slot per letter, so the slot index and the letter index match.
        assertEquals(word.length(), ((android.view.ViewGroup) game.findViewById(R.id.rv_char_game)).getChildCount());
        boolean first = true;
        for (int p = 0; p < word.length(); p++) {
            // Slots that are already filled must hold the correct letter and are left alone.
            if (!slotText(game, p, R.id.ed_char).isEmpty()) {
                assertEquals("" + word.charAt(p), slotText(game, p, R.id.ed_char));
                continue;
            }
            // For a blank at position p, the first key whose match against word.charAt(p) equals
            // (right || !first) is clicked. With right false, the first blank gets the first
            // non-matching key and every later blank gets a matching one.
            for (int k = 0; k < word.length(); k++) {
                boolean same = slotText(game, k, R.id.tv_key).equals("" + word.charAt(p));
                if (same == (right || !first)) {
                    slot(game, k).findViewById(R.id.rl_key).performClick();
                    break;
                }
            }
            first = false;
        }
    }

    static String slotText(Activity game, int i, int id) {
        return ((TextView) slot(game, i).findViewById(id)).getText().toString();
    }

    @Test
    public void wordsCompletedRightAndWrongAreScored() {
        init_GameActivity game = game();
        complete(game, true);
        // A correct word raises rightCount at once, and after 1100 ms the counter moves from
        // question 1 to "2 / 10".
        assertEquals(1, game.rightCount);
        idle(1100);
        assertEquals("2 / 10", text(game, R.id.tv_tot_quesition));
        complete(game, false);
        assertEquals(1, game.wrongCount);
        idle(1100);
        assertEquals("3 / 10", text(game, R.id.tv_tot_quesition));
        complete(game, true);
        // The third word is completed and then skipped, and the counter still advances by one to
        // "4 / 10".
        game.findViewById(R.id.iv_skip).performClick();
        idle(1100);
        assertEquals("4 / 10", text(game, R.id.tv_tot_quesition));
    }

    @Test
    public void aRecycledLetterHolderShowsAndFillsOnlyItsNewSlot() {
        init_GameActivity game = game();
        RecyclerView list = game.findViewById(R.id.rv_char_game);
        CharGameAdapter adapter = (CharGameAdapter) list.getAdapter();
        int shown = 0;
        while (adapter.userInputs.get(shown).isEmpty()) shown++;
        int other = shown == 0 ? 1 : 0;
        CharGameAdapter.CharViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onCreateViewHolder(list, 0);
        // One holder bound first to other and then to shown acts like a recycled holder, so its
        // box must show shown's input and typing in it must change only shown's entry.
        adapter.onBindViewHolder(holder, other);
        adapter.onBindViewHolder(holder, shown);
        TextView box = holder.itemView.findViewById(R.id.ed_char);
        assertEquals(adapter.userInputs.get(shown), box.getText().toString());
        String otherInput = adapter.userInputs.get(other);
        box.setText("#");
        assertEquals("#", adapter.userInputs.get(shown));
        assertEquals(otherInput, adapter.userInputs.get(other));
    }

    @Test
    public void speakWorksAgainAfterLeavingAndComingBack() {
        ActivityController<init_GameActivity> game = Robolectric.buildActivity(init_GameActivity.class).setup();
        // After leaving and coming back, the speak button must still produce spoken text.
        game.pause().stop().restart().resume();
        assertNotNull(word(game.get()));
    }

    @Test
    public void hintShowsTheHausaOfTheCurrentWord() {
        init_GameActivity game = game();
        // Two rounds: the hint is asked for, shown after 3000 ms with the Hausa of the spoken
        // word, and then skipped to the next word.
        for (int round = 0; round < 2; round++) {
            game.findViewById(R.id.iv_want_hint).performClick();
            idle(3000);
            TextView hint = game.findViewById(R.id.tv_hint);
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals(QuizTest.hausa(word(game)), hint.getText().toString());
            game.findViewById(R.id.iv_skip).performClick();
            idle(0);
        }
    }

    @Test
    public void lastWordReachesTheResultScreen() {
        init_GameActivity game = game();
        // Nine skips reach question 10, where another skip only shows the toast; completing that
        // last word then opens the result with 1 right and 9 skipped, and play again restarts the
        // game.
        for (int q = 1; q < 10; q++) game.findViewById(R.id.iv_skip).performClick();
        idle(0);
        assertEquals("10 / 10", text(game, R.id.tv_tot_quesition));
        game.findViewById(R.id.iv_skip).performClick();
        assertEquals("Extend Question Collection", ShadowToast.getTextOfLatestToast());
        complete(game, true);
        idle(1100);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(init_QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("rightAns"));
        assertEquals("9", result.getStringExtra("skipQus"));
        Activity screen = Robolectric.buildActivity(init_QuizResultActivity.class, result).setup().get();
        screen.findViewById(R.id.tv_play_again).performClick();
        assertEquals(init_GameActivity.class.getName(), QuizTest.started(screen));
    }
}
