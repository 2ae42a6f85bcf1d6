package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_MainHomeActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.init_OcrActivity;
import com.eltefen.translate.englishtohausa.init_translate.init_ConversationActivity;
import com.eltefen.translate.englishtohausa.init_translate.init_TranslationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest extends StandInServers {

    /** The screen that `from` started after the tap on `view`. */
    private static <T extends Activity> T tap(Activity from, int view, Class<T> screen) {
        // Robolectric does not launch started activities; each Intent waits in a queue. This loop
        // drains that queue, skipping Intents for other classes, until one names the wanted
        // screen.
        from.findViewById(view).performClick();
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                // The screen is built from that very Intent so its extras, such as scanned text,
                // reach onCreate; setup() takes it through to resumed.
                return Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        // This is also reached when the tap starts nothing at all.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static <T extends Activity> T fromHome(int card, Class<T> screen) {
        Activity home = Robolectric.buildActivity(init_MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tap(home, card, screen);
    }

    /** Waits (bounded) for an answer from OkHttp's thread, running the main looper. */
    private static String await(Supplier<CharSequence> value, String expected) throws InterruptedException {
        // The wait is at most 50 rounds of 100 ms, about 5 s, and stops early once the text equals
        // expected. The value is read again after the loop, so a timeout hands the last text to
        // assertEquals instead of throwing here.
        for (int i = 0; i < 50 && !expected.equals(String.valueOf(value.get())); i++) {
            // The sleep gives the network thread time to answer; idle() then runs whatever that
            // thread posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.valueOf(value.get());
    }

    private static String translate(init_TranslationActivity screen, String text, String target, String expected) throws Exception {
        // With null, the screen keeps its default target, Hausa. Otherwise the index of the name
        // in AppSettings.languageNames is used, which assumes the spinner lists names in that same
        // order.
        if (target != null) {
            ((Spinner) screen.findViewById(R.id.sp_target_language)).setSelection(AppSettings.languageNames.indexOf(target));
        }
        ((EditText) screen.findViewById(R.id.et_source_text)).setText(text);
        screen.findViewById(R.id.bt_translate).performClick();
        TextView result = screen.findViewById(R.id.tv_result);
        // With expected "", the wait ends at once while the box is still empty, so the failure
        // tests check their toast separately.
        return await(result::getText, expected);
    }

    @Test
    public void translatorCardTranslatesThroughGoogle() throws Exception {
        init_TranslationActivity screen = fromHome(R.id.cd_translator, init_TranslationActivity.class);
        assertEquals("English", ((Spinner) screen.findViewById(R.id.sp_source_language)).getSelectedItem());
        assertEquals("Hausa", ((Spinner) screen.findViewById(R.id.sp_target_language)).getSelectedItem());
        // With a null target, English goes to the default Hausa through Google.
        assertEquals("Sannu aboki, sha ruwa.", translate(screen, "Hello friend, drink water.", null, "Sannu aboki, sha ruwa."));
    }

    @Test
    public void yandexAnswersWhenGoogleFails() throws Exception {
        init_TranslationActivity screen = fromHome(R.id.cd_translator, init_TranslationActivity.class);
        // With Google down and French as the target, the answer must come from Yandex.
        StandInServers.translation.googleDown = true;
        try {
            assertEquals("Bonjour ami", translate(screen, "Hello friend", "French", "Bonjour ami"));
        } finally {
            // The flag is reset in finally because the server is static and shared; a stuck flag
            // would break every later test.
            StandInServers.translation.googleDown = false;
        }
    }

    @Test
    public void noYandexForHausaSoFailureIsToasted() throws Exception {
        init_TranslationActivity screen = fromHome(R.id.cd_translator, init_TranslationActivity.class);
        StandInServers.translation.googleDown = true;
        try {
            // With Google down and Hausa as the target, no engine answers, so the box must stay
            // empty.
            translate(screen, "Hello friend", null, "");
            // The toast can come after the request fails, so it is awaited too.
            assertEquals("Translation failed", await(ShadowToast::getTextOfLatestToast, "Translation failed"));
            assertEquals("", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
        } finally {
            StandInServers.translation.googleDown = false;
        }
    }

    @Test
    public void emptyBoxIsToasted() throws Exception {
        init_TranslationActivity screen = fromHome(R.id.cd_translator, init_TranslationActivity.class);
        // Blank input of two spaces counts as empty: the result stays "" and the empty-text toast
        // is the latest one.
        assertEquals("", translate(screen, "  ", null, ""));
        assertEquals("Empty Text \ud83d\ude03\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedTextArrivesInTheBox() {
        // The text goes straight into the scanned-data box with no image; the translate tap must
        // carry it in the started Intent.
        init_OcrActivity ocr = Robolectric.buildActivity(init_OcrActivity.class).setup().get();
        ((EditText) ocr.findViewById(R.id.tvScannedData)).setText("Good morning");
        init_TranslationActivity screen = tap(ocr, R.id.tv_translate, init_TranslationActivity.class);
        assertEquals("Good morning", ((EditText) screen.findViewById(R.id.et_source_text)).getText().toString());
    }

    @Test
    public void conversationTranslatesBothSidesInOrder() throws Exception {
        init_ConversationActivity screen = fromHome(R.id.cd_native_conversion, init_ConversationActivity.class);
        ((EditText) screen.findViewById(R.id.et_english)).setText("Hello friend");
        // Both sends are clicked before any waiting, so both requests are in flight together.
        screen.findViewById(R.id.bt_send_english).performClick();
        ((EditText) screen.findViewById(R.id.et_hausa)).setText("Ruwa da abinci");
        screen.findViewById(R.id.bt_send_hausa).performClick();
        LinearLayout rows = screen.findViewById(R.id.ll_conversation);
        // Two rows exist right after the clicks, before any answer, so rows are added on send in
        // click order, not on reply.
        assertEquals(2, rows.getChildCount());
        // Each row becomes "side: source → translation" once its answer lands; row 0 is English to
        // Hausa and row 1 is Hausa to English.
        assertEquals("English: Hello friend \u2192 Sannu aboki", await(((TextView) rows.getChildAt(0))::getText, "English: Hello friend \u2192 Sannu aboki"));
        assertEquals("Hausa: Ruwa da abinci \u2192 Water and food", await(((TextView) rows.getChildAt(1))::getText, "Hausa: Ruwa da abinci \u2192 Water and food"));
        // The English box is cleared by sending.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_english)).getText().toString());
    }
}
