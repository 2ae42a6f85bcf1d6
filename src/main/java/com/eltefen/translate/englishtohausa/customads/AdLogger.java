/*
 * Static logging calls with empty bodies, so every call does nothing.
 */
package com.eltefen.translate.englishtohausa.customads;

public class AdLogger {

    public static void logError(String TAG, String message) {
    }

    public static void logInfo(String TAG, String message) {
    }

}
