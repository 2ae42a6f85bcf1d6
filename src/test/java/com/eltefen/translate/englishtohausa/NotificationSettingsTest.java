/*
 * Checks the daily quote notifications, the Settings tab's checkboxes and links, and two small
 * screens under Robolectric. settingsTab() builds the main screen and switches to its last tab.
 * Building it also schedules the two daily alarms that the first test reads through
 * ShadowAlarmManager. posted() reads every notification the shadow NotificationManager holds,
 * checks each one's channel and picture, and returns only the texts. Each test builds its own
 * screens.
 */
package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.eltefen.translate.englishtohausa.init_application.init_SplashActivity;
import com.eltefen.translate.englishtohausa.init_default_notification.*;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends StandInServers {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void idle() {
        // Runs main-looper work due within one simulated second; every step that posts work uses
        // this one length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static init_MainHomeActivity settingsTab() {
        // Built with no intent, so the main screen starts as it would from the launcher.
        init_MainHomeActivity main = Robolectric.buildActivity(init_MainHomeActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        idle();
        return main;
    }

    private static List<String> posted() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            // Every posted notification must use the daily_notify channel and carry a big picture,
            // or the helper fails the test.
            assertEquals("daily_notify", n.getChannelId());
            assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    @Test
    public void dailyAlarmsPostTheQuoteOnlyWhileTheSettingIsOn() throws Exception {
        init_MainHomeActivity main = settingsTab();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        Set<String> times = new HashSet<>();
        for (ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            long ahead = alarm.triggerAtTime - System.currentTimeMillis();
            // Each trigger must fall within the next 24 hours, that is, the next occurrence of its
            // time of day.
            assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
            // %tR formats the trigger as hour:minute in the JVM's default time zone, e.g. 22:01.
            times.add(String.format("%tR", alarm.triggerAtTime));
        }
        assertEquals(new HashSet<>(Arrays.asList("10:01", "22:01")), times);

        // Firing sends the alarm's PendingIntent to its receiver, and the idle lets the
        // notification post.
        alarms.fireAlarm(scheduled.get(0));
        idle();
        // Either quote is accepted, because which alarm is listed first decides the text.
        assertTrue(posted().get(0).matches("Set a goal.*|What hath night.*"));
        // Sending the notification's content intent opens the splash screen, not the main screen.
        shadowOf(notifications()).getAllNotifications().get(0).contentIntent.send();
        idle();
        assertEquals(init_SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Adds an alarm whose quote is empty; the loop fires only the alarm whose saved intent
        // carries that empty extra.
        NotificationHelper.scheduleDailyAlarm(app(), init_AlarmReceiverHanderByDeveloper.class, 9, 0, "");
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getStringExtra("quotes_string").isEmpty()) alarms.fireAlarm(alarm);
        }
        idle();
        // An empty quote falls back to a fixed greeting.
        assertTrue(posted().contains("Have a Nice day "));

        notifications().cancelAll();
        // After the tray is cleared, unchecking the box stores false, and a later alarm posts
        // nothing.
        main.findViewById(R.id.cb_notification).performClick();
        assertFalse(AppSettings.getBooleanPref(AppSettings.notificationKey));
        alarms.fireAlarm(scheduled.get(1));
        idle();
        assertEquals(0, posted().size());
    }

    @Test
    public void soundCheckboxIsStoredAndSilencesTheQuizAndLinksOpen() {
        // The stored false is read when the tab is built, so the game-sound box shows unchecked.
        AppSettings.putBooleanPref(AppSettings.gameSoundKey, false);
        init_MainHomeActivity main = settingsTab();
        assertFalse(((CheckBox) main.findViewById(R.id.cb_game_sound)).isChecked());
        CheckBox quizSound = main.findViewById(R.id.cb_quiz_sound);
        // One click turns quiz sound off and stores it.
        quizSound.performClick();
        assertFalse(AppSettings.getBooleanPref(AppSettings.quizSoundKey));

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created from here on; answering while sound is
        // off creates none.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        init_QuizActivity quiz = Robolectric.buildActivity(init_QuizActivity.class).setup().get();
        quiz.findViewById(R.id.tv_opt1).performClick();
        assertEquals(0, players.size());
        quizSound.performClick();
        idle();
        assertTrue(players.size() > 0);
        // Each sound's player is released once it has played.
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());

        List<Intent> started = new ArrayList<>();
        // Privacy policy and more apps open links, and share opens a chooser, in that order.
        for (int row : new int[]{R.id.ll_privacy_policy, R.id.ll_more_app, R.id.ll_share_app}) {
            main.findViewById(row).performClick();
            started.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER),
                Arrays.asList(started.get(0).getAction(), started.get(1).getAction(), started.get(2).getAction()));
        // No policy link stored yet (the splash did not run): the bundled page.
        assertEquals("https://apps.example/privacy-policy.html", started.get(0).getDataString());
    }

    @Test
    public void notificationScreenShowsItsExtrasAndRefreshes() {
        Intent first = new Intent().putExtra("title", "Word of the day").putExtra("message", "ruwa: water");
        ActivityController<?> screen = Robolectric.buildActivity(
                com.eltefen.translate.englishtohausa.init_application.ui.notification.Notification.class, first).setup();
        TextView title = screen.get().findViewById(R.id.title), message = screen.get().findViewById(R.id.message);
        assertEquals("Word of the day", title.getText().toString());
        assertEquals("ruwa: water", message.getText().toString());
        // newIntent reaches the same instance, which rewrites both views and prefixes the new
        // title with a refresh label and a line break.
        screen.newIntent(new Intent(first).putExtra("title", "Update").putExtra("message", "gida: house"));
        assertEquals("Refreshed Notification: \nUpdate", title.getText().toString());
        assertEquals("gida: house", message.getText().toString());
    }

    @Test
    public void testScreenHasElevenTextFields() {
        ViewGroup fields = Robolectric.buildActivity(init_TestActivity.class).setup().get().findViewById(R.id.rl_view);
        // The eleventh child, at index 10, must be an EditText.
        assertEquals(11, fields.getChildCount());
        assertTrue(fields.getChildAt(10) instanceof EditText);
    }
}
