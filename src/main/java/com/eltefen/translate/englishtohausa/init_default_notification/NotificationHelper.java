/*
 * Schedules a daily repeating broadcast and builds the notification shown when it fires.
 * scheduleDailyAlarm enables the target receiver, stores the day name and quote in the intent, and
 * registers an inexact daily RTC_WAKEUP alarm. showDailyNotification posts a big-picture
 * notification whose image depends on the hour and whose tap opens the given activity above its
 * parent stack. Both methods share the static notificationId: scheduling replaces it with a random
 * value, which then serves as the tap PendingIntent's request code and as the notification id.
 */
package com.eltefen.translate.englishtohausa.init_default_notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.eltefen.translate.englishtohausa.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NotificationHelper {
    /**
     * Stays 100 until scheduleDailyAlarm runs in this process.
     */
    public static int notificationId = 100;

    public static Bitmap getNotificationBitmap(Context context) {
        Date date = new Date();
        // getHours gives the local hour from 0 to 23. Hours 1 to 12 pick the morning image, so 12
        // gives morning, while 13 and 0 give night.
        int hour = date.getHours();
        Log.w("sbg", "hour : " + hour);
        if (hour >= 1 && hour <= 12) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_morning);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_night);
        }
    }

    public static void scheduleDailyAlarm(Context context, Class<?> activityName, int hour, int minute, String quotes_string) {
        // Set the alarm to start at specific time
        Calendar calendar = Calendar.getInstance();
        // calendar keeps the current time and calSet becomes today's target time. Milliseconds are
        // left over from the current time.
        Calendar calSet = Calendar.getInstance();

        //set the alarm time
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, minute);
        calSet.set(Calendar.SECOND, 0);

        // Example: at 21:00 with hour 8 and minute 30, today's 08:30:00 has passed, so the first
        // trigger moves to tomorrow at 08:30.
        if (calSet.compareTo(calendar) < 0) {
            // today Set time passed; schedule for tomorrow
            calSet.add(Calendar.DATE, 1);
        }
        ComponentName receiver = new ComponentName(context, activityName);
        PackageManager pm = context.getPackageManager();
        // Enables the receiver component in case it is disabled, without restarting the app, so
        // the alarm broadcast can reach it.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        // "E" with Locale.US gives a short English day name such as "Mon". It is taken once, at
        // scheduling time, so every repeat carries the same value.
        String currentDay = new SimpleDateFormat("E", Locale.US).format(calendar.getTime());
        String dateFormat = currentDay;
        Intent intent = new Intent(context, activityName);
        intent.putExtra("todayName", dateFormat);
        intent.putExtra("quotes_string", quotes_string);
        // A fresh random request code normally makes a distinct PendingIntent, so each call adds a
        // new alarm instead of replacing an earlier one.
        notificationId = new Random().nextInt();
        PendingIntent pIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system shift each delivery to batch it with other alarms,
        // with about one day between them.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
    }


    public static void showDailyNotification(Context context, Class<?> activityName, String title, String message) {
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent resultIntent = new Intent(context, activityName);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(activityName);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Uses the current notificationId as request code, and FLAG_UPDATE_CURRENT replaces the
        // extras of a matching PendingIntent.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Bitmap icon = getNotificationBitmap(context);
        String CHANNEL_ID = "daily_notify";// The id of the channel.
        CharSequence name = "Notification";// The user-visible name of the channel.
        NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
        // Channels exist only from API 26. Creating the same channel id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(name + "sasa");
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Create a Style for the Notification
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(icon);

        Notification notification = builder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(notificationSound)
                .setStyle(style)
                .setChannelId(CHANNEL_ID)
                .setContentIntent(contentIntent)
                .build();

        // A later post with the same tag and id replaces this notification instead of adding
        // another.
        mNotificationManager.notify(CHANNEL_ID, notificationId, notification);

    }
}
