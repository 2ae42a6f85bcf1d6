/*
 * Static helpers that start Android intents from a given Context: viewing a web page for the
 * more-apps and privacy links, and a chooser for sharing text or a bundled image. The two links
 * come from AppSettings preference reads, so their targets depend on values stored earlier. Each
 * share intent is wrapped in a chooser and started with new-task flags, which let a non-activity
 * Context launch it.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppLinkHelper {

    public static void openMoreApps(Context mContext){
        // Without a stored value the key reads as "0", which is parsed as the URI; any exception
        // from parsing or starting, such as no app able to handle the view intent, is caught and
        // dropped, so the call then does nothing visible.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppSettings.getStringOrZero(AppSettings.moreAppKey)));
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openPrivacyPolicy(Context mContext){
        Intent intent;
        // An unset key reads as empty, as does an empty stored string, and both use the bundled
        // page. Unlike openMoreApps, a missing handler throws here.
        if (!TextUtils.isEmpty(AppSettings.getStringOrEmpty(AppSettings.privacyPolicyKey))) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppSettings.getStringOrEmpty(AppSettings.privacyPolicyKey)));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://apps.example/privacy-policy.html"));
        }
        mContext.startActivity(intent);
    }

    public static void shareApp(Context mContext){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        sendIntent.setType("text/plain");
        // The store link in the text ends with mContext.getPackageName(), so it always names the
        // installed app's own package.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey guys, i found this best app for learn & improve langauge.\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName()+ "\n-> Search & suggest english & your native langauge\n-> Conversion practice which help to improve spoken english \n" +
                "-> Daily Words Traning which improve your Vocabulary\n" +
                "-> Play words missing game\n" +
                "-> Scan your text through camera & image\n"+"-> Online Langauge");
        Intent shareIntent = Intent.createChooser(sendIntent, "Share Via");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mContext.startActivity(shareIntent);
    }

    public static void shareImage(Context mContext){
        String ImageName="notification_morning";
        // Points by name at a drawable resource bundled in this package through an
        // android.resource URI; the read-permission flag added below lets the receiving app open
        // that URI.
        Uri imageUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/drawable/" + ImageName);
        Intent share = new Intent();
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Hello");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/jpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent shareIntent = Intent.createChooser(share, "send");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mContext.startActivity(shareIntent);
    }

}
