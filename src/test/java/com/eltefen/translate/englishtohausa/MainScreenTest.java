/*
 * Drives the app's main screen through Robolectric. launch() starts the package's launcher
 * activity and waits until the AppSettings value under sponsorHindiKey starts with "{". It then
 * runs the main looper for six simulated seconds and builds init_MainHomeActivity from the first
 * intent that was started. Each test then works through the controller, main and pager fields that
 * open() sets, moves with tap() and swipe(), and checks launched screens with names(). Because
 * names() and started() empty the recorded queue of started intents, tests call started() alone to
 * discard earlier launches before the step they check.
 */
package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.viewpager.widget.ViewPager;

import com.eltefen.translate.englishtohausa.customads.FullScreenAdActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.fragment.*;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.*;
import com.eltefen.translate.englishtohausa.init_translate.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StandInServers {
    /**
     * Set by open(); tap(), page() and every test read main, controller or pager, so launch() must
     * run first in each test.
     */
    private ActivityController<init_MainHomeActivity> controller;
    private init_MainHomeActivity main;
    private ViewPager pager;

    /** Launches the app from its launcher activity and follows the splash to the main screen. */
    private void launch() throws Exception {
        // A fresh process: the main screen's static switch count and keyboard state start over.
        init_MainHomeActivity.pageSwitchCount = 0;
        init_MainHomeActivity.keyboardEnabled = false;
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test follows whichever activity the
        // manifest marks as launcher instead of naming a class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the launcher's startup
        // work begins here.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Polls at most 100 times with 100 ms of real sleep, about ten seconds, so it waits for
        // work off the paused main looper; the loop ends either way without failing, and a timeout
        // shows up as a failed assertion later.
        for (int i = 0; i < 100 && !AppSettings.getStringOrZero(AppSettings.sponsorHindiKey).startsWith("{"); i++) {
            Thread.sleep(100);
        }
        // Six simulated seconds let delayed main-thread posts from the launcher run, after which
        // open() expects the first recorded start to be the main screen.
        idle(6000);
        // started() returns intents oldest first, so get(0) is the earliest launch.
        open(started().get(0));
    }

    private void open(Intent intent) {
        // Fails at once if the earliest launch was not the main screen.
        assertEquals(init_MainHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed through so the main screen gets the extras it was started
        // with.
        controller = Robolectric.buildActivity(init_MainHomeActivity.class, intent).setup();
        main = controller.get();
        pager = main.findViewById(R.id.viewpager);
        idle(100);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything due up to then; work
        // scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activities started since the last call: their class names, or actions. */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Permission-request intents are dropped. An explicit intent gives its class name and an
        // implicit one gives its action, e.g. ACTION_CHOOSER for share or
        // ACTION_INPUT_METHOD_SETTINGS for the keyboard setup.
        for (Intent i : started()) if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) names.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        return names;
    }

    private static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // getNextStartedActivity pops the most recently started intent, and inserting each at
        // index 0 reverses that order, so the list runs oldest first and the queue is left empty.
        // If A then B were started, the loop reads B then A and returns [A, B].
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) list.add(0, i);
        return list;
    }

    private void tap(int id) {
        // performClick calls the click listener directly, without touch events; the 100 ms idle
        // lets any posted page change run.
        main.findViewById(id).performClick();
        idle(100);
    }

    private void swipe(View v, float x0, float y0, float x1, float y1) {
        // All events share downTime t, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 30 ms apart walk linearly from start to end; with x0 = 900 and x1 = 100, step
        // 5 is at 900 + (100 − 900)·5/10 = 500.
        for (int s = 1; s <= 10; s++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * s / 10, y0 + (y1 - y0) * s / 10, 0));
        }
        // The up comes 30 ms after the last move, and the one-second idle lets animations or
        // listeners posted by the gesture finish.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(1000);
    }

    private View page(int i) {
        // Takes the fragment from the adapter's getItem, so it relies on getItem returning the
        // instance the pager shows.
        return main.pagerAdapter.getItem(i).getView();
    }

    @Test
    public void launcherReachesMainScreenWithFourPages() throws Exception {
        launch();
        // Page order is fixed: Home, Search, GameQuiz, Settings, and the pager starts on Home.
        assertEquals(4, main.pagerAdapter.getCount());
        assertTrue(main.pagerAdapter.getItem(0) instanceof HomeFragment);
        assertTrue(main.pagerAdapter.getItem(1) instanceof SearchFragment);
        assertTrue(main.pagerAdapter.getItem(2) instanceof GameQuizFragment);
        assertTrue(main.pagerAdapter.getItem(3) instanceof SettingsFragment);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, HomeFragment.cardSetup.getVisibility());
    }

    @Test
    public void tabTapsAndSwipesSwitchPagesAndEveryThirdShowsAnInterstitial() throws Exception {
        launch();
        // Drains the launch intents so that names() below sees only what the page switches start.
        started();
        // A right-to-left drag over 80% of the width, 20 px above the bottom edge, moves the pager
        // one page forward.
        swipe(pager, pager.getWidth() * 0.9f, pager.getHeight() - 20, pager.getWidth() * 0.1f, pager.getHeight() - 20);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.bubbleTabBar.getChildAt(1).isSelected());
        tap(R.id.fav);
        assertEquals(2, pager.getCurrentItem());
        // The first two switches, a swipe and then a tab tap, start nothing.
        assertEquals(Collections.emptyList(), names());
        // With pageSwitchCount reset to 0 in launch(), this tap is the third switch.
        tap(R.id.setting);
        assertEquals(3, pager.getCurrentItem());
        // The extra second lets a delayed start run before names() empties the queue.
        idle(1000);
        assertEquals(Collections.singletonList(FullScreenAdActivity.class.getName()), names());
    }

    @Test
    public void scrollingHomeDownHidesTheBarAndUpShowsIt() throws Exception {
        launch();
        View scroll = page(0).findViewById(R.id.sv_scrollview);
        // Dragging from y 400 to 100 moves the finger up and scrolls the content down, which hides
        // the tab bar; the reverse drag shows it again.
        swipe(scroll, 100, 400, 100, 100);
        assertEquals(View.GONE, main.bubbleTabBar.getVisibility());
        swipe(scroll, 100, 100, 100, 400);
        assertEquals(View.VISIBLE, main.bubbleTabBar.getVisibility());
    }

    @Test
    public void backGoesHomeAndTheExitDialogButtonsWork() throws Exception {
        launch();
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        tap(R.id.search);
        View input = page(1).findViewById(R.id.et_dic_word);
        input.performClick();
        shadowOf(main).setCurrentFocus(input); // the host does not track window focus
        // With the keyboard shown, a single back press both hides it and returns the pager to
        // Home.
        imm.showSoftInput(input, 0);
        main.onBackPressed();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(0, pager.getCurrentItem());
        // From the quiz and settings tabs, back also returns to Home instead of opening the exit
        // dialog.
        for (int tab : new int[]{R.id.fav, R.id.setting}) {
            tap(tab);
            main.onBackPressed();
            assertEquals(0, pager.getCurrentItem());
        }
        // Drains earlier starts so that the share button's intent is first below.
        started();
        // Only on Home does back open the exit dialog; getLatestDialog picks it up.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The continue button only dismisses the dialog, and the activity keeps running.
        dialog.findViewById(R.id.tv_yes_continue).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The dialog's share button opens the app's store page, built from the package name, as an
        // ACTION_VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_app).performClick();
        Intent link = started().get(0);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), link.getDataString());
        main.onBackPressed();
        // Only the exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        launch();
        String ad = FullScreenAdActivity.class.getName();
        // Each row holds a page index, a view id, then the expected names() list in order. The
        // OCR, training, translator, conversation, quiz and game cards are each followed by
        // FullScreenAdActivity; favourites, share, more apps and install are not.
        Object[][] cards = {
                {0, R.id.cv_ocr, init_OcrActivity.class.getName(), ad},
                {0, R.id.cd_daily_training, init_DailyTrainingActivity.class.getName(), ad},
                {0, R.id.cd_translator, init_TranslationActivity.class.getName(), ad},
                {0, R.id.cd_native_conversion, init_ConversationActivity.class.getName(), ad},
                {0, R.id.cd_quiz, init_QuizActivity.class.getName(), ad},
                {0, R.id.cd_mising_game, init_GameActivity.class.getName(), ad},
                {0, R.id.cd_favourite, FavouriteActivity.class.getName()},
                {0, R.id.iv_share, Intent.ACTION_CHOOSER},
                {0, R.id.cd_more_app, Intent.ACTION_CHOOSER},
                {0, R.id.tv_install_btn, Intent.ACTION_VIEW},
                {2, R.id.cd_quiz, init_QuizActivity.class.getName(), ad},
                {2, R.id.cd_daily_training, init_DailyTrainingActivity.class.getName(), ad},
                {2, R.id.cd_mising_game, init_GameActivity.class.getName(), ad},
        };
        started();
        // The rows run twice, first without storage permission and then with it, and both passes
        // expect the same launches.
        for (int pass = 0; pass < 2; pass++) {
            for (Object[] card : cards) {
                // Rows for page 2 look up the same card ids in the GameQuiz page's view.
                page((Integer) card[0]).findViewById((Integer) card[1]).performClick();
                idle(1000);
                List<String> want = new ArrayList<>();
                // Entries from index 2 on form the expected list; the OCR row gives
                // [init_OcrActivity, FullScreenAdActivity].
                for (int i = 2; i < card.length; i++) want.add((String) card[i]);
                assertEquals(want, names());
            }
            // Again once the user has granted storage.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void keyboardCardFollowsTheEnabledKeyboard() throws Exception {
        launch();
        // With no keyboard enabled, the setup button opens the system input-method settings.
        page(0).findViewById(R.id.bt_setup_main).performClick();
        assertEquals(Collections.singletonList(Settings.ACTION_INPUT_METHOD_SETTINGS), names());
        // Pausing, then enabling the app's keyboard and resuming, stands for the user coming back
        // from those settings.
        controller.pause();
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        String keyboard = "com.eltefen.translate.englishtohausa.init_keyboard_view.init_latin.init_inputmethod.simplekeyboard";
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(main.getPackageName(), keyboard + ".dictionary.LatinIME", "Hausa", keyboard + ".settings.SettingsActivity")));
        controller.resume();
        idle(200);
        // On resume the main screen starts a new main screen; the test follows that instance and
        // expects it on the search page with the setup card hidden.
        open(started().get(0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, HomeFragment.cardSetup.getVisibility());
        tap(R.id.home);
        page(0).findViewById(R.id.bt_setup_main).performClick(); // no keyboard subtype active: the picker
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Once an input-method subtype is current, the same button shows the soft keyboard instead
        // of the picker.
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("en_US").build());
        page(0).findViewById(R.id.bt_setup_main).performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
