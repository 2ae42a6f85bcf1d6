/*
 * Builds a screen from activity_test and adds eleven EditText views at runtime to the
 * RelativeLayout rl_view.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;

public class init_TestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        addEditTexts();
    }

    void addEditTexts() {
        RelativeLayout relativeLayout = findViewById(R.id.rl_view);

        // Makes rl_view itself the content view, replacing the inflated layout around it.
        setContentView(relativeLayout);

        // Runs for i from 0 to 10 inclusive, adding eleven views. Each is 50 pixels wide and wraps
        // its height. Having no layout rules, all of them sit at the RelativeLayout's top-left
        // corner, on top of each other.
        for (int i = 0; i <= 10; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.WRAP_CONTENT);
            EditText editTextView = new EditText(getApplicationContext());
            editTextView.setLayoutParams(params);
            relativeLayout.addView(editTextView);
        }
    }
}
