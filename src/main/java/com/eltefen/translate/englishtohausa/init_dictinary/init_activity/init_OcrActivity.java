/*
 * Turns an image into editable text and passes it on for translation. A gallery image (request
 * 100) or camera image (request 200) goes into pendingImageUri and init_CropActivity opens; when
 * this activity starts again, onStart runs recognizeText on it. Images cropped through the
 * CropImage library instead arrive in onActivityResult under that library's request code and go
 * straight to recognizeText. recognizeText decodes a downsampled bitmap, shows it, runs the Play
 * services vision TextRecognizer and writes the joined blocks, or a failure message, into the
 * editable view that the translate button reads.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.init_activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.eltefen.translate.englishtohausa.R;
import com.eltefen.translate.englishtohausa.init_application.BaseActivity;
import com.eltefen.translate.englishtohausa.init_dictinary.f.FileUtils;
import com.eltefen.translate.englishtohausa.init_dictinary.f.PermissionHelper;
import com.eltefen.translate.englishtohausa.init_dictinary.f.ToastHelper;
import com.eltefen.translate.englishtohausa.init_translate.init_TranslationActivity;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class init_OcrActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "init_OcrActivity";

    /**
     * Static hand-off. onActivityResult sets it before opening init_CropActivity, and onStart
     * reads and clears it, so recognition runs once per image.
     */
    public static Uri pendingImageUri;
    /**
     * Holds recognized text or a status message; the user may edit it, and tv_translate sends
     * whatever it contains.
     */
    private EditText scannedDataView;
    private ImageView scannedImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);


        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingImageUri != null) {
            // Exceptions from recognition are printed and the URI is still cleared, so a failing
            // image is not retried on the next start.
            try {
                recognizeText(pendingImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingImageUri = null;
        }
    }

    void initViews() {
        findViewById(R.id.tv_translate).setOnClickListener(this);
        findViewById(R.id.tv_no_way).setOnClickListener(this);
        findViewById(R.id.iv_back_icon).setOnClickListener(this);
        scannedDataView = findViewById(R.id.tvScannedData);
        scannedImageView = findViewById(R.id.ivScannedCropped);
        scannedImageView.setOnClickListener(this);
    }

    /**
     * Moves on to the camera request (code 200, read back in onActivityResult) only if
     * write-storage permission is already granted; otherwise it shows a message and opens this
     * app's system settings page.
     */
    public void scanForCameraNow(View v) {


        if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {


            PermissionHelper.requestCameraPermission(this, 200);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.permision_msg), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // Started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required; setting it twice changes nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Same check as scanForCameraNow, but asks for the gallery with code 100.
     */
    public void scanForGalleryNow(View v) {
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {


            PermissionHelper.requestGalleryPermission(this, 100);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.permision_msg), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Starts the CropImage library's activity with no source image; its result returns to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void scanNow(View v) {


        CropImage.ActivityBuilder builder = CropImage.activity();

        builder.setGuidelines(CropImageView.Guidelines.ON);

        builder.start(this);

    }

    /**
     * Decodes in two passes, the first reading only dimensions and the second decoding pixels with
     * a sample size taken from them, so large photos are not loaded at full size; each pass opens
     * a new stream because the first decode consumes it.
     */
    private Bitmap decodeSampledBitmap(Uri uri)
            throws IOException {


        int REQUIRED_SIZE = 600;


        BitmapFactory.Options o = new BitmapFactory.Options();

        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }


        int width_tmp = o.outWidth, height_tmp = o.outHeight;

        // Integer division against 600 px, keeping the smaller ratio: 2400×1800 gives min(4, 3) =
        // 3, while any side under 600 gives 0, which the decoder treats as no reduction.
        int scale = Math.min(width_tmp / REQUIRED_SIZE, height_tmp / REQUIRED_SIZE);


        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inJustDecodeBounds = false;
        o2.inSampleSize = scale;


        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }

    }

    private void recognizeText(Uri uri) {
        scannedDataView.setText("");
        scanMediaFile(uri);
        // Glide loads the same URI into the preview on its own; the text result depends only on
        // the decoded bitmap.
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmap(uri);
            Glide.with(this).load(uri).into(scannedImageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null bitmap, from a decode error or an unreadable image, ends the run with a message
        // in the text view.
        if (bitmap == null) {
            Toast.makeText(this, "Unable to get a valid image.", Toast.LENGTH_SHORT).show();
            scannedDataView.setText("Unable to get a valid image (bitmap is null)");
            return;
        }

        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();

        // When the recognizer is not operational, registerReceiver with a null receiver returns
        // the current sticky low-storage broadcast if there is one, and that picks which
        // explanation is shown.
        if (!textRecognizer.isOperational()) {
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
                scannedDataView.setText("textRecognizer is NOT Operational: " + getString(R.string.low_storage_error));
            } else {
                scannedDataView.setText("textRecognizer is NOT Operational: UNKNOWN reason");
            }
            return;
        }

        Frame.Builder frameBuilder = new Frame.Builder();

        frameBuilder.setBitmap(bitmap);
        SparseArray<TextBlock> textBlocks = textRecognizer.detect(frameBuilder.build());
        textRecognizer.release();
        String blocks = "";
        String lines = "";
        Log.d(TAG, "*textBlocks.size: " + textBlocks.size());
        // Blocks are joined with one newline between them: "Hello" and "World" give
        // "Hello\nWorld".
        for (int index = 0; index < textBlocks.size(); index++) {

            TextBlock textBlock = textBlocks.valueAt(index);
            blocks = blocks + textBlock.getValue() + "\n" + "\n";

            lines = lines + (lines.isEmpty() ? "" : "\n") + textBlock.getValue();

            Log.d(TAG, "**block: " + textBlock.getValue());
        }


        if (textBlocks.size() == 0) {
            scannedDataView.setText("Scan Failed: Found nothing to scan");
        } else {
            scannedDataView.setText(lines);
        }
    }

    // Asks the media scanner to index the given image
    private void scanMediaFile(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Requests 100 and 200 run inside a try, so a null data intent or missing extras is printed
     * rather than thrown; both store the image in pendingImageUri and open init_CropActivity, and
     * onStart recognizes it on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri = null;
        try {
            if (requestCode == 100) {
                // URI of the picked image
                Uri savedUri = data.getData();
                if (savedUri != null) {
                    // Launch CropActivity
                    pendingImageUri=savedUri;
                    Intent cropIntent = new Intent(this, init_CropActivity.class);
                    launchActivity(cropIntent);
                }

            } else if (requestCode == 200) {
                // For code 200 the image arrives as a Bitmap in the "data" extra; FileUtils writes
                // it to the cache to get a URI that recognizeText can open.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                Uri savedUri = FileUtils.saveBitmapToCache(this, bitmap);

                if (savedUri != null) {
                    pendingImageUri=savedUri;
                    Intent cropIntent = new Intent(this, init_CropActivity.class);
                    launchActivity(cropIntent);
                } else {
                    ToastHelper.showToast(getApplicationContext(), "Cannot retrieve selected image");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked apart from the branches above; on success the cropped URI is recognized at once,
        // on the library's error code only the message is logged, and any other result code does
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();

                Log.d(TAG, "Success - Uri: " + resultUri);

                recognizeText(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception iae = result.getError();
                Log.d(TAG, "Error: " + iae.getMessage());
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Close and back both end in onBackPressed; tv_translate sends the possibly edited text to
        // init_TranslationActivity under "scan_result", or shows a toast when it is empty; tapping
        // the preview starts a new gallery pick.
        switch (v.getId()) {
            case R.id.tv_no_way:
            case R.id.iv_back_icon: {
                onBackPressed();
            }
            break;
            case R.id.tv_translate: {
                String text = scannedDataView.getText().toString();
                if (text == null || text.isEmpty()) {
                    ToastHelper.showToast(getApplicationContext(), "Empty Text \ud83d\ude03\n");
                } else {
                    Intent intent = new Intent(this, init_TranslationActivity.class);
                    intent.putExtra("scan_result", "" + text);
                    launchActivity(intent);
                }
            }
            break;
            case R.id.ivScannedCropped:
                scanForGalleryNow(v);
                break;
        }
    }
}
