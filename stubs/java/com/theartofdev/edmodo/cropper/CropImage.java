// Stand-in for the Android Image Cropper library's CropImage (com.theartofdev.edmodo.cropper, not
// served here): its crop flow lets the user pick an image and returns it, whole, as the crop result
// under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The crop result carried by the flow's result intent, or null when there is none. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) return null;
        Uri uri = data.getData();
        return new CropImageView.CropResult(uri, uri == null ? new IllegalStateException("No image was picked") : null);
    }

    public static final class ActivityBuilder {

        /** The guidelines only change how the crop window is drawn; this stand-in draws none. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** Opens the image picker; its answer comes back as the crop result. */
        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
