/*
 * Gives each side its own input box and send button. send checks and clears the input, appends a
 * placeholder row, and hands the text to Translator, whose callback later fills in that same row.
 * The two language names come from AppSettings positions read once in initViews, so a setting
 * changed while the screen is open is not seen. Messages from the English side align to the start
 * and those from the Hausa side to the end.
 */
package com.eltefen.translate.englishtohausa.init_translate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;

/**
 * A conversation between an English side and a Hausa side: each side's message is translated
 * into the other side's language and listed in the order sent.
 */
public class init_ConversationActivity extends BaseActivity implements View.OnClickListener {

    EditText englishText;
    EditText hausaText;
    LinearLayout conversationLayout;
    String englishLanguage;
    String hausaLanguage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        initViews();
    }

    void initViews() {
        // Reloads the shared name list when it is empty, because the get calls below would throw
        // on an empty list.
        if (AppSettings.languageNames.isEmpty()) {
            AppSettings.reloadLanguages();
        }
        // These hold whatever default and target languages the settings name, whatever the field
        // names say.
        englishLanguage = AppSettings.languageNames.get(AppSettings.getDefaultLanguagePosition());
        hausaLanguage = AppSettings.languageNames.get(AppSettings.getTargetLanguagePosition());
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_send_english).setOnClickListener(this);
        findViewById(R.id.bt_send_hausa).setOnClickListener(this);
        englishText = findViewById(R.id.et_english);
        hausaText = findViewById(R.id.et_hausa);
        conversationLayout = findViewById(R.id.ll_conversation);
    }

    /**
     * The row is added at once, so rows keep the order sent whatever order the answers come in.
     */
    void send(EditText input, String from, String to, int gravity) {
        final String text = input.getText().toString();
        // Input that is only whitespace is refused and stays in the box; otherwise the box is
        // cleared before translating, so the text then lives only in the row.
        if (text.trim().isEmpty()) {
            ToastHelper.showToast(getApplicationContext(), "Empty Text \ud83d\ude03\n");
            return;
        }
        input.setText("");
        // For example, "Hello" sent from the English side shows "English: Hello → …" until the
        // answer replaces the ellipsis.
        final String prefix = from + ": " + text + " \u2192 ";
        final TextView row = new TextView(this);
        row.setGravity(gravity);
        // Padding is given in pixels, not dp.
        row.setPadding(16, 16, 16, 16);
        row.setText(prefix + "\u2026");
        conversationLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Translator.translate(from, to, text, new Translator.Listener() {
            @Override
            public void onTranslated(String translation) {
                // The callback captures this row, so each answer lands in its own row even when
                // several are pending.
                row.setText(prefix + translation);
            }

            @Override
            public void onFailed() {
                row.setText(prefix + "?");
                ToastHelper.showToast(getApplicationContext(), "Translation failed");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_send_english:
                send(englishText, englishLanguage, hausaLanguage, Gravity.START);
                break;
            case R.id.bt_send_hausa:
                send(hausaText, hausaLanguage, englishLanguage, Gravity.END);
                break;
        }
    }
}
