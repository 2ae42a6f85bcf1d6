/*
 * Shows the "title" and "message" extras of the intent that opened this activity. When a new
 * intent reaches the running instance, onNewIntent reads the same extras into the views found in
 * onCreate and marks the title as refreshed.
 */
package com.eltefen.translate.englishtohausa.init_application.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.translate.englishtohausa.R;

public class Notification extends AppCompatActivity {
    TextView titleView;
    TextView messageView;
    String title;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        titleView.setText(title);
        messageView.setText(message);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        // The title is put on the line after the fixed prefix, for example "Refreshed
        // Notification: \nHello".
        titleView.setText("Refreshed Notification: \n" + title);
        messageView.setText(message);
    }
}
