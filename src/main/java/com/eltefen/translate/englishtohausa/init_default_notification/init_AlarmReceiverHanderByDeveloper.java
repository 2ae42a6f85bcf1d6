/*
 * Handles the daily alarm broadcast. When the notification setting is on, it shows the daily
 * notification titled "Today Quote" with the stored quote text, or a fixed greeting when the quote
 * extra is empty. Tapping the notification opens the splash activity.
 */
package com.eltefen.translate.englishtohausa.init_default_notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltefen.translate.englishtohausa.init_application.init_SplashActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;

public class init_AlarmReceiverHanderByDeveloper extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppSettings.getBooleanPref(AppSettings.notificationKey) ) {
            String quotes_string;
            if (!intent.getStringExtra("quotes_string").isEmpty()) {
                quotes_string = intent.getStringExtra("quotes_string");
            } else {
                quotes_string = "Have a Nice day ";
            }

            NotificationHelper.showDailyNotification(context, init_SplashActivity.class, "\u2740 Today Quote \u2740",quotes_string);
        }
    }
}
