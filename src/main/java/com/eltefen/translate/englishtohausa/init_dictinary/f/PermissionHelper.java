/*
 * Starts the gallery picker or the camera for a result, first asking for the camera permission
 * when it is missing. One request code serves both the permission request and the image result, so
 * the activity tells them apart by which callback receives it.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts the image sources of the OCR screen; results come back to the activity's
 * onActivityResult under the given request code.
 */
public class PermissionHelper {

    /**
     * Opens the gallery picker; the picked image's Uri is the result's data.
     */
    public static void requestGalleryPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /**
     * Without the camera permission this only asks for it, and the user taps again once it is
     * granted; with it the camera opens and returns a thumbnail bitmap in the "data" extra.
     */
    public static void requestCameraPermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // This requestCode reaches onRequestPermissionsResult, not onActivityResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            return;
        }
        // No EXTRA_OUTPUT is given, so the camera returns only the small bitmap and writes no
        // full-size file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
