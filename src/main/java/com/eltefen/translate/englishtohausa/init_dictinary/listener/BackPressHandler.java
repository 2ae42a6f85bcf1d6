package com.eltefen.translate.englishtohausa.init_dictinary.listener;

/**
 * Implemented by screens that handle the back button themselves.
 */
public interface BackPressHandler {
    /**
     * Called when back is pressed.
     */
    boolean onBackPressed();
}
