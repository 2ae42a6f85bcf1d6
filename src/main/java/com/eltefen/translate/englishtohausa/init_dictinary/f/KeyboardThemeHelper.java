/*
 * Writes the string "1" under a fixed theme key in the app's default shared preferences; apply
 * updates memory at once and writes to disk in the background.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class KeyboardThemeHelper {

    /**
     * Resets the keyboard theme to the default.
     */
    public static void resetKeyboardTheme(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_keyboard_theme_20140509", Integer.toString(1)).apply();
    }

}
