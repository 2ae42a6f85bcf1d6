/*
 * Process-wide static settings: preference key names, typed read and write helpers over the shared
 * preferences held by MyAppApp, and the table of supported languages. reloadLanguages fills
 * languageMap, from display name to a two-code array, and languageNames, that map's keys; the code
 * lookups and position searches read these, so it must run first. Read helpers return a fixed
 * default when a key is absent, and write helpers commit each value at once. The remaining static
 * lists start empty and are shared by everything in the process.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import app.language.data.codes.LanguageCodes;
import com.eltefen.translate.englishtohausa.customads.AdResponse;
import com.eltefen.translate.englishtohausa.init_dictinary.MyAppApp;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppSettings {

    /**
     * Preference key names; the readers and writers below take these strings as their key
     * argument, and AppLinkHelper reads privacyPolicyKey and moreAppKey.
     */
    public static String offlineDataKey = "offline_data";

    //ads
    public static String admobStatusKey = "admob_status";
    public static String admobAppIdKey = "admob_app_id";
    public static String admobBannerIdKey = "admob_banner_id";
    public static String admobInterstitialIdKey = "admob_interstial_id";
    public static String admobNativeIdKey = "admob_native_id";
    public static String admobRewardedIdKey = "admob_reworded_id";

    public static String fbStatusKey = "fb_staus";
    public static String fbBannerIdKey = "fb_banner_id";
    public static String fbInterstitialIdKey = "fb_interstial_id";
    public static String fbNativeIdKey = "fb_native_id";
    public static String fbRectBannerKey = "fb_rect_banner";
    public static String fbBannerNativeIdKey = "FB_BANNER_NATIVE_ID";

    public static String inmobiStatusKey = "INMOBI_STATUS";
    public static String inmobiInterstitialIdKey = "INMOBI_INTRESTIAL_ID";

    public static String sponsorHindiKey = "SPONSERVALUE_HINDI_DIS";

    public static String rateCounterKey = "RATE_COUNTER";

    public static String openTimeKey = "OPEN_TIME";

    public static String typingLanguageKey = "TYPING_LANGUAGE";

    /**
     * Process-wide lists that start empty; they keep their contents for as long as the class stays
     * loaded.
     */
    public static List<AdResponse.AdAppItem> customAds = new ArrayList<>();

    /**
     * Default returned by getIntPref for an absent key; it is public and mutable, so changing it
     * alters every later read of a missing int.
     */
    public static int defaultIntValue = 0;
    public static ArrayList<InterstitialAd> fbInterstitialAds = new ArrayList<>();
    public static ArrayList<com.google.android.gms.ads.InterstitialAd> admobInterstitialAds = new ArrayList<>();

    public static String notificationKey = "NOTIFICATION", gameSoundKey = "GAME_SOUND", quizSoundKey = "QUIZE_SOUND";


    /**
     * Shared language table and its name list; read them through these static fields after
     * reloadLanguages, since it swaps in new objects.
     */
    public static HashMap<String, String[]> languageMap = new HashMap<String, String[]>();
    public static ArrayList<String> languageNames = new ArrayList<String>();
    public static String privacyPolicyKey = "PRIVACY_POLICY", moreAppKey = "MORE_APP", appIdKey = "APP_ID", appVersionKey = "app_version", appLinkKey = "APP_LINK";

    public static void putBooleanPref(String key, Boolean value) {
        MyAppApp.preferencesEditor.putBoolean(key, value);
        // commit writes synchronously before returning; its boolean success result is not passed
        // back to the caller.
        MyAppApp.preferencesEditor.commit();
    }

    public static void putStringPref(String key, String value) {
        MyAppApp.preferencesEditor.putString(key, value);
        MyAppApp.preferencesEditor.commit();
    }

    /**
     * Linear scan of languageNames for LanguageCodes.defaultLanguage, ignoring case; it returns 0
     * both for a match at index 0 and when nothing matches, so callers cannot tell the two apart.
     * Because languageNames comes from a HashMap key set, the index follows hash iteration order,
     * not alphabetical order.
     */
    public static int getDefaultLanguagePosition() {
        for (int i = 0; i < languageNames.size(); i++) {
            String s = languageNames.get(i);
            if (LanguageCodes.defaultLanguage.equalsIgnoreCase(s)) {
                DebugLog.log("Defalut Pos : " + i);
                return i;
            }
        }
        return 0;
    }

    /**
     * Looks up the target language's display name and returns the second code of its pair; that
     * code is empty for some languages, for example "Hausa" gives {"ha", ""} and so "". If the
     * name is not a key, get returns null and indexing it throws NullPointerException.
     */
    public static String getTargetLanguageCode() {
        return languageMap.get(LanguageCodes.targetLanguage)[1];
    }

    /**
     * Same lookup for LanguageCodes.defaultLanguage; the key match is exact and case-sensitive,
     * unlike getDefaultLanguagePosition, which ignores case.
     */
    public static String getDefaultLanguageCode() {
        return languageMap.get(LanguageCodes.defaultLanguage)[1];
    }

    /**
     * Same scan as getDefaultLanguagePosition but with case-sensitive equals, and with the same 0
     * result when nothing matches.
     */
    public static int getTargetLanguagePosition() {
        for (int i = 0; i < languageNames.size(); i++) {
            String s = languageNames.get(i);
            if (LanguageCodes.targetLanguage.equals(s)) {
                DebugLog.log("Defalut Pos : " + i);
                return i;
            }
        }
        return 0;
    }

    /**
     * The three string readers differ only in the default for an absent key: "", "0" or "1"; a
     * stored value equal to that default reads the same as an absent key.
     */
    public static String getStringOrEmpty(String key) {
        return MyAppApp.preferences.getString(key, "");
    }

    public static String getStringOrZero(String key) {
        return MyAppApp.preferences.getString(key, "0");
    }

    public static String getStringPrefOrOne(String key) {
        return MyAppApp.preferences.getString(key, "1");
    }

    /**
     * An absent boolean key reads as true, so a flag that was never written counts as on.
     */
    public static Boolean getBooleanPref(String key) {
        return MyAppApp.preferences.getBoolean(key, true);
    }

    public static int getIntPref(String key) {
        return MyAppApp.preferences.getInt(key, defaultIntValue);
    }

    public static void putIntPref(String key, int value) {
        MyAppApp.preferencesEditor.putInt(key, value);
        MyAppApp.preferencesEditor.commit();
    }


    /**
     * Builds a fresh map from display name to a two-element code array on each call. Index 0 is
     * always filled; index 1, the one the getters return, is empty for some entries such as
     * "Corsican" -> {"co", ""}. Keys are the exact display strings compared against LanguageCodes
     * names, including parenthesised forms like "Chinese (Simplified)".
     */
    public static HashMap<String, String[]> buildLanguageMap() {
        HashMap<String, String[]> map = new HashMap<String, String[]>();
        map.clear();

        map.put("Afrikaans", new String[]{"af", "af"});
        map.put("Albanian", new String[]{"sq", "sq"});
        map.put("Amharic", new String[]{"am", "am"});
        map.put("Arabic", new String[]{"ar", "ar"});
        map.put("Armenian", new String[]{"hy", "hy"});
        map.put("Azerbaijani", new String[]{"az", "az"});
        map.put("Basque", new String[]{"eu", "eu"});
        map.put("Belarusian", new String[]{"be", "be"});
        map.put("Bengali", new String[]{"bn", "bn"});
        map.put("Bosnian", new String[]{"bs", "bs"});
        map.put("Bulgarian", new String[]{"bg", "bg"});
        map.put("Catalan", new String[]{"ca", "ca"});
        map.put("Cebuano", new String[]{"ceb", "ceb"});
        map.put("Chinese (Simplified)", new String[]{"zh", "zh"});
        map.put("Chinese (Traditional)", new String[]{"zh-TW", ""});
        map.put("Corsican", new String[]{"co", ""});
        map.put("Croatian", new String[]{"hr", "hr"});
        map.put("Czech", new String[]{"cs", "cs"});
        map.put("Danish", new String[]{"da", "da"});
        map.put("Dutch", new String[]{"nl", "nl"});
        map.put("English", new String[]{"en", "en"});
        map.put("Esperanto", new String[]{"eo", "eo"});
        map.put("Estonian", new String[]{"et", "et"});
        map.put("Finnish", new String[]{"fi", "fi"});
        map.put("French", new String[]{"fr", "fr"});
        map.put("Frisian", new String[]{"fy", ""});
        map.put("Galician", new String[]{"gl", "gl"});
        map.put("Georgian", new String[]{"ka", "ka"});
        map.put("German", new String[]{"de", "de"});
        map.put("Greek", new String[]{"el", "el"});
        map.put("Gujarati", new String[]{"gu", "gu"});
        map.put("Haitian Creole", new String[]{"ht", "ht"});
        map.put("Hausa", new String[]{"ha", ""});
        map.put("Hawaiian", new String[]{"haw", ""});
        map.put("Hebrew", new String[]{"he", "he"});
        map.put("Hindi", new String[]{"hi", "hi"});
        map.put("Hmong", new String[]{"hmn", ""});
        map.put("Hungarian", new String[]{"hu", "hu"});
        map.put("Icelandic", new String[]{"is", "is"});
        map.put("Igbo", new String[]{"ig", ""});
        map.put("Indonesian", new String[]{"id", "id"});
        map.put("Irish", new String[]{"ga", "ga"});
        map.put("Italian", new String[]{"it", "it"});
        map.put("Japanese", new String[]{"ja", "ja"});
        map.put("Javanese", new String[]{"jv", "jv"});
        map.put("Kannada", new String[]{"kn", "kn"});
        map.put("Kazakh", new String[]{"kk", "kk"});
        map.put("Khmer", new String[]{"km", "km"});
        map.put("Korean", new String[]{"ko", "ko"});
        map.put("Kurdish", new String[]{"ku", ""});
        map.put("Kyrgyz", new String[]{"ky", "ky"});
        map.put("Lao", new String[]{"lo", "lo"});
        map.put("Latin", new String[]{"la", "la"});
        map.put("Latvian", new String[]{"lv", "lv"});
        map.put("Lithuanian", new String[]{"lt", "lt"});
        map.put("Luxembourgish", new String[]{"lb", "lb"});
        map.put("Macedonian", new String[]{"mk", "mk"});
        map.put("Malagasy", new String[]{"mg", "mg"});
        map.put("Malay", new String[]{"ms", "ms"});
        map.put("Malayalam", new String[]{"ml", "ml"});
        map.put("Maltese", new String[]{"mt", "mt"});
        map.put("Maori", new String[]{"mi", "mi"});
        map.put("Marathi", new String[]{"mr", "mr"});
        map.put("Mongolian", new String[]{"mn", "mn"});
        map.put("Myanmar (Burmese)", new String[]{"my", "my"});
        map.put("Nepali", new String[]{"ne", "ne"});
        map.put("Norwegian", new String[]{"no", "no"});
        map.put("Nyanja (Chichewa)", new String[]{"ny", ""});
        map.put("Pashto", new String[]{"ps", ""});
        map.put("Persian", new String[]{"fa", "fa"});
        map.put("Polish", new String[]{"pl", "pl"});
        map.put("Portuguese (Portugal, Brazil)", new String[]{"pt", "pt"});
        map.put("Punjabi", new String[]{"pa", "pa"});
        map.put("Romanian", new String[]{"ro", "ro"});
        map.put("Russian", new String[]{"ru", "ru"});
        map.put("Samoan", new String[]{"sm", ""});
        map.put("Scots Gaelic", new String[]{"gd", "gd"});
        map.put("Serbian", new String[]{"sr", "sr"});
        map.put("Sesotho", new String[]{"st", ""});
        map.put("Shona", new String[]{"sn", ""});
        map.put("Sindhi", new String[]{"sd", ""});
        map.put("Sinhala (Sinhalese)", new String[]{"si", "si"});
        map.put("Slovak", new String[]{"sk", "sk"});
        map.put("Slovenian", new String[]{"sl", "sl"});
        map.put("Somali", new String[]{"so", ""});
        map.put("Spanish", new String[]{"es", "es"});
        map.put("Sundanese", new String[]{"su", "su"});
        map.put("Swahili", new String[]{"sw", "sw"});
        map.put("Swedish", new String[]{"sv", "sv"});
        map.put("Tagalog (Filipino)", new String[]{"tl", "tl"});
        map.put("Tajik", new String[]{"tg", "tg"});
        map.put("Tamil", new String[]{"ta", "ta"});
        map.put("Telugu", new String[]{"te", "te"});
        map.put("Thai", new String[]{"th", "th"});
        map.put("Turkish", new String[]{"tr", "tr"});
        map.put("Ukrainian", new String[]{"uk", "uk"});
        map.put("Urdu", new String[]{"ur", "ur"});
        map.put("Uzbek", new String[]{"uz", "uz"});
        map.put("Vietnamese", new String[]{"vi", "vi"});
        map.put("Welsh", new String[]{"cy", "cy"});
        map.put("Xhosa", new String[]{"xh", "xh"});
        map.put("Yiddish", new String[]{"yi", "yi"});
        map.put("Yoruba", new String[]{"yo", ""});
        map.put("Zulu", new String[]{"zu", ""});
        return map;
    }

    public static void reloadLanguages() {
        // The old list and map are cleared before new objects replace them, so anyone still
        // holding the previous references sees them empty afterwards.
        languageNames.clear();
        languageMap.clear();
        languageMap = buildLanguageMap();
        // The names are copied from the key set, so their order is HashMap iteration order and
        // each position indexes a key of the new map.
        languageNames = new ArrayList<>(languageMap.keySet());
    }

}
