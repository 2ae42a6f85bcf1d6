/*
 * Maps the JSON ad-settings reply into Java objects through Gson, which matches each field by its
 * @SerializedName key rather than by its Java name. The outer object carries a status string, a
 * message and a data block. The data block holds per-network ad unit strings and on/off flags,
 * host-app fields and a list of promoted apps. FullScreenAdActivity parses a cached copy of this
 * reply, reads the data block's app id and list, and hands list entries to AdsAdapter for display.
 * Fields missing from the JSON keep Java defaults: null for strings and lists, false for booleans,
 * 0 for ints.
 */
package com.eltefen.translate.englishtohausa.customads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level reply; status is a string here, while the data block's own status key is a boolean.
 */
public class AdResponse {

    /**
     * Null when the reply has no data key; FullScreenAdActivity reads through it inside a try, so
     * a null there closes that screen.
     */
    @SerializedName("data")
    private AdData data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * Returns the stored block itself, and callers reach and change its list through it.
     */
    public AdData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Ad settings block: keys prefixed GAN_, FB_ and MO_ carry per-network ids, ad unit strings
     * and on/off switches, and the app_ keys describe the host app.
     */
    public static class AdData {

        @SerializedName("app_fcm")
        private String fcm;

        @SerializedName("app_link")
        private String link;

        @SerializedName("app_icon")
        private String icon;

        @SerializedName("GAN_banner_ads")
        private String ganBannerAds;

        @SerializedName("app_more_apps")
        private String moreApps;

        @SerializedName("FB_banner_ads")
        private String fbBannerAds;

        @SerializedName("app_package")
        private String packageName;

        @SerializedName("FB_id")
        private String fbId;

        @SerializedName("GAN_native_banner")
        private String ganNativeBanner;

        /**
         * Per-network switch; a missing key leaves it false.
         */
        @SerializedName("FB_ADS")
        private boolean fbAds;

        /**
         * Ints such as this one and appId become 0 when their key is missing.
         */
        @SerializedName("mapp_id")
        private int mappId;

        @SerializedName("app_version_code")
        private String versionCode;

        @SerializedName("FB_interstitial_ads")
        private String fbInterstitialAds;

        @SerializedName("MO_ADS")
        private boolean moAds;

        /**
         * The Java name is spelled differently from the key, but only the key string has to match
         * the reply for Gson to fill the field.
         */
        @SerializedName("FB_rewareded_ads")
        private String fbRewardedAds;

        @SerializedName("MO_rewareded_ads")
        private String moRewardedAds;

        @SerializedName("app_data")
        private String appData;

        @SerializedName("app_web_view")
        private boolean webView;

        /**
         * FullScreenAdActivity passes this to AdsAdapter.setAppId as text, so a missing key
         * reports the id as 0.
         */
        @SerializedName("app_id")
        private int appId;

        @SerializedName("GAN_rewareded_ads")
        private String ganRewardedAds;

        @SerializedName("MO_native_banner")
        private String moNativeBanner;

        @SerializedName("app_is_live")
        private boolean live;

        @SerializedName("MO_native_ads")
        private String moNativeAds;

        @SerializedName("FB_native_ads")
        private String fbNativeAds;

        @SerializedName("GAN_native_ads")
        private String ganNativeAds;

        @SerializedName("GAN_id")
        private String ganId;

        /**
         * Promoted apps. FullScreenAdActivity removes one entry from this same list and shows the
         * rest in AdsAdapter, so the list is changed in place after parsing.
         */
        @SerializedName("custom_ads_app_list")
        private List<AdAppItem> customAdsAppList;

        @SerializedName("app_name")
        private String name;

        @SerializedName("GAN_interstitial_ads")
        private String ganInterstitialAds;

        @SerializedName("app_privacy_policy")
        private String privacyPolicy;

        @SerializedName("app_banner")
        private String banner;

        @SerializedName("GAN_ADS")
        private boolean ganAds;

        @SerializedName("MO_id")
        private String moId;

        @SerializedName("MO_banner_ads")
        private String moBannerAds;

        @SerializedName("app_exit_status")
        private boolean exitStatus;

        @SerializedName("MO_interstitial_ads")
        private String moInterstitialAds;

        @SerializedName("app_description")
        private String description;

        /**
         * Boolean here, unlike the outer status string with the same key; each is read at its own
         * nesting level, so the two don't clash.
         */
        @SerializedName("status")
        private boolean status;

        public int getAppId() {
            return appId;
        }

        public String getLink() {
            return link;
        }

        public String getMoreApps() {
            return moreApps;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public boolean isGanAds() {
            return ganAds;
        }

        public boolean isMoAds() {
            return moAds;
        }

        /**
         * Returns the field itself, not a copy, so removals by callers change this object.
         */
        public List<AdAppItem> getCustomAdsAppList() {
            return customAdsAppList;
        }

        public String getFbBannerAds() {
            return fbBannerAds;
        }

        public String getFbInterstitialAds() {
            return fbInterstitialAds;
        }

        public String getFbNativeAds() {
            return fbNativeAds;
        }

        public String getFbNativeBanner() {
            return fbNativeBanner;
        }

        public String getFbRewardedAds() {
            return fbRewardedAds;
        }

        public String getGanBannerAds() {
            return ganBannerAds;
        }

        public String getGanId() {
            return ganId;
        }

        public String getGanInterstitialAds() {
            return ganInterstitialAds;
        }

        public String getGanNativeAds() {
            return ganNativeAds;
        }

        public String getGanRewardedAds() {
            return ganRewardedAds;
        }

        public String getMoInterstitialAds() {
            return moInterstitialAds;
        }

        public boolean isExitStatus() {
            return exitStatus;
        }

        public boolean isLive() {
            return live;
        }

        public boolean isFbAds() {
            return fbAds;
        }

        /**
         * Declared below its getter; Java resolves fields anywhere in the class body, so
         * getFbNativeBanner compiles and reads it.
         */
        @SerializedName("FB_native_banner")
        private String fbNativeBanner;

        /**
         * Labels follow the JSON keys but lowercase the first letter of the GAN_, FB_ and MO_
         * ones, so the label gAN_id stands for the key GAN_id. The list prints through each
         * AdAppItem.toString.
         */
        @Override
        public String toString() {
            return
                    "Data{" +
                            "app_fcm = '" + fcm + '\'' +
                            ",app_link = '" + link + '\'' +
                            ",app_icon = '" + icon + '\'' +
                            ",gAN_banner_ads = '" + ganBannerAds + '\'' +
                            ",app_more_apps = '" + moreApps + '\'' +
                            ",fB_banner_ads = '" + fbBannerAds + '\'' +
                            ",app_package = '" + packageName + '\'' +
                            ",fB_id = '" + fbId + '\'' +
                            ",gAN_native_banner = '" + ganNativeBanner + '\'' +
                            ",fB_ADS = '" + fbAds + '\'' +
                            ",mapp_id = '" + mappId + '\'' +
                            ",app_version_code = '" + versionCode + '\'' +
                            ",fB_interstitial_ads = '" + fbInterstitialAds + '\'' +
                            ",mO_ADS = '" + moAds + '\'' +
                            ",fB_rewareded_ads = '" + fbRewardedAds + '\'' +
                            ",mO_rewareded_ads = '" + moRewardedAds + '\'' +
                            ",app_data = '" + appData + '\'' +
                            ",app_web_view = '" + webView + '\'' +
                            ",app_id = '" + appId + '\'' +
                            ",gAN_rewareded_ads = '" + ganRewardedAds + '\'' +
                            ",mO_native_banner = '" + moNativeBanner + '\'' +
                            ",app_is_live = '" + live + '\'' +
                            ",mO_native_ads = '" + moNativeAds + '\'' +
                            ",fB_native_ads = '" + fbNativeAds + '\'' +
                            ",gAN_native_ads = '" + ganNativeAds + '\'' +
                            ",gAN_id = '" + ganId + '\'' +
                            ",fB_native_banner = '" + fbNativeBanner + '\'' +
                            ",custom_ads_app_list = '" + customAdsAppList + '\'' +
                            ",app_name = '" + name + '\'' +
                            ",gAN_interstitial_ads = '" + ganInterstitialAds + '\'' +
                            ",app_privacy_policy = '" + privacyPolicy + '\'' +
                            ",app_banner = '" + banner + '\'' +
                            ",gAN_ADS = '" + ganAds + '\'' +
                            ",mO_id = '" + moId + '\'' +
                            ",mO_banner_ads = '" + moBannerAds + '\'' +
                            ",app_exit_status = '" + exitStatus + '\'' +
                            ",mO_interstitial_ads = '" + moInterstitialAds + '\'' +
                            ",app_description = '" + description + '\'' +
                            ",status = '" + status + '\'' +
                            "}";
        }
    }

    /**
     * One promoted app from custom_ads_app_list; AdsAdapter and FullScreenAdActivity read its
     * name, description, icon, banner, type, link, package and id.
     */
    public class AdAppItem {

        @SerializedName("app_fcm")
        private String fcm;

        /**
         * Opened with ACTION_VIEW when the app's package is not installed.
         */
        @SerializedName("app_link")
        private String link;

        /**
         * Relative path; callers put TranslationClient.defaultValue in front of it to build the
         * image URL.
         */
        @SerializedName("app_icon")
        private String icon;

        @SerializedName("app_is_live")
        private boolean live;

        /**
         * Checked against installed packages to switch the action label to open-app and to get the
         * launch intent.
         */
        @SerializedName("app_package")
        private String packageName;

        @SerializedName("app_name")
        private String name;

        @SerializedName("app_is_features")
        private boolean features;

        @SerializedName("app_privacy_policy")
        private String privacyPolicy;

        @SerializedName("app_status")
        private boolean appStatus;

        /**
         * Relative path joined to TranslationClient.defaultValue like icon; a null here turns into
         * the text null at the end of the URL.
         */
        @SerializedName("app_banner")
        private String banner;

        @SerializedName("app_web_view")
        private boolean webView;

        @SerializedName("app_data")
        private String appData;

        /**
         * Compared case-insensitively with web: web picks the learn-more label, any other value
         * the install label.
         */
        @SerializedName("app_type")
        private String type;

        /**
         * Sent, in text form, as request_id when the entry is tapped.
         */
        @SerializedName("app_id")
        private int id;

        @SerializedName("app_description")
        private String description;

        public String getBanner() {
            return banner;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getType() {
            return type;
        }

        /**
         * Same format as the data block's toString, with labels equal to the JSON keys.
         */
        @Override
        public String toString() {
            return
                    "CustomAdsAppListItem{" +
                            "app_fcm = '" + fcm + '\'' +
                            ",app_link = '" + link + '\'' +
                            ",app_icon = '" + icon + '\'' +
                            ",app_is_live = '" + live + '\'' +
                            ",app_package = '" + packageName + '\'' +
                            ",app_name = '" + name + '\'' +
                            ",app_is_features = '" + features + '\'' +
                            ",app_privacy_policy = '" + privacyPolicy + '\'' +
                            ",app_status = '" + appStatus + '\'' +
                            ",app_banner = '" + banner + '\'' +
                            ",app_web_view = '" + webView + '\'' +
                            ",app_data = '" + appData + '\'' +
                            ",app_id = '" + id + '\'' +
                            ",app_description = '" + description + '\'' +
                            "}";
        }
    }

    /**
     * Nests AdData.toString through string concatenation; a null data block prints as null.
     */
    @Override
    public String toString() {
        return
                "init_AdModelResponce{" +
                        "data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
