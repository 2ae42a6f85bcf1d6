/*
 * Full-screen sponsor screen built from a cached ad-settings reply. onCreate parses the cached
 * JSON into AdResponse and picks one promoted app at random for the large header. It removes that
 * app from the list and shows the rest through AdsAdapter after giving the adapter the app id.
 * showAd fills the header views, picks the action label and wires one listener that reports the
 * click and opens the app or its link. Empty cached text, an empty list or any parsing error
 * closes the screen.
 */
package com.eltefen.translate.englishtohausa.customads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.google.gson.Gson;

import java.util.Random;

public class FullScreenAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_custom_full_screen_ads);

        // Reads the reply cached under the sponsor key; nothing is fetched from the network here.
        String adsResponse = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);


        AdLogger.logError("FULLSCREEN", " Ads INITIAL");

        RecyclerView rec = findViewById(R.id.sponserRecycler);
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null or empty cached text skips parsing and closes the screen.
        if (!TextUtils.isEmpty(adsResponse)) {

            try {
                Gson gson = new Gson();

                //this is the object that holds the entire
                //casted ads response as a object
                AdResponse responseJson = gson.fromJson(adsResponse, AdResponse.class);
                AdLogger.logInfo("responsedata", ":" + responseJson.getData().getCustomAdsAppList().size());
                // At least one app is needed to be featured; nextInt below needs a bound of at
                // least 1. Missing data or a missing list throws here, and the catch finishes the
                // activity.
                if (responseJson.getData().getCustomAdsAppList().size() < 1) {
                    finish();
                    return;
                }

                AdLogger.logInfo("responsedata", responseJson.getStatus() + " :: " + responseJson.getData().getCustomAdsAppList().size());

                rec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                // With n items, the picked index runs from 0 to n - 1.
                AdResponse.AdAppItem item = responseJson.getData().getCustomAdsAppList().get(new Random()
                        .nextInt(responseJson.getData().getCustomAdsAppList().size()));
                // Removes the featured entry so the list below doesn't repeat it; with a single
                // entry the list becomes empty and only the header shows. AdAppItem doesn't
                // override equals, so remove matches by identity.
                responseJson.getData().getCustomAdsAppList().remove(item);
                showAd(item);
                AdsAdapter rvAdapter = new AdsAdapter(responseJson.getData().getCustomAdsAppList(), FullScreenAdActivity.this);
                // Set before any row can be tapped, so click reports carry this id; a missing
                // app_id sends 0.
                AdsAdapter.setAppId(responseJson.getData().getAppId() + "");
                rec.setAdapter(rvAdapter);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            AdLogger.logError("FULLSCREEN", " DIALOG SHOWED");
        } else {
            AdLogger.logError("FULLSCREEN", "EMPTY_STRN");
            finish();
        }
    }

    public void showAd(AdResponse.AdAppItem ad) {
        Log.d("Single_ad_responsedata", "fullscren_native ads");

        ImageView cus_ad_banner = findViewById(R.id.cus_banner_ads);
        ImageView icon = findViewById(R.id.appinstall_app_icon);
        ImageView main_image = findViewById(R.id.main_img);
        TextView app_title = findViewById(R.id.app_title);
        TextView install_txt = findViewById(R.id.install_txt);

        // Both paths are relative and joined to the same base that AdsAdapter uses.
        String banner_url = TranslationClient.defaultValue + ad.getBanner();
        String icon_url = TranslationClient.defaultValue + ad.getIcon();

        Glide.with(this).load(icon_url).into(icon);
        // The banner view gets the icon first and then the banner; Glide cancels the earlier
        // request on the same view, so the banner is what shows.
        Glide.with(this).load(icon_url).into(cus_ad_banner);
        Glide.with(this).load(banner_url).into(cus_ad_banner);

        // The same banner, blurred, fills main_image behind the header.
        Glide.with(this).load(banner_url).transform(new BlurTransformation(this)).into(main_image);
        app_title.setText(ad.getName());
        app_title.hasFocusable();
        app_title.setSelected(true);
        AdLogger.logInfo("app_type", "::" + ad.getType().toLowerCase());
        // Same rule as AdsAdapter: web in any case gives learn-more and other types give
        // install-now, and an installed package then switches the label to open-app.
        install_txt.setText(ad.getType().toLowerCase().equals("web") ? CustomAdsManager.learnmore_txt : CustomAdsManager.install_now_txt);

        try {
            if (CustomAdsManager.isPackageInstalled(this, ad.getPackageName()))
                install_txt.setText(CustomAdsManager.open_app_txt);
        } catch (Exception e) {
            e.printStackTrace();
        }


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports before launching, the reverse of AdsAdapter's order, and takes the app
                // id from AppSettings rather than from the adapter's static field.
                CustomAdsManager.reportClick(AppSettings.getStringOrZero(AppSettings.appIdKey), ad.getId() + "");
                Intent intent;
                // Decided by the label text set above. An installed app with no launcher activity
                // yields a null intent, and nothing opens.
                intent = ((install_txt.getText().equals(CustomAdsManager.open_app_txt) ? getPackageManager().getLaunchIntentForPackage(ad.getPackageName()) : new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()))));
                if (intent != null)
                    startActivity(intent);
            }
        };


        // Title, icon, banner and action label share one listener; the blurred main_image doesn't
        // respond to taps.
        app_title.setOnClickListener(onClickListener);
        icon.setOnClickListener(onClickListener);
        cus_ad_banner.setOnClickListener(onClickListener);


        install_txt.setOnClickListener(onClickListener);

    }


}
