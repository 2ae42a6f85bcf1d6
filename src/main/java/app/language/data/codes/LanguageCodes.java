/*
 * Holds values that several screens read and reassign as shared process state. Every field is a
 * public static with no guard, so a change made on one screen is seen by the others and lasts
 * until the process ends.
 */
package app.language.data.codes;

/**
 * Process-wide language defaults and small UI values shared by the settings, search, main and
 * game & quiz screens.
 */
public class LanguageCodes {

    public static String defaultCode = "en";
    public static String defaultLanguage = "English";
    public static String targetLanguage = "Hausa";

    /**
     * Set once the game & quiz tab has sponsor slides to show.
     */
    public static boolean slidesReady = false;

    /**
     * The main screen shows an interstitial on every pageSwitchLimit-th page switch.
     */
    public static int pageSwitchLimit = 3;

    // Exit dialog: the title is exitPrefix + app name + " App?"; tv_no_exit closes the app and
    // tv_yes_continue keeps it open.
    public static String exitPrefix = "Do you want to exit ";
    public static String exitNoLabel = "Exit";
    public static String exitYesLabel = "Continue";
}
