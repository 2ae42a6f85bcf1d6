/*
 * Robolectric tests of the dictionary screens against the word database held by
 * MyAppApp.dataManager. open builds a screen and lets posted and background work settle. main
 * opens the home screen and clicks a tab. wordPage opens a word page the way a list row does, with
 * only the serial filled in. rows reads the visible rows of a list in sorted order, and opened
 * takes the next started intent and returns the serial of the word page it opens. The tests check
 * the screens against database values rather than fixed strings where possible.
 */
package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.d.WordDatabase;
import com.eltefen.translate.englishtohausa.init_dictinary.e.SearchItem;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dictionary's jobs through its screens: search, word page, favourites, clearing, training. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends StandInServers {
    /**
     * The serial of the "monkey" row in hindi_word, as the word page test shows.
     */
    static final int MONKEY = 69;
    static final String PKG = "com.eltefen.translate.englishtohausa";

    /**
     * The real sleep lets background threads finish before the looper runs the callbacks they
     * posted.
     */
    private static void idle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    private static init_MainHomeActivity main(int tab) throws Exception {
        init_MainHomeActivity main = open(init_MainHomeActivity.class, null);
        // The tab is clicked without idling, so callers that need the tab's content idle
        // afterwards.
        main.findViewById(tab).performClick();
        return main;
    }

    /** The word page as a list row opens it (SearchWordAdapter, FavouriteActivity). */
    private static init_WordDefinationActivity wordPage(int serial) throws Exception {
        // Only the position is set, so the word page must load everything else from the database
        // by that serial.
        SearchItem item = new SearchItem();
        item.setPosition(serial);
        return open(init_WordDefinationActivity.class, new Intent().putExtra("wordDic", item));
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    private static List<String> rows(View list, int textId) {
        // A measure with zero specs followed by a fixed layout makes the RecyclerView create its
        // rows; without the layout getChildCount is 0, and only rows that fit in 1920 px are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            out.add(text(((RecyclerView) list).getChildAt(i).findViewById(textId)));
        }
        // Sorting makes the comparisons independent of the adapter's order, so expected lists are
        // written in alphabetical order.
        Collections.sort(out);
        return out;
    }

    private static Bitmap decode(File png) throws Exception {
        byte[] bytes = Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static WordDatabase db() {
        return ((MyAppApp) RuntimeEnvironment.getApplication()).dataManager;
    }

    private static int opened(Activity from) {
        // Consumes the next started intent and fails if it is not the word page, so each call must
        // match exactly one click.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(init_WordDefinationActivity.class.getName(), i.getComponent().getClassName());
        return ((SearchItem) i.getSerializableExtra("wordDic")).getPosition();
    }

    @Test
    public void searchListsPrefixMatchesInTheButtonsLanguageAndOpensTheWord() throws Exception {
        // The app's keyboard is enabled (the EN/ha button needs it) and types English.
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        // Registers the app's own keyboard as enabled with an English subtype, since the EN/ha
        // button needs the keyboard to be enabled.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(PKG,
                "init_dictionary.init_latin.init_inputmethod.simplekeyboard.init_keyboard_view", "kb", "settings")));
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("en_US").build());
        init_MainHomeActivity main = main(R.id.search);
        View tab = main.searchFragment.getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_emty_view).getVisibility());

        ((EditText) tab.findViewById(R.id.et_dic_word)).setText("mo");
        idle();
        // Typing hides the history list and shows prefix matches under the Suggestions title.
        assertEquals(View.GONE, tab.findViewById(R.id.rv_history).getVisibility());
        assertEquals(Arrays.asList("money", "monkey", "moon", "morning", "mother", "mouth"), rows(tab.findViewById(R.id.rv_words), R.id.tv_word));
        assertEquals("Suggestions", text(tab.findViewById(R.id.tv_title)));

        // The toggle switches the search to Hausa, so "ay" matches the Hausa word ayaba, whose
        // page is the English word banana.
        tab.findViewById(R.id.iv_change).performClick();
        assertEquals("ha", text(tab.findViewById(R.id.iv_change)));
        ((EditText) tab.findViewById(R.id.et_dic_word)).setText("ay");
        idle();
        RecyclerView words = tab.findViewById(R.id.rv_words);
        assertEquals(Arrays.asList("ayaba"), rows(words, R.id.tv_word));
        words.getChildAt(0).findViewById(R.id.tv_word).performClick();
        assertEquals("banana", db().getEnglishWord(opened(main)));
    }

    @Test
    public void wordPageShowsSpeaksFavouritesLinksSharesAndGoesIntoHistory() throws Exception {
        init_WordDefinationActivity page = wordPage(MONKEY);
        assertEquals("monkey", text(page.findViewById(R.id.tv_word)));
        assertEquals("biri", text(page.findViewById(R.id.tv_trans_word)));
        assertEquals("A monkey took the banana.", text(page.findViewById(R.id.tv_exam_word)));
        assertEquals("An animal with a long tail that climbs trees.", text(page.findViewById(R.id.tv_defination_word)));
        // Opening the page speaks the English word, and the speak button then says the stored
        // pronunciation instead.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("monkey", tts.getLastSpokenText());
        page.findViewById(R.id.ll_speak).performClick();
        assertEquals("bi-ri", tts.getLastSpokenText());

        ImageView star = page.findViewById(R.id.iv_favourite);
        // The star toggles: the first click sets the filled icon and the "fav" status, and the
        // second restores the outline icon and empties the favourites.
        star.performClick();
        assertEquals(R.drawable.fav_icon, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("fav", db().getFavouriteStatus(MONKEY));
        star.performClick();
        assertEquals(R.drawable.fav_unpress_icon, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(db().getFavourites().isEmpty());

        RecyclerView similar = page.findViewById(R.id.rv_suggestion_word);
        // The similar-words list holds six rows, and the one at index 1 opens a word that also
        // starts with "mo".
        assertEquals(6, rows(similar, R.id.tv_suggetion).size());
        similar.getChildAt(1).performClick();
        assertTrue(db().getEnglishWord(opened(page)).startsWith("mo"));

        page.findViewById(R.id.iv_search).performClick();
        assertEquals(Uri.parse("https://en.wikipedia.org/wiki/monkey"), shadowOf(page).getNextStartedActivity().getData());

        // With write permission granted, sharing starts a chooser whose inner send intent carries
        // a fileprovider URI; the saved image is as wide as the share view, so it is a picture of
        // that view.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PKG + ".fileprovider", image.getAuthority());
        assertEquals(page.findViewById(R.id.ll_share_view).getWidth(), decode(FileUtils.imageFile).getWidth());

        // A fresh home screen's search tab now shows History, because opening the word page
        // recorded monkey there.
        View tab = main(R.id.search).searchFragment.getView();
        idle();
        assertEquals("History", text(tab.findViewById(R.id.tv_title)));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_emty_view).getVisibility());
        assertEquals(Arrays.asList("monkey"), rows(tab.findViewById(R.id.rv_history), R.id.tv_word));
    }

    @Test
    public void wordPageSpeaksAgainAfterComingBack() {
        SearchItem item = new SearchItem();
        item.setPosition(MONKEY);
        ActivityController<init_WordDefinationActivity> page = Robolectric.buildActivity(init_WordDefinationActivity.class, new Intent().putExtra("wordDic", item)).setup();
        // A full pause, stop, restart and resume cycle, after which the speak button must still
        // reach a working TextToSpeech.
        page.pause().stop().restart().resume();
        page.get().findViewById(R.id.ll_speak).performClick();
        assertEquals("bi-ri", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void leavingRightAfterTypingASearchDoesNotCrash() throws Exception {
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // Any uncaught exception from any thread is collected while the screen is destroyed right
        // after typing, and the old handler is restored in finally so other tests are unaffected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<init_MainHomeActivity> main = Robolectric.buildActivity(init_MainHomeActivity.class).setup();
            main.get().findViewById(R.id.search).performClick();
            ((EditText) main.get().searchFragment.getView().findViewById(R.id.et_dic_word)).setText("mo");
            main.pause().stop().destroy();
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void wordPageHidesEmptySections() throws Exception {
        // Makes the example empty and the definition NULL, so the page must hide both sections for
        // either kind of missing value while keeping the detail block.
        db().getWritableDatabase().execSQL("UPDATE hindi_word SET example='', defination=NULL WHERE serial=" + MONKEY);
        init_WordDefinationActivity page = wordPage(MONKEY);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_detail).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_example_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_more_inforamation).getVisibility());
    }

    @Test
    public void favouritesListOpenGoBackAndSurviveALaterStart() throws Exception {
        init_MainHomeActivity main = main(R.id.home);
        main.findViewById(R.id.cd_favourite).performClick();
        Intent toFavourites = shadowOf(main).getNextStartedActivity();
        FavouriteActivity favourites = open(FavouriteActivity.class, toFavourites);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_emty_view).getVisibility());

        // Favours monkey, then reruns Application.onCreate to imitate a later start, so the
        // reopened favourites list reads the saved state.
        wordPage(MONKEY).findViewById(R.id.iv_favourite).performClick();
        RuntimeEnvironment.getApplication().onCreate();
        favourites = open(FavouriteActivity.class, toFavourites);
        assertEquals(View.GONE, favourites.findViewById(R.id.ll_emty_view).getVisibility());
        View list = favourites.findViewById(R.id.rv_favourite);
        assertEquals(Arrays.asList("monkey"), rows(list, R.id.tv_word));
        ((RecyclerView) list).getChildAt(0).findViewById(R.id.tv_word).performClick();
        assertEquals(MONKEY, opened(favourites));
        // The back icon starts the home screen rather than only finishing.
        favourites.findViewById(R.id.iv_back_icon).performClick();
        assertEquals(init_MainHomeActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsDeleteDialogsClearFavouritesAndHistory() throws Exception {
        // Opening the word page also puts monkey in history, so deleting favourites must leave
        // history non-empty until history is deleted too.
        wordPage(MONKEY).findViewById(R.id.iv_favourite).performClick();
        init_MainHomeActivity main = main(R.id.setting);
        main.findViewById(R.id.iv_fav_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        assertTrue(db().getFavourites().isEmpty());
        assertFalse(db().getHistory().isEmpty());
        main.findViewById(R.id.iv_history_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
        assertTrue(db().getHistory().isEmpty());
    }

    @Test
    public void dailyTrainingShowsCountsAndSpeaksRandomWords() throws Exception {
        init_MainHomeActivity main = main(R.id.home);
        main.findViewById(R.id.cd_daily_training).performClick();
        Activity training = open(init_DailyTrainingActivity.class, shadowOf(main).getNextStartedActivity());
        // Three rounds: the first advances with the next button and the later ones by tapping the
        // word, and the counter must show 1, 2 and 3.
        for (int count = 1; count <= 3; count++) {
            assertEquals("" + count, text(training.findViewById(R.id.tv_counter)));
            String word = text(training.findViewById(R.id.tv_word));
            assertTrue(word, word.length() >= 4 && word.length() <= 6);
            // searchEnglishWords returns a map keyed by serials as strings, and the first key is
            // taken as the serial of the word shown.
            int serial = Integer.parseInt(db().searchEnglishWords(word, 1).keySet().iterator().next());
            assertEquals(db().getHindiWordBySerial(serial), text(training.findViewById(R.id.tv_word_trans)));
            assertEquals(db().getWordDetail(serial).getMeaning(), text(training.findViewById(R.id.tv_defination_word)));
            training.findViewById(R.id.ll_speak_pronounce).performClick();
            assertEquals(db().getWordDetail(serial).getPronunciation(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
            training.findViewById(count == 1 ? R.id.iv_next : R.id.tv_word).performClick();
        }
    }
}
