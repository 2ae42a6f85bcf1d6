/*
 * Shows the final quiz score from the string extras rightAns, wrongAns and skipQus, and offers
 * Play Again and Share. showResults reads the extras during onCreate. Play Again chooses the quiz
 * or init_GameActivity from MyAppApp.appCounter. Share hides both buttons before capturing the
 * screen, and onResume shows them again when the user returns.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;
import com.eltefen.translate.englishtohausa.init_dictinary.f.DebugLog;

public class init_QuizResultActivity extends BaseActivity {

    //=================== ========= Objects Declaration  ========= =====================//
    TextView totalQuestionsText, rightText, wrongText, skipText;
    RelativeLayout playAgainLayout, shareLayout;

    //=================== ========= Initializing View's  ========= =====================//
    private void initViews() {
        totalQuestionsText = findViewById(R.id.tv_total_que);
        skipText = findViewById(R.id.tv_total_skip_que);
        rightText = findViewById(R.id.tv_total_right);
        wrongText = findViewById(R.id.tv_total_wrong);
        showResults();

        playAgainLayout = findViewById(R.id.tv_play_again);
        playAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 leads to init_GameActivity, and any other value, such as the 0 set
                // by init_QuizActivity, reopens the quiz. Either way finish removes this screen.
                if (MyAppApp.appCounter == 1)
                    startActivity(new Intent(init_QuizResultActivity.this, init_GameActivity.class));
                else//coming from init_QuizActivity
                    startActivity(new Intent(init_QuizResultActivity.this, init_QuizActivity.class));

                finish();
            }
        });

        shareLayout = findViewById(R.id.tv_share_score);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden before the capture so the buttons do not appear in the shared image.
                shareLayout.setVisibility(View.GONE);
                playAgainLayout.setVisibility(View.GONE);
                Bitmap bitmap = FileUtils.getBitmapFromView(view.getRootView());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, FileUtils.saveBitmap(init_QuizResultActivity.this, bitmap));
                share.setType("image/*");
                startActivity(Intent.createChooser(share, "Share image via"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to init_MainHomeActivity through launchActivity, because
        // super.onBackPressed is not called.
        launchActivity(init_MainHomeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        initViews();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on return from the share chooser, restoring the
        // buttons hidden by the share click. initViews must have set both fields before this runs.
        shareLayout.setVisibility(View.VISIBLE);
        playAgainLayout.setVisibility(View.VISIBLE);
        super.onResume();
    }

    //----------------------------- Showing Final Scores -----------------------------------------------//
    void showResults() {
        Intent intent = getIntent();
        // Each extra must be a decimal integer string; a missing extra or any other text makes
        // parseInt throw NumberFormatException.
        int rightAns = Integer.parseInt(intent.getStringExtra("rightAns"));
        int wrongAns = Integer.parseInt(intent.getStringExtra("wrongAns"));
        rightText.setText("" + rightAns);
        wrongText.setText("" + intent.getStringExtra("wrongAns"));
        // Both sides are scaled by 10: with 7 right and totQuestion set to 10, the text reads
        // "70|100".
        totalQuestionsText.setText(Integer.parseInt(intent.getStringExtra("rightAns")) * 10 + "|" +
                Integer.parseInt(getResources().getString(R.string.totQuestion)) * 10);

        DebugLog.log("Action : " + intent.getStringExtra("action_activity"));
        skipText.setText("Total Skip Question : " + intent.getStringExtra("skipQus"));
    }
}
