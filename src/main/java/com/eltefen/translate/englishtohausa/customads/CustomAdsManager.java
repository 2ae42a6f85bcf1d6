/*
 * Fetches a promotional-app and ad-network configuration from a remote service, stores it, and
 * renders house ads from it. The shared state is one JSON string kept in AppSettings under
 * sponsorHindiKey. fetchAdConfig posts the package name and publisherId, stores the reply there
 * asynchronously and calls saveOfferConfig, which copies its fields into separate settings keys;
 * applyDefaultSettings fills those keys when nothing usable is stored. loadNativeAds, loadSingleAd
 * and showFullScreenAd read the same stored string, so until a fetch completes they see whatever
 * an earlier run left. The remaining helpers cover connectivity, installed-package checks and an
 * update dialog.
 */
package com.eltefen.translate.englishtohausa.customads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;
import com.eltefen.translate.englishtohausa.init_dictinary.f.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and everything that persists goes through
 * AppSettings.
 */
public class CustomAdsManager {
    /**
     * publisherId is sent with every config request. The three labels are shown on the ad button
     * and also act as markers: the click listeners compare the button text against open_app_txt to
     * decide between launching an installed app and opening a link.
     */
    public static String publisherId = "29", install_now_txt = "Install Now", open_app_txt = "Open App",
            learnmore_txt = "Learn More";

    /**
     * Opens the URL stored under appLinkKey, which saveOfferConfig copies from the server data or
     * applyDefaultSettings fills with a store page. It is reached from the update dialog's update
     * button.
     */
    public static void openDeveloperPage(Context context) {
        String dev_url = AppSettings.getStringOrZero(AppSettings.appLinkKey);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dev_url));
        context.startActivity(intent);
    }

    /**
     * Builds a compact ad row from the stored config and adds it to nativeAdContainer. main_layout
     * is shown or hidden together with the container. Nothing happens when no config string is
     * stored.
     */
    public static void loadNativeAds(Context context, final ViewGroup nativeAdContainer, final ViewGroup main_layout) {
        AdLogger.logInfo("CUSTOMADS", "::loadNativeAds");
        String response = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);
        AdLogger.logInfo("CUSTOMADS", "::loadNativeAds" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                // context must be an Activity; any other Context throws ClassCastException here,
                // which the outer catch absorbs, leaving both containers unchanged.
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                View adView = layoutInflater.inflate(R.layout.custom_banner_ads, null);
                Gson gson = new Gson();
                final AdResponse adResponse = gson.fromJson(response, AdResponse.class);
                // An empty app list hides both the container and the surrounding layout, so no
                // blank ad slot is left on screen.
                if (adResponse.getData().getCustomAdsAppList().size() < 1) {
                    nativeAdContainer.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    return;
                }
                Log.d("Single_ad_responsedata", adResponse.getStatus()+" :: "+adResponse.getData().getCustomAdsAppList().size());
                ImageView app_icon = adView.findViewById(R.id.appinstall_app_icon);
                TextView app_name = adView.findViewById(R.id.app_title);
                final TextView install_txt = adView.findViewById(R.id.install_txt);
                Random random=new Random();
                // Picks one app uniformly at random on every call. For example, with three apps
                // nextInt(3) returns 0, 1 or 2.
                int position = random.nextInt(adResponse.getData().getCustomAdsAppList().size());
                final AdResponse.AdAppItem item = adResponse.getData().getCustomAdsAppList().get(position);
                // The server supplies icon paths relative to TranslationClient.defaultValue, so
                // the full URL is that prefix followed by the item's icon value.
                String icon_url = TranslationClient.defaultValue + item.getIcon();
                Glide.with(context).load(icon_url).into(app_icon);
                app_name.setText(item.getName());
                app_name.hasFocusable();
                app_name.setSelected(true);
                // The type is compared in lower case, so "Web" and "WEB" both show the learn-more
                // label. Any other type shows the install label.
                install_txt.setText(item.getType().toLowerCase().equals("web") ? learnmore_txt : install_now_txt);
                try {
                    // An installed package replaces either label with the open-app label.
                    // isPackageInstalled throws for errors other than a missing package, so the
                    // check is wrapped to keep the label already set.
                    if (isPackageInstalled(context, item.getPackageName())) {
                        install_txt.setText(open_app_txt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                nativeAdContainer.addView(adView);
                nativeAdContainer.setVisibility(View.VISIBLE);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click is reported before navigation, using the config's app id and
                        // the item id. The report is fire-and-forget and does not delay the
                        // intent.
                        reportClick("" + adResponse.getData().getAppId(), "" + item.getId());
                        Intent intent;
                        if (install_txt.getText().equals(open_app_txt)) {
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity; the null check below then makes the click do
                            // nothing beyond reporting it.
                            intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                        } else {
                            // Both the learn-more and install labels open the item's link with
                            // ACTION_VIEW.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                        }
                        if (intent != null)
                            context.startActivity(intent);
                    }
                };
                app_name.setOnClickListener(onClickListener);
                install_txt.setOnClickListener(onClickListener);
                app_icon.setOnClickListener(onClickListener);
                // The whole container is clickable as well, so a tap anywhere in the ad row
                // follows the same path as the button.
                nativeAdContainer.setOnClickListener(onClickListener);
                nativeAdContainer.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts a JSON body holding app_id and request_id to the click endpoint. If put fails, the
     * body is sent with whatever fields were already added. The response and any failure are only
     * logged.
     */
    public static void reportClick(String app_id, String request_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", app_id);
            jsonObject.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("request", "::" + body.toString());
        AdsServiceFactory.createService().incrementAppClick(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e("request", "::" + response.body());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("request", "::" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns true when the package manager knows the package, and false only for
     * NameNotFoundException. Other exceptions reach the caller.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Same flow as loadNativeAds but with the larger single-ad layout, which adds a banner image
     * and a blurred background. The view is added to the container only after all listeners are
     * attached.
     */
    public static void loadSingleAd(Context context, final ViewGroup nativeAdContainer, final ViewGroup main_layout) {
        AdLogger.logInfo("CUSTOMADS", "::loadNativeAds");
        String response = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);
        AdLogger.logInfo("CUSTOMADS", "::loadNativeAds" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                View adView = layoutInflater.inflate(R.layout.custom_single_ads, null);
                Gson gson = new Gson();
                final AdResponse adResponse = gson.fromJson(response, AdResponse.class);
                if (adResponse.getData().getCustomAdsAppList().size() < 1) {
                    nativeAdContainer.setVisibility(View.GONE);
                    main_layout.setVisibility(View.GONE);
                    return;
                }
                Log.d("Single_ad_responsedata", adResponse.getStatus()+" :: "+adResponse.getData().getCustomAdsAppList().size());
                ImageView cus_banner = adView.findViewById(R.id.cus_banner_ads);
                ImageView app_icon = adView.findViewById(R.id.appinstall_app_icon);
                ImageView bg_img = adView.findViewById(R.id.main_img);
                TextView app_name = adView.findViewById(R.id.app_title);
                final TextView install_txt = adView.findViewById(R.id.install_txt);
                Random random=new Random();
                int position = random.nextInt(adResponse.getData().getCustomAdsAppList().size());
                final AdResponse.AdAppItem item = adResponse.getData().getCustomAdsAppList().get(position);
                String banner_url = TranslationClient.defaultValue + item.getBanner();
                String icon_url = TranslationClient.defaultValue + item.getIcon();
                Glide.with(context).load(icon_url).into(app_icon);
                // Two loads target cus_banner. Glide replaces the earlier request for the same
                // target, so the banner URL load is the one that ends up on this view.
                Glide.with(context).load(icon_url).into(cus_banner);
                Glide.with(context).load(banner_url).into(cus_banner);
                // The background shows the same banner image, run through BlurTransformation
                // before display.
                Glide.with(context).load(banner_url)
                        .transform(new BlurTransformation(context)).into(bg_img);
                app_name.setText(item.getName());
                app_name.hasFocusable();
                app_name.setSelected(true);
                AdLogger.logInfo("app_type", "::" + item.getType().toLowerCase());
                install_txt.setText(item.getType().toLowerCase().equals("web") ? learnmore_txt : install_now_txt);
                try {
                    if (isPackageInstalled(context, item.getPackageName())) {
                        install_txt.setText(open_app_txt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportClick("" + adResponse.getData().getAppId(), "" + item.getId());
                        Intent intent;
                        if (install_txt.getText().equals(open_app_txt)) {
                            intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                        }
                        if (intent != null)
                            context.startActivity(intent);
                    }
                };
                app_name.setOnClickListener(onClickListener);
                app_icon.setOnClickListener(onClickListener);
                cus_banner.setOnClickListener(onClickListener);
                install_txt.setOnClickListener(onClickListener);
                nativeAdContainer.setOnClickListener(onClickListener);
                nativeAdContainer.addView(adView);
                nativeAdContainer.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.VISIBLE);
                AdLogger.logInfo("app_type", "VISIBLE");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true if an interface name contains "tun" or "ppp". iface only changes for interfaces
     * that are up, so a down interface is checked under the previous up interface's name. For
     * example, with wlan0 up and then tun0 up, the second pass sees "tun0" and returns true. A
     * SocketException gives false.
     */
    public static boolean isVpnActive() {
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            String iface = "";
            for (NetworkInterface networkInterface : networkInterfaceList) {
                if (networkInterface.isUp())
                    iface = networkInterface.getName();
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * True as soon as any reported network is in the CONNECTED state; a missing
     * ConnectivityManager or a null list gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when some network is connected and isVpnActive finds no tun or ppp
     * interface. Connected with such an interface gives false, and not connected gives false.
     * fetchAdConfig sends its request only when this returns true.
     */
    public static boolean isConnectedThroughVpn(Context context) {
        if (isNetworkConnected(context) && isVpnActive()) {
            return false;
        } else if (!isNetworkConnected(context)) {
            return false;
        }
        return true;
    }

    /**
     * Copies fields from the stored config into individual settings keys. It runs after
     * fetchAdConfig stores a reply.
     */
    public static void saveOfferConfig() {
        AdLogger.logInfo("CUSTOMADS", "::OFFER");
        String response = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);
        AdLogger.logInfo("CUSTOMADS", "::OFFER" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A stored status of "0" leaves every key as it was. A string that is not a JSON
            // object skips this check and goes on to the Gson parse below.
            if (jsonObject.getString("status").equals("0")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        AdResponse.AdData data = gson.fromJson(response, AdResponse.class).getData();

        //Admin Configurations
        AppSettings.putBooleanPref(AppSettings.admobStatusKey, data.isGanAds());
        AppSettings.putBooleanPref(AppSettings.fbStatusKey, data.isFbAds());
        AppSettings.putBooleanPref(AppSettings.inmobiStatusKey, data.isMoAds());

        //Default Configurations
        AppSettings.putStringPref(AppSettings.appIdKey, data.getAppId() + "");
        AppSettings.putStringPref(AppSettings.appVersionKey, data.getVersionCode() + "");
        AppSettings.putStringPref(AppSettings.moreAppKey, data.getMoreApps() + "");
        AppSettings.putStringPref(AppSettings.privacyPolicyKey, data.getPrivacyPolicy() + "");
        AppSettings.putBooleanPref("EXIT_STATUS", data.isExitStatus());
        AppSettings.putBooleanPref("FORCE_UPDATE", data.isLive());
        AppSettings.putStringPref(AppSettings.appLinkKey, data.getLink());

        AdLogger.logInfo("version", "::" + data.getVersionCode() + " :: " + AppSettings.getStringOrZero(AppSettings.appVersionKey));

        // When the flag is off, every id in the group is set to "0" instead of being left at an
        // older value, so a network switched off on the server loses its stored ids.
        if (AppSettings.getBooleanPref(AppSettings.admobStatusKey)) {
            AppSettings.putStringPref(AppSettings.admobAppIdKey, data.getGanId());
            AppSettings.putStringPref(AppSettings.admobInterstitialIdKey, data.getGanInterstitialAds());
            AppSettings.putStringPref(AppSettings.admobBannerIdKey, data.getGanBannerAds());
            AppSettings.putStringPref(AppSettings.admobRewardedIdKey, data.getGanRewardedAds());
            AppSettings.putStringPref(AppSettings.admobNativeIdKey, data.getGanNativeAds());
        } else {
            AppSettings.putStringPref(AppSettings.admobAppIdKey, "0");
            AppSettings.putStringPref(AppSettings.admobInterstitialIdKey, "0");
            AppSettings.putStringPref(AppSettings.admobBannerIdKey, "0");
            AppSettings.putStringPref(AppSettings.admobRewardedIdKey, "0");
            AppSettings.putStringPref(AppSettings.admobNativeIdKey, "0");
        }

        if (AppSettings.getBooleanPref(AppSettings.fbStatusKey)) {
            AppSettings.putStringPref(AppSettings.fbInterstitialIdKey, data.getFbInterstitialAds());
            AppSettings.putStringPref(AppSettings.fbBannerIdKey, data.getFbBannerAds());
            AppSettings.putStringPref(AppSettings.fbBannerNativeIdKey, data.getFbNativeBanner());
            AppSettings.putStringPref(AppSettings.fbNativeIdKey, data.getFbNativeAds());
            // fbRectBannerKey receives the value of getFbRewardedAds.
            AppSettings.putStringPref(AppSettings.fbRectBannerKey, data.getFbRewardedAds());
        } else {
            AppSettings.putStringPref(AppSettings.fbInterstitialIdKey, "0");
            AppSettings.putStringPref(AppSettings.fbBannerIdKey, "0");
            AppSettings.putStringPref(AppSettings.fbBannerNativeIdKey, "0");
            AppSettings.putStringPref(AppSettings.fbNativeIdKey, "0");
            AppSettings.putStringPref(AppSettings.fbRectBannerKey, "0");
        }

        if (AppSettings.getBooleanPref(AppSettings.inmobiStatusKey)) {
            AppSettings.putStringPref(AppSettings.inmobiInterstitialIdKey, data.getMoInterstitialAds());
        } else {
            AppSettings.putStringPref(AppSettings.inmobiInterstitialIdKey, "0");
        }

    }

    /**
     * Shows the update dialog when the stored version parses to an integer above 1. For example,
     * "3" shows it, while "1" (the default written by applyDefaultSettings) and "0" do not. A
     * non-numeric value throws NumberFormatException, which is caught, and no dialog appears.
     */
    public static void checkForUpdate(Context context) {
        String current_version = AppSettings.getStringOrZero(AppSettings.appVersionKey);
        try {
            AdLogger.logInfo("check_version", current_version + "::" + 1 + " :: " + (1 < Integer.parseInt(current_version)));
            if (1 < Integer.parseInt(current_version)) {
                showUpdateDialog(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Defaults are written only when no config is stored (empty or "0"); a stored JSON object
     * whose status is "1" is kept.
     */
    public static void applyDefaultSettings() {
        // A stored "0" is not a JSON object, so the JSONObject constructor throws and the code
        // falls through to the emptiness check.
        String response = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any stored non-empty value other than "0", including JSON whose status is "0" or
        // missing, also stops here. Only an empty or "0" value reaches the writes below.
        if (!TextUtils.isEmpty(response) && !response.equals("0")) {
            return;
        }
        AdLogger.logInfo("data", "Entry");
        // All three network flags are turned on, and the id keys receive fixed strings, with
        // several set to "0". The version is set to "1" so that checkForUpdate does not show its
        // dialog.
        AppSettings.putBooleanPref(AppSettings.admobStatusKey, Boolean.valueOf("true"));
        AppSettings.putBooleanPref(AppSettings.fbStatusKey, Boolean.valueOf("true"));
        AppSettings.putBooleanPref(AppSettings.inmobiStatusKey, Boolean.valueOf("true"));
        AppSettings.putStringPref(AppSettings.admobAppIdKey, "0");
        AppSettings.putStringPref(AppSettings.admobInterstitialIdKey, "0");
        AppSettings.putStringPref(AppSettings.admobBannerIdKey, "0");
        AppSettings.putStringPref(AppSettings.admobRewardedIdKey, "0");
        AppSettings.putStringPref(AppSettings.admobNativeIdKey, "0");
        AppSettings.putStringPref(AppSettings.fbInterstitialIdKey, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        AppSettings.putStringPref(AppSettings.fbBannerIdKey, "YOUR_FB_BANNER_PLACEMENT_ID");
        AppSettings.putStringPref(AppSettings.fbRectBannerKey, "0");
        AppSettings.putStringPref(AppSettings.fbBannerNativeIdKey, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        AppSettings.putStringPref(AppSettings.fbNativeIdKey, "YOUR_FB_NATIVE_PLACEMENT_ID");
        AppSettings.putStringPref(AppSettings.inmobiInterstitialIdKey, "YOUR_INMOBI_PLACEMENT_ID");
        AppSettings.putStringPref(AppSettings.moreAppKey, "https://play.google.com/store/apps/developer?id=Example+Developer");
        AppSettings.putStringPref(AppSettings.appVersionKey, "1");
        AppSettings.putStringPref(AppSettings.privacyPolicyKey, "https://policy.example/privacy-policy.html");
        AppSettings.putBooleanPref("EXIT_STATUS", true);
        AppSettings.putBooleanPref("FORCE_UPDATE", true);
        AppSettings.putStringPref(AppSettings.appLinkKey, "https://play.google.com/store/apps/developer?id=com.eltefen.translate.englishtohausa");
    }

    /**
     * Sends package and publisherId to getAdsSettings and handles the reply on the callback.
     * Nothing is sent unless isConnectedThroughVpn returns true, and exceptions while building the
     * request are swallowed.
     */
    public static void fetchAdConfig(Context context) {
        try {
            AdLogger.logInfo("APICALL", "API CALL SUCCESSFULLY");
            if (isConnectedThroughVpn(context)) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("package", "com.eltefen.translate.englishtohausa");
                jsonObject.put("publisher_id", publisherId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Call<JsonElement> serviceCall = AdsServiceFactory.createService().getAdsSettings(body);
                serviceCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            AdLogger.logInfo("APICALL", "::" + response.body().toString());
                            String res = response.body().toString();
                            JSONObject jsonObject = new JSONObject(res);
                            // A status of "0" returns from onResponse entirely, so neither block
                            // stores anything and the previously stored config stays in effect.
                            if (jsonObject.getString("status").equals("0")) {
                                return;
                            }
                            AppSettings.putStringPref(AppSettings.sponsorHindiKey, response.body().toString());
                            saveOfferConfig();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The response is stored and applied here whether or not the block above succeeded
                        try {
                            // When the first block succeeded, this stores and applies the same
                            // reply a second time. If storing or applying fails here too, the key
                            // is cleared, so applyDefaultSettings finds it empty and writes
                            // defaults.
                            AppSettings.putStringPref(AppSettings.sponsorHindiKey, response.body().toString());
                            saveOfferConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppSettings.putStringPref(AppSettings.sponsorHindiKey, "");
                            applyDefaultSettings();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Log.d("response", t.getLocalizedMessage() + "");
                        // Clearing the key first is what lets applyDefaultSettings pass its
                        // emptiness check on a network failure.
                        AppSettings.putStringPref(AppSettings.sponsorHindiKey, "");
                        applyDefaultSettings();
                    }
                });
                // enqueue is asynchronous, so this log runs before any callback has fired.
                AdLogger.logError("request", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts FullScreenAdActivity only when the stored config parses with status "1". Status "0"
     * returns early, and any other status does nothing.
     */
    public static void showFullScreenAd(Context context) {
        AdLogger.logError("FULLSCREEN", " DIALOG SHOW");
        try {
            String response = AppSettings.getStringOrZero(AppSettings.sponsorHindiKey);
            AdLogger.logInfo("CUSTOMADS", "::OFFER" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("0")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A non-empty value that is not a JSON object, such as "0", passes this check. Gson
            // then fails to parse it, and the outer catch absorbs the error.
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                AdResponse adResponse = gson.fromJson(response, AdResponse.class);
                if (adResponse.getStatus().equals("1")) {
                    Intent intent = new Intent(context, FullScreenAdActivity.class);
                    // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set in place of any other flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intent);
                }
            } else {
                AdLogger.logError("FULLSCREEN", " NOT LOADED");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the back key or an outside tap does not close
     * it. Only the close image and the cancel button dismiss it.
     */
    public static void showUpdateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dailog_app_update);

        Button cancel = dialog.findViewById(R.id.cancel_button);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        TextView app_details_txt = dialog.findViewById(R.id.app_details_txt);
        Button update_bttn = dialog.findViewById(R.id.update_bttn);

        app_details_txt.setText("Dear Users, \n" + context.getString(R.string.app_name) + " Added Some more words in daily Uses !!");
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The update button opens the developer page and leaves the dialog open behind it.
        update_bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAdsManager.openDeveloperPage(context);
            }
        });

        dialog.show();
    }

}
