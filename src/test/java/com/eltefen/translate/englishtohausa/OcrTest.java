/*
 * Follows text recognition on init_OcrActivity: an image is picked or taken, cropped in
 * init_CropActivity, and its text is shown and handed to translation. picked() draws known words
 * on a white PNG in the cache folder and returns it as a gallery result. tap() clicks the view
 * whose text equals a label and returns the activity the click started for a result. The cropped
 * image comes back to the OCR screen through the static init_OcrActivity.pendingImageUri when that
 * screen restarts. Because freshStart clears the field, the stop-then-restart order in the first
 * test matters.
 */
package com.eltefen.translate.englishtohausa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.eltefen.translate.englishtohausa.init_dictinary.init_activity.*;
import com.eltefen.translate.englishtohausa.init_translate.init_TranslationActivity;
import com.theartofdev.edmodo.cropper.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class OcrTest extends StandInServers {

    @Before
    public void freshStart() throws Exception {
        // As a new process: no hand-off; the user has granted storage and camera.
        init_OcrActivity.pendingImageUri = null;
        // Both permissions are granted up front so the Gallery and Camera buttons go straight to
        // their pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A white picture with each text printed on it well apart, as the gallery would give it. */
    private static Intent picked(String... texts) throws Exception {
        // Lines sit 300 px apart: one text gives a height of 200 and two give 500; baselines are
        // at 120 + 300·i, so the second line is at 420.
        Bitmap bitmap = Bitmap.createBitmap(900, 200 + 300 * (texts.length - 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < texts.length; i++) canvas.drawText(texts[i], 40, 120 + 300 * i, paint);
        // The file is placed in the app's cache folder, so the app can open it by its file Uri.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static IntentForResult tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the exact comparison keeps
        // only views whose whole text is the label; every such view is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (((TextView) view).getText().toString().equals(label)) view.performClick();
        // Returns the newest activity started for a result, or null if the click started none.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String scanned(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvScannedData)).getText().toString();
    }

    @Test
    public void galleryImageIsCroppedRecognisedAndTranslated() throws Exception {
        ActivityController<init_OcrActivity> ocr = Robolectric.buildActivity(init_OcrActivity.class).setup();
        ShadowActivity screen = shadowOf(ocr.get());
        IntentForResult pick = tap(ocr.get(), "Gallery");
        // The gallery request uses code 100, and the result below comes back through
        // onActivityResult with that code.
        assertEquals(100, pick.requestCode);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, picked("GOOD MORNING FRIEND", "THANK YOU"));
        Intent crop = screen.getNextStartedActivity();
        // The OCR screen is stopped while the crop screen runs, as it would be when covered.
        ocr.pause().stop();
        init_CropActivity cropScreen = Robolectric.buildActivity(init_CropActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.bt_crop).performClick();
        assertTrue(cropScreen.isFinishing());

        // Restarting brings back the cropped image, and recognition puts both lines, joined by a
        // newline, in the text box.
        ocr.restart().resume();
        // The box text doubles as the failure message.
        assertTrue(scanned(ocr.get()), scanned(ocr.get()).contains("GOOD MORNING FRIEND\nTHANK YOU"));
        ocr.get().findViewById(R.id.tv_translate).performClick();
        Intent translate = screen.getNextStartedActivity();
        assertEquals(init_TranslationActivity.class.getName(), translate.getComponent().getClassName());
        assertTrue(translate.getStringExtra("scan_result").contains("GOOD MORNING FRIEND"));

        // Back from the translation screen, the text the user edited stays.
        ((TextView) ocr.get().findViewById(R.id.tvScannedData)).setText("GOOD MORNING");
        // A second stop and restart with no new crop leaves the edited text unchanged.
        ocr.pause().stop().restart().resume();
        assertEquals("GOOD MORNING", scanned(ocr.get()));
    }

    @Test
    public void cameraPhotoReachesTheCropScreen() {
        init_OcrActivity ocr = Robolectric.buildActivity(init_OcrActivity.class).setup().get();
        IntentForResult camera = tap(ocr, "Camera");
        // The camera uses code 200 and returns its photo as the data extra, which goes on to the
        // crop screen.
        assertEquals(200, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        shadowOf(ocr).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = shadowOf(ocr).getNextStartedActivity();
        CropImageView view = Robolectric.buildActivity(init_CropActivity.class, crop).setup().get().findViewById(R.id.cropImageView);
        // Comparing area, 120·90 = 10800, accepts the photo in either orientation.
        assertEquals(120 * 90, view.getCroppedImage().getWidth() * view.getCroppedImage().getHeight());
    }

    @Test
    public void scanOfAnImageWithoutTextFails() throws Exception {
        init_OcrActivity ocr = Robolectric.buildActivity(init_OcrActivity.class).setup().get();
        IntentForResult cropper = tap(ocr, "Scan");
        // Scan goes straight to the cropper library's activity with that library's request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropper.requestCode);
        // picked("") gives a 900×200 image that is entirely white.
        shadowOf(ocr).receiveResult(cropper.intent, Activity.RESULT_OK, picked(""));
        assertEquals("Scan Failed: Found nothing to scan", scanned(ocr));
    }

    @Test
    public void translateWithAnEmptyBoxOnlyToasts() {
        init_OcrActivity ocr = Robolectric.buildActivity(init_OcrActivity.class).setup().get();
        ocr.findViewById(R.id.tv_translate).performClick();
        // Idling lets the toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(ocr).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Empty Text"));
    }
}
