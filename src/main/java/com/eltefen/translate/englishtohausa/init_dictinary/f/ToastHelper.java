/*
 * Shows msg as a short toast; call it from a thread with a Looper, normally the main one.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
