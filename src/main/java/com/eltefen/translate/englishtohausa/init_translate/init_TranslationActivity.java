/*
 * Shows a text box, two language spinners and a translate button, and passes the typed text to
 * Translator with a listener that writes the answer or shows a failure toast. onCreate inflates
 * the layout before initViews, because initViews looks up views in it. initViews makes sure
 * AppSettings.languageNames is filled before both spinners are bound to it. Text passed in the
 * "scan_result" extra fills the box in advance.
 */
package com.eltefen.translate.englishtohausa.init_translate;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;

/**
 * Translates the typed (or scanned, "scan_result") text between the two chosen languages.
 */
public class init_TranslationActivity extends BaseActivity implements View.OnClickListener {

    EditText sourceText;
    TextView resultText;
    Spinner sourceSpinner;
    Spinner targetSpinner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        initViews();
    }

    void initViews() {
        // The list is loaded by the main screen; load it here when this screen comes first.
        if (AppSettings.languageNames.isEmpty()) {
            AppSettings.reloadLanguages();
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_translate).setOnClickListener(this);
        sourceText = findViewById(R.id.et_source_text);
        resultText = findViewById(R.id.tv_result);
        sourceSpinner = findViewById(R.id.sp_source_language);
        targetSpinner = findViewById(R.id.sp_target_language);

        // One adapter over AppSettings.languageNames serves both spinners, so the two always offer
        // the same list in the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AppSettings.languageNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinner.setAdapter(adapter);
        targetSpinner.setAdapter(adapter);
        // The selections are set after the adapter is attached, because a spinner with no adapter
        // has no positions to select.
        sourceSpinner.setSelection(AppSettings.getDefaultLanguagePosition());
        targetSpinner.setSelection(AppSettings.getTargetLanguagePosition());

        String scanResult = getIntent().getStringExtra("scan_result");
        // Without the extra, getStringExtra gives null and the box keeps whatever the layout puts
        // in it.
        if (scanResult != null) {
            sourceText.setText(scanResult);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_translate: {
                String text = sourceText.getText().toString();
                // The text is trimmed only for this check, so an entry like "   " counts as empty
                // and no request is made, while real text is sent untrimmed.
                if (text.trim().isEmpty()) {
                    ToastHelper.showToast(getApplicationContext(), "Empty Text \ud83d\ude03\n");
                } else {
                    // Clears the previous answer first, so a failed request leaves the result
                    // empty rather than showing the last translation.
                    resultText.setText("");
                    // The casts hold because the shared adapter holds only Strings, so each
                    // selected item is a language name.
                    Translator.translate((String) sourceSpinner.getSelectedItem(), (String) targetSpinner.getSelectedItem(), text, new Translator.Listener() {
                        @Override
                        public void onTranslated(String translation) {
                            resultText.setText(translation);
                        }

                        @Override
                        public void onFailed() {
                            ToastHelper.showToast(getApplicationContext(), "Translation failed");
                        }
                    });
                }
            }
            // This break sits after the braced block and ends the bt_translate case.
            break;
        }
    }
}
