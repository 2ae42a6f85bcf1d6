package com.eltefen.translate.englishtohausa.init_dictinary.f;

/**
 * Callers still build their message strings even though nothing is printed.
 */
public class DebugLog {

    // Logging is disabled; these calls do nothing.
    public static void log(String msg) {
    }

    public static void logPair(String name, String msg) {
    }

}
